package ingen.oasis.specialization.hue.quotes.dle;

import ingen.oasis.core.IEditorListener;
import ingen.oasis.projects2.editor.bid.ProjectEditorBid;

import ixraren.chs.UserContext;

import java.awt.Component;

/**
 * Subscribe to events of bid project editors as they open, such as when a row
 * is updated by the editor.
 */
public class EditorListener implements IEditorListener {

   /**
    * Only bid project editors get a listener, and each opened editor gets its own, so the
    * once-only warning is tracked per editor.
    */
   public void editorOpening(Component cmp, UserContext context) {
      if (cmp instanceof ProjectEditorBid) {
         ProjectEditorBid peb = (ProjectEditorBid) cmp;
         peb.getTransactionSet().addActionListener(new ProjectEditorBidActionListener(peb));
      }
   }

}
