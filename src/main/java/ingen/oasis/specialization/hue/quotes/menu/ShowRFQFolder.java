/*
 * Menu item that, when chosen, gets a user context and opens the envelope viewer on the "RFQ"
 * master envelope under "Downloads". Any exception along the way is reported to the user in a
 * message dialog.
 */
package ingen.oasis.specialization.hue.quotes.menu;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.datatransfer.EnvelopeViewer;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.swing.Message;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ShowRFQFolder extends JMenuItem implements ActionListener
{
	public ShowRFQFolder()
	{
		setText("Show RFQ Folder");
		// Registers itself as its own listener, so choosing the item runs actionPerformed below.
		addActionListener(this);
	}
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			UserContext context = UserLogin.getContext(Frame.getAFrame(),512,4);
		
			MasterEnvelope env = new MasterEnvelope(context,"RFQ");
			if (env != null)
				EnvelopeViewer.activate(Frame.getAFrame(),context,false,env,"Downloads");
		}
		catch (Exception ex)
		{
			Message.msg(Frame.getAFrame(),"Error opening invoice folder",ex);
		}
	}
}
