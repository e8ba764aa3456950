/*
 * Swing menu item for receiving DesignSuite data that keeps the selection source, user context,
 * parent component and identity it is built with, and listens to its own clicks.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.WasSelected;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PullAllDesignHubbData extends JMenuItem implements ActionListener{
	WasSelected ws=null;
	Identity identity=null;
	Component cmp;	
	UserContext context;

	public PullAllDesignHubbData(WasSelected ws, UserContext context, Component cmp, Identity identity){
		this.setText("Receive from DesignSuite - no longer supported");		
		this.ws = ws;
		this.context = context;	
		this.identity = identity;
        this.cmp = cmp;		
		// Registering itself routes every click to actionPerformed below, whose body is empty, so
		// choosing this item has no effect.
		addActionListener(this);
	}
	
	public void actionPerformed(ActionEvent e){	
		
	}
	
}
