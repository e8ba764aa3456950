/*
 * Declares the remote pricing operations a stub exposes: a search by string that returns matching
 * strings, item lookup by code or by material number, item history, and a customer-specific price.
 * Each call takes an Identity plus an array of currency or language codes. Every method can throw
 * RemoteException.
 */
package ingen.oasis.specialization.hue.plu.client;

public interface Pricing_PortType extends java.rmi.Remote {
    public java.lang.String[] getMatching(ingen.oasis.specialization.hue.plu.client.Identity id, java.lang.String[] currencyCodes, java.lang.String searchString) throws java.rmi.RemoteException;
    public ingen.oasis.specialization.hue.plu.client.BasicItem[] getItemHistory(ingen.oasis.specialization.hue.plu.client.Identity id, java.lang.String[] lang, java.lang.String itemNumber) throws java.rmi.RemoteException;
    public ingen.oasis.specialization.hue.plu.client.CustomerPrice getCustomerPrice(ingen.oasis.specialization.hue.plu.client.Identity id, java.lang.String[] currCode, java.lang.String customer, java.lang.String itemNumber) throws java.rmi.RemoteException;
    public ingen.oasis.specialization.hue.plu.client.BasicItem getByMaterialNumber(ingen.oasis.specialization.hue.plu.client.Identity id, java.lang.String[] currCode, java.lang.String itemNumber) throws java.rmi.RemoteException;
    public ingen.oasis.specialization.hue.plu.client.BasicItem getItem(ingen.oasis.specialization.hue.plu.client.Identity id, java.lang.String[] languageCode, java.lang.String code) throws java.rmi.RemoteException;
}
