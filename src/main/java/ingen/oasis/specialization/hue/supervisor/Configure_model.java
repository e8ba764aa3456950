/*
 * Table model for editing rows of user, password and workgroup that are kept in global
 * preferences. The constructor loads rows from indexed preference keys, up to the count in
 * HUBB_SAP_SERVER.Count, and loads all territories for the workgroup combo. Edits change only the
 * in-memory rows; nothing is written until save is called. addRow and removeRow notify listeners
 * with a whole-table event, but setValueAt does not notify anyone.
 */
package ingen.oasis.specialization.hue.supervisor;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.swing.JComboBoxArrayModel;
import ixraren.swing.jtable.ComboEditor;
import ixraren.swing.jtable.ComboEditorListener;
import ixraren.swing.jtable.PasswordEditor;
import ixraren.swing.jtable.TextEditor;
import ixraren.util.Debug;

import java.util.ArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class Configure_model implements TableModel, ComboEditorListener
{
public JMenuItem createMenuItem( int row, int col, Object o, String strMenuText )
{
	return new JMenuItem( strMenuText );
}
/**
 * Every workgroup cell offers the same territory list, whatever the row or column.
 */
public ComboBoxModel getModel( int row, int col, String strValue ) { return new JComboBoxArrayModel( trtys ); }
public int getPopupDelay( int nRow ) { return 0; }

public String selected( int row, int col, Object o )
{
	// The chosen combo item is returned in its string form, and null stays null.
	return o == null ? null : o.toString();
}

	/**
	 * Rows in display order; on save, the row index becomes the preference index.
	 */
	ArrayList v = new ArrayList();
	CHSC_TERRITORY trtys[];
	// OS Number, Password, Workgroup
	public class Row
	{
		String strUser = "";
		String strPassword = "";
		String strWorkgroup = "";
	}

	public void removeRow( int n )
	{
		v.remove( n );
		fireListeners();
	}
	public void addRow( int n )
	{
		// A negative index appends the new row; otherwise the row is inserted at n and later rows
		// shift down.
		if( n < 0 )
			v.add( new Row() );
		else
			v.add( n, new Row() );
		fireListeners();
	}
	Configure sc;

	public Configure_model( Configure sc ) throws Exception
	{
		this.sc = sc;
		UserContext context = sc.context;

		// The count defaults to 0, so with no preferences the table starts empty. Row i reads the
		// keys ending in .i, each with a blank default.
		int nCount = context.getGlobalPreferences( null ).get( "HUBB_SAP_SERVER.Count", 0 );
		for( int nIndex = 0; nIndex < nCount; nIndex++ )
		{
			Row row = new Row();
			row.strUser = context.getGlobalPreferences( null ).get( "HUBB_SAP_USER." + nIndex, "" );
			row.strPassword = context.getGlobalPreferences( null ).get( "HUBB_SAP_PASSWORD." + nIndex, "" );
			row.strWorkgroup = context.getGlobalPreferences( null ).get( "HUBB_SAP_WORKGROUP." + nIndex, "" );
			v.add( row );
		}

		// Territories offered in the workgroup combo
		trtys = CHSC_TERRITORY.getAllRows( sc.context );
	}
	public void save( UserContext context )
	{
		try
		{
			// The count is written first and the rows are rewritten from index 0 in their current
			// order. Keys at or beyond the new count stay in preferences but are ignored on the
			// next load, which reads only up to the count.
			context.getGlobalPreferences( null ).set( "HUBB_SAP_SERVER.Count", v.size() );

			for( int nIndex = 0; nIndex < v.size(); nIndex++ )
			{
				Row row = (Row) v.get( nIndex );
				context.getGlobalPreferences( null ).set( "HUBB_SAP_USER." + nIndex, row.strUser );
				context.getGlobalPreferences( null ).set( "HUBB_SAP_PASSWORD." + nIndex, row.strPassword );
				context.getGlobalPreferences( null ).set( "HUBB_SAP_WORKGROUP." + nIndex, row.strWorkgroup );
			}
		}
		catch( Exception ex )
		{
			// A failure is only logged; the caller is not told that the save failed.
			Debug.log( ex );
		}
	}
	static public final int COL_User = 0;
	static public final int COL_Password = 1;
	static public final int COL_Workgroup = 2;
	static public final int COLS = 3;

	public int getRowCount() { return v.size(); }// rows
	public int getColumnCount() { return COLS; } // columns
	public String getColumnName(int nCol) // header info per column
	{
		switch( nCol )
		{
		case COL_User: return "OS Number";
		case COL_Password: return "Password";
		case COL_Workgroup: return "Workgroup";
		}
		return null;
	}
	public Class getColumnClass( int nCol ) // editor type per column
	{
		switch( nCol )
		{
		case COL_User: return TextEditor.class;
		case COL_Password: return PasswordEditor.class;
		case COL_Workgroup: return ComboEditor.class;
		}
		return null;
	}
	public Row getRow( int nRow ) { return (Row) v.get( nRow ); }

	public boolean isCellEditable(int nRow, int nCol)
	{
		return true;
	}

	public Object getValueAt(int nRow, int nCol)
	{
		switch( nCol )
		{
		case COL_User: return getRow( nRow ).strUser;
		case COL_Password: return getRow( nRow ).strPassword;
		case COL_Workgroup: return getRow( nRow ).strWorkgroup;
		}
		return null;
	}
	public void setValueAt(Object obj, int nRow, int nCol)
	{
		switch( nCol )
		{
		case COL_User: getRow( nRow ).strUser = (String) obj; break;
		case COL_Password: getRow( nRow ).strPassword = (String) obj; break;
		case COL_Workgroup:
			// The combo may hand back a territory object, which is stored as its territory ID, or
			// a plain string, which is stored as is.
			if( obj instanceof CHSC_TERRITORY )
			{
				CHSC_TERRITORY trty = (CHSC_TERRITORY) obj;
				getRow( nRow ).strWorkgroup = trty.getTerritoryID();
			}
			else
				getRow( nRow ).strWorkgroup = (String) obj;
			break;
		}
	}

	ArrayList vListeners = new ArrayList();
	public void addTableModelListener(TableModelListener lis) { vListeners.add( lis ); }
	public void removeTableModelListener(TableModelListener list) { vListeners.remove( list ); }
	protected void fireListeners()
	{
		// A single event carrying only a source, which Swing treats as all table data changed,
		// goes to each listener in the order they were added.
		if( vListeners.size() > 0 )
		{
			TableModelEvent evt = new TableModelEvent( this );

			for( int nIndex = 0; nIndex < vListeners.size(); nIndex++ )
			{    
				TableModelListener tml = (TableModelListener) vListeners.get( nIndex );
				tml.tableChanged( evt );
			}
		}
	}
}
