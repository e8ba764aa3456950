/*
 * Contract for obtaining ScoreCards proxies, either at the configured endpoint address or at an
 * explicitly given URL.
 */
package ingen.oasis.specialization.hue.scorecards.client;

public interface ScoreCardsService extends javax.xml.rpc.Service {
    public java.lang.String getScoreCardAddress();

    public ScoreCards getScoreCard() throws javax.xml.rpc.ServiceException;

    public ScoreCards getScoreCard(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
