/* Stand-in for the host program's web-interface boot interface of a plug-in. */
package ingen.oasis.core.awi;

public interface IBoot {
	void registerFeatures(IBootSequence ibs);
}
