/* Stand-in for the host program's interface of listeners told when an editor opens. */
package ingen.oasis.core;

import ixraren.chs.UserContext;

import java.awt.Component;

public interface IEditorListener {
	void editorOpening(Component cmp, UserContext context);
}
