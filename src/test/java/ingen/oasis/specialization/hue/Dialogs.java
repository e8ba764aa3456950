/*
 * Drives Swing dialogs from test code in two ways. An open Dialogs instance registers a global AWT
 * listener that records a line for every JDialog as it opens and presses its first button. The
 * static answer method instead polls Window.getWindows from a daemon thread for up to 30 seconds,
 * runs the given action on the event thread and completes a future with the dialog's option pane
 * message. The other helpers search component trees for buttons, menu items and components of a
 * type, and closeAll disposes every window between tests.
 */
package ingen.oasis.specialization.hue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper that answers the dialogs a job opens, as a user would: a watcher thread waits for the
 * dialog, reads it and acts on it on the event thread. An instance, while open, answers each dialog
 * that opens by pressing its first button, and keeps "class: title: message" of each.
 */
public final class Dialogs implements AutoCloseable {
	/**
	 * Synchronized because the listener adds on the event thread while seen() copies on the test
	 * thread.
	 */
	private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
	private final AWTEventListener listener = e -> {
		if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog dlg) {
			List<JOptionPane> panes = find(dlg, JOptionPane.class);
			seen.add(dlg.getClass().getSimpleName() + ": " + dlg.getTitle() + ": " + (panes.isEmpty() ? "" : panes.get(0).getMessage()));
			// The click is deferred with invokeLater so the dialog finishes opening first; a
			// dialog with no button makes get(0) throw on the event thread.
			SwingUtilities.invokeLater(() -> find(dlg, AbstractButton.class).get(0).doClick());
		}
	};

	/**
	 * Listening starts here, so only dialogs that open after construction are answered; close must
	 * run to stop answering, best through try-with-resources.
	 */
	public Dialogs() {
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Returns a copy so the caller can iterate while more dialogs are still being recorded.
	 */
	public List<String> seen() {
		return new ArrayList<>(seen);
	}

	@Override
	public void close() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
	}

	/** Answers the first showing dialog that matches; the future holds its option pane message (or ""). */
	public static CompletableFuture<String> answer(Predicate<JDialog> match, Consumer<JDialog> act) {
		CompletableFuture<String> f = new CompletableFuture<>();
		Thread th = new Thread(() -> {
			// The 30-second deadline is shorter than the 40 seconds get waits, so a missing dialog
			// shows up as the "No dialog came" error rather than as a timeout.
			long lEnd = System.currentTimeMillis() + 30000;
			try {
				while (System.currentTimeMillis() < lEnd) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && match.test((JDialog) w)) {
							JDialog dlg = (JDialog) w;
							// Reading the message and running the action both happen on the event
							// thread, and the future completes only after the action has returned.
							SwingUtilities.invokeAndWait(() -> {
								List<JOptionPane> panes = find(dlg, JOptionPane.class);
								String str = panes.isEmpty() ? "" : String.valueOf(panes.get(0).getMessage());
								act.accept(dlg);
								f.complete(str);
							});
							// Only the first matching dialog is handled; the thread ends once it
							// is done.
							return;
						}
					// Polling every 50 ms gives about 600 checks before the deadline.
					Thread.sleep(50);
				}
				f.completeExceptionally(new AssertionError("No dialog came"));
			} catch (Exception ex) {
				// This also catches InterruptedException from sleep, and InvocationTargetException
				// when the action throws.
				f.completeExceptionally(ex);
			}
		}, "answer dialog");
		// The thread is a daemon, so one still polling never keeps the JVM from exiting.
		th.setDaemon(true);
		th.start();
		return f;
	}

	/** Presses the named button of the dialog with the title. */
	public static CompletableFuture<String> press(String strTitle, String strButton) {
		return answer(d -> strTitle.equals(d.getTitle()), d -> button(d, strButton).doClick());
	}

	public static String get(CompletableFuture<String> f) throws Exception {
		return f.get(40, TimeUnit.SECONDS);
	}

	public static AbstractButton button(Container c, String strText) {
		// The button text must match exactly; orElseThrow raises NoSuchElementException when no
		// button has it.
		return find(c, AbstractButton.class).stream().filter(b -> strText.equals(b.getText())).findFirst().orElseThrow();
	}

	/** The components of the type under the container, in tree order. */
	public static <T> List<T> find(Container c, Class<T> type) {
		List<T> al = new ArrayList<>();
		for (Component cmp : c.getComponents()) {
			if (type.isInstance(cmp)) al.add(type.cast(cmp));
			// The search is depth-first: a matching container is added before its own matching
			// children, and the search still goes into it.
			if (cmp instanceof Container) al.addAll(find((Container) cmp, type));
		}
		return al;
	}

	/** The item of the plug-ins' "Current" menu for the host panel, as the host shows it. */
	public static JMenuItem menuItem(Component panel, String strText) {
		for (ixraren.chs.oasis.Plugin plugin : ixraren.chs.oasis.Plugin.getPlugins()) {
			JMenu menu = plugin.getCustomMenu(panel);
			// A plug-in with no menu for this panel returns null and is skipped; the first item
			// with the text wins.
			for (int n = 0; menu != null && n < menu.getItemCount(); n++)
				if (strText.equals(menu.getItem(n).getText())) return menu.getItem(n);
		}
		throw new AssertionError("No menu item " + strText);
	}

	/** Closes the windows the job left open. */
	public static void closeAll() throws Exception {
		// Disposes every window the JVM lists, frames as well as dialogs, on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
