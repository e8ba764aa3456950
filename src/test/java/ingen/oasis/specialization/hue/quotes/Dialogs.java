package ingen.oasis.specialization.hue.quotes;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: while open, answers each dialog that opens by pressing its first button, and keeps
 * "class: title: message" of each.
 */
public final class Dialogs implements AutoCloseable {
	private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
	private final AWTEventListener listener = e -> {
		if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog dlg) {
			JOptionPane pane = find(dlg, JOptionPane.class);
			seen.add(dlg.getClass().getSimpleName() + ": " + dlg.getTitle() + ": " + (pane == null ? "" : pane.getMessage()));
			SwingUtilities.invokeLater(() -> find(dlg, AbstractButton.class).doClick());
		}
	};

	public Dialogs() {
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
	}

	public List<String> seen() {
		return new ArrayList<>(seen);
	}

	@Override
	public void close() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
	}

	/** The first component of the type in the container, depth first. */
	public static <T> T find(Container c, Class<T> type) {
		for (Component cmp : c.getComponents()) {
			if (type.isInstance(cmp)) return type.cast(cmp);
			T t = cmp instanceof Container ? find((Container) cmp, type) : null;
			if (t != null) return t;
		}
		return null;
	}
}
