/*
 * Drives the graphics program through its Swing windows and checks the data it ends up with. Each
 * test writes sample CSV files into its own temporary folder, then either opens them in a
 * GMainWindow or reads them with ReadData. It works the menus, file choosers, mouse and painting
 * through the Gui helpers, and reads results back from the window, from ReadData and from the
 * static fields of Parameters, which all tests share.
 */
package graphics;

import static graphics.Gui.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.Main;
import data.Parameters;
import data.ReadData;

public class SlipsTest {
	/**
	 * Gives each test a fresh folder that JUnit deletes afterwards, so every test can reuse the
	 * same file names.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void close() throws Exception {
		closeAll();
	}

	private static boolean mainWindowShows() throws Exception {
		// Window.getWindows is read on the event thread through onEdt; only a GMainWindow that is
		// showing counts, so a hidden or disposed one gives false.
		return onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof GMainWindow && w.isShowing())
					return true;
			return false;
		});
	}

	@Test
	public void folderOrBrokenFileOpensNothingAndTheWindowKeepsItsSample() throws Exception {
		// The x in the first data line leaves the file unreadable, which the next line asserts
		// before any window sees it.
		File broken = file(dir.getRoot(), "broken.csv", "Along x-axis\nDataLine,Pos = 0,Pos = 1\n0,1.0,x\n1,2.0,3.0\n");
		assertFalse(new ReadData(broken.getPath()).isOK());
		// Main.main waits in a file chooser, so it runs on its own thread while this thread
		// cancels that chooser on the event thread.
		new Thread(() -> Main.main(new String[] {"en", dir.getRoot().getPath()})).start();
		SwingUtilities.invokeAndWait(waitChooser()::cancelSelection);
		assertFalse(mainWindowShows());

		GMainWindow w = open(sample(dir.getRoot(), "good.csv", 60, 40));
		float height = w.getRd().getDataHeight(20, 30);
		menu(w, "Open");
		choose(broken, null);
		assertEquals(height, w.getRd().getDataHeight(20, 30), 0);
		assertTrue(w.getTitle().endsWith("good.csv"));
		assertEquals(0.5, w.getRd().getScaleX(), 0);
		assertEquals("\u00b5m", w.getRd().getUnitX());
		menu(w, "Compare with");
		choose(broken, null);
		assertNull(Parameters.getCompareSample());
	}

	@Test
	public void aFileWithoutDataOrAxisTakesNothingFromThePreviousOne() throws Exception {
		ReadData rd = new ReadData(file(dir.getRoot(), "y.csv", "Along y-axis\nDataLine,Pos = 0,Pos = 1,Pos = 2\n0,1,2,3\n1,4,5,6\n").getPath());
		assertEquals(2, rd.getDataRows());
		// Without an Along line the previous file's y-axis reading must not carry over: the same 2
		// lines of 3 values give 3 rows here, where the y-axis file gave 2.
		assertTrue(rd.reReadData(file(dir.getRoot(), "plain.csv", "DataLine,Pos = 0,Pos = 1,Pos = 2\n0,1,2,3\n1,4,5,6\n").getPath()));
		assertEquals(3, rd.getDataRows());
		File noData = file(dir.getRoot(), "nodata.csv", "Xcv = 0.5\n");
		// reReadData opens an error dialog for this file, so it runs later on the event thread
		// while this thread waits for a window holding a JOptionPane and disposes it.
		SwingUtilities.invokeLater(() -> rd.reReadData(noData.getPath()));
		Window error = waitWindow(x -> !find(x, JOptionPane.class).isEmpty());
		SwingUtilities.invokeAndWait(error::dispose);
		assertEquals(3, rd.getDataRows());
	}

	@Test
	public void savedYAxisSampleOpensTheSame() throws Exception {
		// The heights 10 + r*0.01 + c*0.1 + (c*r mod 7)*0.05 vary from cell to cell; for r 1 and c
		// 3 they give 10 + 0.01 + 0.3 + 0.15 = 10.46.
		StringBuilder text = new StringBuilder("Xcv = 0.5\nYcv = 0.5\nAlong y-axis\nDataLine");
		for (int c = 0; c < 60; c++)
			text.append(",Pos = " + c);
		for (int r = 0; r < 40; r++) {
			text.append("\n" + r);
			for (int c = 0; c < 60; c++)
				text.append("," + (10 + r * 0.01 + c * 0.1 + (c * r % 7) * 0.05));
		}
		GMainWindow w = open(file(dir.getRoot(), "y.csv", text + "\n"));
		assertEquals(40, w.getRd().getDataRows());
		menu(w, "Save sample");
		choose(new File(dir.getRoot(), "again.csv"), null);
		ReadData again = new ReadData(new File(dir.getRoot(), "again.csv").getPath());
		assertArrayEquals(w.getRd().createData(), again.createData());
	}

	@Test
	public void lineDrawnBackwardsIsTheMirrorOfTheLine() throws Exception {
		ReadData rd = new ReadData(sample(dir.getRoot(), "line.csv", 60, 40).getPath());
		int[][] lines = {{20, 10, 40, 30}, {10, 30, 50, 22}, {30, 5, 26, 35}};
		for (int[] l : lines) {
			rd.setIntersectionData(l[0], l[1], l[2], l[3]);
			float[] forward = rd.getIntersectionData();
			// getDataHeight takes the end point as (l[3], l[2]), second coordinate first, and the
			// forward data must end at that height.
			assertEquals(rd.getDataHeight(l[3], l[2]), forward[forward.length - 1], 0);
			rd.setIntersectionData(l[2], l[3], l[0], l[1]);
			float[] backward = rd.getIntersectionData();
			assertEquals(forward.length, backward.length);
			assertEquals(rd.getDataHeight(l[1], l[0]), backward[backward.length - 1], 0);
			// Reversed, the data starts where the forward data ended and ends at the start point.
			assertEquals(rd.getDataHeight(l[3], l[2]), backward[0], 0);
		}
	}

	/** Paints the drawing area and returns the box of the pixels that the label of this key adds. */
	private static Rectangle label(GMainWindow w, String key) throws Exception {
		MyJPanel area = find(w, MyJPanel.class).get(0);
		// desc is a private static field of Parameters, so it is read by reflection, and f.get
		// takes null for the instance.
		Field f = Parameters.class.getDeclaredField("desc");
		f.setAccessible(true);
		DlgDescription desc = (DlgDescription) f.get(null);
		String text = desc.hm.get(key);
		BufferedImage with = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
		BufferedImage without = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Both paints run in one event-thread task, with the label blanked between them and put
		// back at once, so no other painting sees the empty text.
		SwingUtilities.invokeAndWait(() -> {
			area.paint(with.getGraphics());
			desc.hm.put(key, "");
			area.paint(without.getGraphics());
			desc.hm.put(key, text);
		});
		// box stays null when the two images match pixel for pixel; each differing pixel widens
		// it, so pixels (5,7) and (9,8) give a box at 5,7 of 5 by 2.
		Rectangle box = null;
		for (int y = 0; y < with.getHeight(); y++)
			for (int x = 0; x < with.getWidth(); x++)
				if (with.getRGB(x, y) != without.getRGB(x, y))
					box = box == null ? new Rectangle(x, y, 1, 1) : box.union(new Rectangle(x, y, 1, 1));
		return box;
	}

	@Test
	public void legendNamesTheFramesInTheirOrder() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "all.csv", 200, 150));
		menu(w, "All detections");
		Thread.sleep(500);
		assertNotNull(w.getRd().detectionResults);
		// frame 1 is the focus detection, drawn beside the legend line at y 35
		Rectangle focus = label(w, "detectionFocus");
		Rectangle spiral = label(w, "detectionSpiral");
		// The focus label must reach across the drawn band from real y 35 to 40, and the spiral
		// label must begin past real y 45, below it.
		assertTrue(focus.y < Parameters.real2drawY(40) && focus.y + focus.height > Parameters.real2drawY(35));
		assertTrue(spiral.y > Parameters.real2drawY(45));
	}

	@Test
	public void partOverlaysShowWithoutDetection() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "parts.csv", 80, 60));
		menu(w, "Parts mask");
		menu(w, "Part values");
		Thread.sleep(300);
		MyJPanel area = find(w, MyJPanel.class).get(0);
		BufferedImage img = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> {
			area.paint(img.getGraphics());
			return null;
		});
		assertTrue(w.getRd().getPartValueX() >= 4);
		// the part size stops at 2, the smallest whose parts have a range, whatever the scale
		assertTrue(Parameters.scale > 2);
		// Fifteen presses try to push the part size under its floor; it must stay at 2 and the
		// selection must stay non-empty.
		for (int i = 0; i < 15; i++)
			menu(w, "Smaller parts");
		Thread.sleep(300);
		assertEquals(2, w.getRd().getPartSize());
		assertTrue(Parameters.getSelectionX1() < Parameters.getSelectionX2());
		// another sample brings its own parts and no line of the last one
		w.getRd().setIntersectionData(0, 0, 10, 10);
		menu(w, "Open");
		choose(sample(dir.getRoot(), "small.csv", 40, 30), null);
		assertNull(w.getRd().getIntersectionData());
		assertEquals(w.getRd().getDataRows() / 2, w.getRd().getPartValueX(), 0);
	}

	/** A sample of cols x rows, one line a column, after these header lines, with these heights. */
	private File grid(String name, String header, int cols, int rows, BiFunction<Integer, Integer, Object> height)
			throws Exception {
		// Header lines come first, then Along x-axis, so each of the cols data lines is one column
		// c holding rows heights named Pos = r.
		StringBuilder text = new StringBuilder(header + "Along x-axis\nDataLine");
		for (int r = 0; r < rows; r++)
			text.append(",Pos = " + r);
		for (int c = 0; c < cols; c++) {
			text.append("\n" + c);
			for (int r = 0; r < rows; r++)
				text.append("," + height.apply(c, r));
		}
		return file(dir.getRoot(), name, text + "\n");
	}

	/** A sample of 13 x 13 blocks, one a letter: X holds a bump of 2 in its middle, . is flat. */
	private File blocks(String name, String... mask) throws Exception {
		// Strings are rows of blocks and their letters are columns, so the grid is 13 times the
		// first string's length wide; each string must be at least that long or charAt throws.
		// Only cell (6,6) of an X block is 12; all other cells are 10.
		return grid(name, "", mask[0].length() * 13, mask.length * 13,
				(c, r) -> mask[r / 13].charAt(c / 13) == 'X' && r % 13 == 6 && c % 13 == 6 ? 12 : 10);
	}

	@Test
	public void partsOfOneGroupStayTogetherAndItsSelectionFollowsIt() throws Exception {
		ReadData rd = new ReadData(blocks("labels.csv", "X.XXX.X.X", ".XX.X.XXX", ".X..XXX..").getPath());
		rd.computeParts();
		assertTrue(rd.getPartValue(0, 8) > 0);
		assertTrue(rd.getPartValue(1, 1) > 0);
		assertTrue(rd.getPartValue(0, 0) < 0);
		// a group right of a grid wider than high
		rd.reReadData(blocks("right.csv", ".........", "......XX.", ".........").getPath());
		rd.computeParts();
		// The first X block of right.csv sits at block column 6 of block row 1, so the selection
		// starts at its corner: 6 x 13 = 78 and 1 x 13 = 13.
		assertEquals(78, Parameters.getSelectionX1());
		assertEquals(13, Parameters.getSelectionY1());
	}

	@Test
	public void flatSelectionExportsItsPoints() throws Exception {
		// noise in the first 30 columns, where the tolerance is measured; flat beyond
		GMainWindow w = open(grid("flat.csv", "Xcv = 0.5\nYcv = 0.5\n", 60, 40,
				(c, r) -> c < 30 ? 10 + (c * 7 + r * 3) % 5 * 0.1 - 0.2 : 10));
		// The cross levels and the 35 to 55 by 10 to 30 selection all lie past column 30, in the
		// flat part; the noise left of it runs from 9.8 to 10.2, with 9.8 at column 1, row 1.
		Parameters.setXlevel(45);
		Parameters.setYlevel(20);
		Parameters.selectionX1 = 35;
		Parameters.selectionX2 = 55;
		Parameters.selectionY1 = 10;
		Parameters.selectionY2 = 30;
		w.repaintAndChange();
		menu(w, "Export selection intersections");
		choose(new File(dir.getRoot(), "flat"), null);
		assertTrue(new File(dir.getRoot(), "flat_points.csv").exists());
	}

	private static void mouse(MyJPanel area, int id, int x, int y, int button) throws Exception {
		// Builds an event with no modifiers and a click count of 1, and dispatches it on the event
		// thread, waiting until the panel has handled it.
		SwingUtilities.invokeAndWait(() -> area.dispatchEvent(new MouseEvent(area, id, System.currentTimeMillis(),
				0, x, y, 1, false, button)));
	}

	@Test
	public void slowDragMovesTheSelectionAndTheRulerShowsItsMeasure() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "drag.csv", 200, 150));
		MyJPanel area = find(w, MyJPanel.class).get(0);
		int x = Parameters.real2drawX(30), y = Parameters.real2drawY(30);
		clickSample(w, 30, 30);
		int before = Parameters.getSelectionX1();
		mouse(area, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
		for (int i = 1; i <= 40; i++)
			mouse(area, MouseEvent.MOUSE_DRAGGED, x + i, y, MouseEvent.BUTTON1);
		mouse(area, MouseEvent.MOUSE_RELEASED, x + 40, y, MouseEvent.BUTTON1);
		assertEquals(Parameters.draw2realX(x + 40) - Parameters.draw2realX(x), Parameters.getSelectionX1() - before);

		// Two right clicks, the second 100 pixels right and 50 down, set the ruler; its length
		// label must then paint something.
		mouse(area, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON3);
		mouse(area, MouseEvent.MOUSE_CLICKED, x + 100, y + 50, MouseEvent.BUTTON3);
		assertNotNull(label(w, "MyJPanel_rulerLength"));
	}

	@Test
	public void noShortcutIsSharedAndTheButtonsFit() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "keys.csv", 200, 150));
		Set<KeyStroke> keys = new HashSet<KeyStroke>();
		for (JMenuItem item : find(w.getJMenuBar(), JMenuItem.class))
			if (item.getAccelerator() != null)
				assertTrue(item.getText(), keys.add(item.getAccelerator()));
		for (JButton b : find(w.getRightControlPanel(), JButton.class))
			if (b.isShowing())
				assertTrue(b.getText(), new Rectangle(b.getParent().getSize()).contains(b.getBounds()));
	}
}
