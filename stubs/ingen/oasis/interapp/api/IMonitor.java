/* Stand-in for the host program's web-request monitor. */
package ingen.oasis.interapp.api;

public interface IMonitor {
}
