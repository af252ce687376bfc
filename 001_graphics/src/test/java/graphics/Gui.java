/*
 * Helpers shared by the GUI tests. They write sample and text files, open a main window on a
 * sample, and then act on Swing from the test thread. Lookups run on the EDT through onEdt and
 * wait for their result. Clicks that may open a modal dialog are queued with invokeLater so the
 * test thread stays free, and waitWindow polls until the expected window shows. Most actions sleep
 * 300 ms afterwards so the program can finish before the test asserts.
 */
package graphics;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import data.Parameters;
import data.ReadData;

/** Drives the windows of the program in the tests, as a user would. */
public class Gui {

	/**
	 * Writes a sample of cols x rows heights 10 with noise, a round pit of depth 5 in the middle
	 * and a ring of height 1.5 around it.
	 */
	public static File sample(File dir, String name, int cols, int rows) throws Exception {
		File f = new File(dir, name);
		// A fixed seed gives every sample of the same size the same noise on every run.
		Random random = new Random(1);
		try (PrintWriter pw = new PrintWriter(f)) {
			pw.println("Xcv = 0.5\nYcv = 0.5\nXunit = um\nAlong x-axis");
			pw.print("DataLine");
			for (int r = 0; r < rows; r++)
				pw.print(",Pos = " + r);
			pw.println();
			// For 60 x 40 the radius is 10 and the centre is column 30, row 20, by integer
			// division.
			double radius = Math.min(cols, rows) / 4.0;
			for (int c = 0; c < cols; c++) {
				pw.print(c);
				for (int r = 0; r < rows; r++) {
					// Example: column 35, row 20 in a 60 x 40 sample gives d = 0.5, so the height
					// drops by 5 * 0.75 = 3.75.
					double d = Math.hypot(c - cols / 2, r - rows / 2) / radius;
					// The noise lies between -0.2 and 0.2 around 10.
					double h = 10 + random.nextDouble() * 0.4 - 0.2;
					if (d < 1)
						h -= 5 * (1 - d * d);
					else if (d < 1.3)
						h += 1.5;
					// The cast writes each height with float precision.
					pw.print("," + (float) h);
				}
				pw.println();
			}
		}
		return f;
	}

	public static File file(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		try (PrintWriter pw = new PrintWriter(f)) {
			pw.print(text);
		}
		return f;
	}

	public static GMainWindow open(File sample) throws Exception {
		Parameters.setDlgDescription("en");
		// The sample is read on the test thread and recorded as the original sample before the
		// window is built.
		ReadData rd = new ReadData(sample.getPath());
		Parameters.setOriginalSample(rd);
		GMainWindow w = onEdt(() -> new GMainWindow(rd));
		// The empty task returns only after events already queued by the window's construction
		// have run.
		SwingUtilities.invokeAndWait(() -> {});
		return w;
	}

	/**
	 * Runs call on the EDT, waits for it, and rethrows any exception it threw on the calling
	 * thread. It returns null when call does.
	 */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/** Clicks the menu item of this label; later, since it may open a modal dialog. */
	public static void menu(GMainWindow w, String label) throws Exception {
		// The first item in menu order whose text starts with label is chosen, so a short label
		// can match an earlier, longer item.
		JMenuItem item = onEdt(() -> {
			for (int i = 0; i < w.getJMenuBar().getMenuCount(); i++) {
				JMenu m = w.getJMenuBar().getMenu(i);
				for (Component c : m.getMenuComponents())
					if (c instanceof JMenuItem && ((JMenuItem) c).getText().startsWith(label))
						return (JMenuItem) c;
			}
			return null;
		});
		if (item == null)
			fail("no menu item " + label);
		// Queued instead of run in place, so a modal dialog opened by the click cannot block the
		// test thread.
		SwingUtilities.invokeLater(item::doClick);
	}

	public static Window waitWindow(Predicate<Window> what) throws Exception {
		// 200 checks 50 ms apart allow about ten seconds before the test fails.
		for (int i = 0; i < 200; i++) {
			Window found = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && what.test(w))
						return w;
				return null;
			});
			if (found != null)
				return found;
			Thread.sleep(50);
		}
		fail("no window came");
		// Never reached after fail, but the compiler needs a return.
		return null;
	}

	public static <T extends Window> T waitWindow(Class<T> type) throws Exception {
		return type.cast(waitWindow(w -> type.isInstance(w)));
	}

	public static JFileChooser waitChooser() throws Exception {
		// Any showing window that contains a chooser is taken, and its first chooser is returned.
		Window w = waitWindow(x -> !find(x, JFileChooser.class).isEmpty());
		return find(w, JFileChooser.class).get(0);
	}

	/** Picks the file in the open chooser, with the filter of this type when one is given. */
	public static void choose(File file, Class<? extends FileFilter> filter) throws Exception {
		JFileChooser fc = waitChooser();
		SwingUtilities.invokeAndWait(() -> {
			// With a null filter the chooser keeps its current filter. The filter is set before
			// the file, so the program can read both once approved.
			for (FileFilter f : fc.getChoosableFileFilters())
				if (filter != null && filter.isInstance(f))
					fc.setFileFilter(f);
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
		Thread.sleep(300);
	}

	/** Presses the button of this text or tool tip. */
	public static void press(Window w, String text) throws Exception {
		for (AbstractButton b : find(w, AbstractButton.class))
			if (text.equals(b.getText()) || text.equals(b.getToolTipText())) {
				SwingUtilities.invokeLater(b::doClick);
				Thread.sleep(300);
				return;
			}
		fail("no button " + text);
	}

	/** Clicks on the drawing area at these sample coordinates. */
	public static void clickSample(GMainWindow w, int x, int y) throws Exception {
		MyJPanel area = find(w, MyJPanel.class).get(0);
		// Only a MOUSE_CLICKED event is sent, with no press or release. Adding 0.5 aims at the
		// centre of the sample cell before Parameters converts it to drawing coordinates.
		SwingUtilities.invokeLater(() -> area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, Parameters.real2drawX(x + 0.5), Parameters.real2drawY(y + 0.5), 1,
				false, MouseEvent.BUTTON1)));
		Thread.sleep(300);
	}

	public static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth-first over the component tree. A JMenu's items are added from getMenuComponents as
		// well, because they are not among its plain children.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof JMenu)
				for (Component item : ((JMenu) c).getMenuComponents())
					if (type.isInstance(item))
						found.add(type.cast(item));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	public static void closeAll() throws Exception {
		// Every window the program created is disposed, hidden ones included.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
