/* Stand-in for the host program's interface of a project being edited, with its phases. */
package ingen.oasis.interapp.quotes;

import java.util.List;

public interface IProjectTransactionSet {
	List<IPhaseTransactionSet> getPhases();

	IPhaseTransactionSet newPhase();

	void setLock(boolean bLock);
}
