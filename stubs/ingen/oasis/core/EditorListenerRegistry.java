/* Stand-in for the host program's registry of editor listeners; editors call editorOpening. */
package ingen.oasis.core;

import ixraren.chs.UserContext;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class EditorListenerRegistry {
	private static final EditorListenerRegistry instance = new EditorListenerRegistry();
	private final List<IEditorListener> listeners = new ArrayList<>();

	public static EditorListenerRegistry getInstance() {
		return instance;
	}

	public synchronized void addListener(IEditorListener listener) {
		listeners.add(listener);
	}

	public synchronized void editorOpening(Component cmp, UserContext context) {
		for (IEditorListener l : listeners)
			l.editorOpening(cmp, context);
	}
}
