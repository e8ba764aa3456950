/* Stand-in for the host program's boot interface of a plug-in. */
package ingen.oasis.core;

public interface IBoot {
	void registerFeatures(BootSequence bs);
}
