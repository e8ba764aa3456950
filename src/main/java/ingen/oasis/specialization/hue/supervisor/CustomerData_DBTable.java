/*
 * Read-only table model that lists customer accounts with their street-location address fields.
 * The constructor copies the given array into its own list, so removals through remove or
 * zapAccount leave the caller's array untouched. Each removal notifies listeners with a
 * whole-table event. No cell is editable, and setValueAt does nothing.
 */
package ingen.oasis.specialization.hue.supervisor;

import ingen.oasis.specialization.hue.supervisor.client.CustomerInformation;

import ixraren.swing.jtable.TextEditor;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import norian.util.NString;

public class CustomerData_DBTable implements TableModel
{
	static public final int COL_ID = 0;
	static public final int COL_NAME = 1;
	static public final int COL_SOLD_LINE1 = 2;
	static public final int COL_SOLD_LINE2 = 3;
	static public final int COL_SOLD_CITY = 4;
	static public final int COL_SOLD_STATE= 5;
	static public final int COL_SOLD_ZIP = 6;
	static public final int COLS = 7;

	ArrayList<CustomerInformation> alCusts = new ArrayList<CustomerInformation>();

	/**
	 * Only the first row whose SAP code equals str is removed; if nothing matches, nothing changes
	 * and no event is fired.
	 */
	public void zapAccount( String str )
	{
		for( int nIndex = 0; nIndex < getRowCount(); nIndex++ )
		{
			if( NString.equals( getLine( nIndex ).getSAPCode(), str ) )
			{
				remove( nIndex );
				break;
			}
		}
	}

	public CustomerData_DBTable( CustomerInformation[] data )
	{
		// A null array yields an empty table.
		if( data != null )
			alCusts.addAll( Arrays.asList( data ) );
	}

	@Override
	public int getRowCount()
	{
		return alCusts.size();
	}

	@Override
	public int getColumnCount()
	{
		return COLS;
	}

	@Override
	public String getColumnName(int nCol)
	{
		switch( nCol )
		{
			case COL_ID: return "Account";
			case COL_NAME: return "Name";
			case COL_SOLD_LINE1: return "Line1";
			case COL_SOLD_LINE2: return "Line2";
			case COL_SOLD_CITY: return "City";
			case COL_SOLD_STATE: return "State";
			case COL_SOLD_ZIP: return "Zip";
		}
		return null;
	}

	@Override
	public Class getColumnClass( int nCol )
	{
		// Every column uses the text editor class.
		return TextEditor.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	public CustomerInformation getLine( int nRow )
	{
		return alCusts.get( nRow );
	}
	public void remove( int nRow )
	{
		// An out-of-range index throws from the list before any listener is told; a successful
		// removal fires one event.
		alCusts.remove( nRow );
		fireListeners();
	}
	@Override
	public Object getValueAt( int nRow, int nCol )
	{
		CustomerInformation data = getLine( nRow );
		switch( nCol )
		{
			case COL_ID: return data.getSAPCode();
			case COL_NAME: return data.getName();
			case COL_SOLD_LINE1: return data.getStreetLocationLine1();
			case COL_SOLD_LINE2: return data.getStreetLocationLine2();
			case COL_SOLD_CITY: return data.getStreetLocationCity();
			case COL_SOLD_STATE: return data.getStreetLocationState();
			case COL_SOLD_ZIP: return data.getStreetLocationZip();
		}
		return null;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
	}

	ArrayList<TableModelListener> alListeners = new ArrayList<TableModelListener>();

	@Override
	public void addTableModelListener(TableModelListener l)
	{
		alListeners.add( l );
	}

	@Override
	public void removeTableModelListener(TableModelListener l)
	{
		alListeners.remove( l );
	}

	public void fireListeners()
	{
		if( alListeners.size() > 0 )
		{
			// A source-only event tells listeners that any row may have changed, so views reload
			// the whole table.
			TableModelEvent e = new TableModelEvent(this);
			for( TableModelListener tml : alListeners )
				tml.tableChanged( e );
		}
	}
}
