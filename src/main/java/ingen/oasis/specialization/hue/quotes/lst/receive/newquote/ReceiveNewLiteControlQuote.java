/*
 * A menu item, labelled as an unsupported import, that keeps the selection, user context and
 * component it is given and listens to its own clicks. Its handler takes no action.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.newquote;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.WasSelected;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ReceiveNewLiteControlQuote extends JMenuItem implements ActionListener 
{

    WasSelected ws = null;
    Component cmp = null;
    UserContext context = null;

    /**
     * Registering itself as its own ActionListener routes every click to actionPerformed below.
     */
    public ReceiveNewLiteControlQuote( WasSelected ws, UserContext context, Component cmp )
    {
        setText( "Import New Project From Litecontrol Layout Tool - no longer supported" );
        this.ws = ws;
        this.context = context;
        this.cmp = cmp;
        addActionListener( this );
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        // The import is no longer supported; selecting the item does nothing.
    }
}
