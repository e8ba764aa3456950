/*
 * Stand-in for the host program's project being edited: the project and its phases (bid packages),
 * each with its quotes. Row updates of any of its quotes reach the project's action listeners.
 */
package ingen.oasis.projects2;

import ingen.oasis.interapp.quotes.IPhaseTransactionSet;
import ingen.oasis.interapp.quotes.IProjectTransactionSet;

import ixraren.chs.UserContext;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.chs.projects.CHSC_PROJECTBIDPACKAGE;
import ixraren.sql.RecordStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ProjectTransactionSet implements IProjectTransactionSet {
	private final UserContext context;
	private final CHSC_PROJECT project;
	private final List<IPhaseTransactionSet> phases = new ArrayList<>();
	private final List<ActionListener> listeners = new ArrayList<>();

	public ProjectTransactionSet(UserContext context, CHSC_PROJECT project) {
		this.context = context;
		this.project = project;
		List<CHSC_PROJECTBIDPACKAGE> list = RecordStore.find(CHSC_PROJECTBIDPACKAGE.class,
				b -> project.getDBID().equals(b.getDBID()) && b.getProjectID() == project.getProjectID());
		list.sort(Comparator.comparingInt(CHSC_PROJECTBIDPACKAGE::getPackageID));
		for (CHSC_PROJECTBIDPACKAGE phase : list)
			phases.add(new PhaseTransactionSet(this, phase, false));
	}

	public UserContext getContext() {
		return context;
	}

	public CHSC_PROJECT getProject() {
		return project;
	}

	@Override
	public List<IPhaseTransactionSet> getPhases() {
		return phases;
	}

	/** A new phase numbered after the last one, with no quotes. */
	@Override
	public PhaseTransactionSet newPhase() {
		int nID = 1;
		for (IPhaseTransactionSet pts : phases)
			nID = Math.max(nID, pts.getPhase().getPackageID() + 1);
		CHSC_PROJECTBIDPACKAGE phase = new CHSC_PROJECTBIDPACKAGE();
		phase.set("DBID", project.getDBID());
		phase.set("ProjectID", project.getProjectID());
		phase.set("PackageID", nID);
		phase.set("PackageName", "Phase " + nID);
		PhaseTransactionSet pts = new PhaseTransactionSet(this, phase, true);
		phases.add(pts);
		return pts;
	}

	/** Nothing else edits the in-memory store at the same time, so there is no lock to take or free. */
	@Override
	public void setLock(boolean bLock) {
	}

	/** Saves the project, its phases and their loaded quotes; commit writes them. */
	public void save(UserContext context) throws SQLException {
		project.save(context.getAnyConnection());
		for (IPhaseTransactionSet pts : phases)
			pts.save(context, true);
	}

	public void addActionListener(ActionListener l) {
		listeners.add(l);
	}

	void fire(ActionEvent e) {
		for (ActionListener l : new ArrayList<>(listeners))
			l.actionPerformed(e);
	}
}
