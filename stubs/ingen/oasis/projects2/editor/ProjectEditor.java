/*
 * Stand-in for the host program's project editor: the project loaded for editing, one tab
 * (ProjectEditorBid) per phase. Selection and line table are those of the phase on show.
 */
package ingen.oasis.projects2.editor;

import ingen.oasis.interapp.quotes.IPhaseTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.projects2.ProjectTransactionSet;
import ingen.oasis.projects2.ProjectTransactionSet_Factory;
import ingen.oasis.projects2.editor.bid.ProjectEditorBid;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.editor.IAnyEditor;

import ixraren.chs.UserContext;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.chs.specialization.WasSelected;
import ixraren.sql.DBObject;

import java.awt.BorderLayout;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ProjectEditor extends JPanel implements WasSelected, IAnyEditor {
	private final UserContext context;
	private final ProjectTransactionSet pts;
	private final JTabbedPane tabs = new JTabbedPane();

	public ProjectEditor(UserContext context, CHSC_PROJECT project) {
		super(new BorderLayout());
		this.context = context;
		pts = ProjectTransactionSet_Factory.getInstance().getTransactionSetForProject(this, context, project);
		for (IPhaseTransactionSet phase : pts.getPhases())
			tabs.addTab(phase.getPhase().getPackageName(), new ProjectEditorBid(context, pts, phase));
		add(tabs, BorderLayout.CENTER);
	}

	public ProjectTransactionSet getTransactionSet() {
		return pts;
	}

	/** Saves the project with its phases and quotes, and commits. */
	public void CMDSave() throws SQLException {
		pts.save(context);
		context.commit();
	}

	private ProjectEditorBid getBid() {
		return (ProjectEditorBid) tabs.getSelectedComponent();
	}

	@Override
	public BOM getSelectedBOM() {
		return getBid() == null ? null : getBid().getSelectedBOM();
	}

	@Override
	public IQuoteTransactionSet getSelectedQuoteTransactionSet() {
		return getBid() == null ? null : getBid().getSelectedQuoteTransactionSet();
	}

	@Override
	public DBObject[] getSelected() {
		return getBid() == null ? new DBObject[0] : getBid().getSelected();
	}
}
