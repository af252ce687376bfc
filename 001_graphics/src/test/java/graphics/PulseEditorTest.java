/*
 * Tests the pulse editor window. It loads .puls files through the editor's chooser, rotates,
 * offsets and erases the pulse with the mouse, saves it, refuses missing or broken files, averages
 * pulses of different scales, and hands a pulse to a main window. The last test starts the main
 * methods of other dialogs and checks DistorsionLine's printed line and Distortion's percent
 * points.
 */
package graphics;

import static graphics.Gui.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.DistorsionLine;
import data.Distortion;
import data.Parameters;
import data.Puls;

public class PulseEditorTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void close() throws Exception {
		closeAll();
	}

	/** A 5 x 5 pulse with the value i + j + add at [i][j]. */
	private File pulse(String name, int add) throws Exception {
		// The header gives the sizes 5 and 5 and the scales 0.5 and 0.5. Line i then holds the
		// values of j = 0 to 4.
		StringBuilder text = new StringBuilder("5\n5\n0.5\n0.5");
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 5; j++)
				text.append(j == 0 ? "\n" : ",").append(i + j + add);
		return file(dir.getRoot(), name, text + "\n");
	}

	private static void load(GPulsEditorMain ed, File... files) throws Exception {
		press(ed, "Load pulses");
		JFileChooser fc = waitChooser();
		SwingUtilities.invokeAndWait(() -> {
			// Several files are chosen at once.
			fc.setSelectedFiles(files);
			fc.approveSelection();
		});
		Thread.sleep(300);
	}

	/** Clicks pixel x, y of the 5 x 5 pulse, drawn 665 pixels wide. */
	private static void click(PulsJPanel area, int x, int y, int button) throws Exception {
		SwingUtilities.invokeAndWait(() -> area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, (int) ((x + 0.5) * 133), (int) ((y + 0.5) * 133), 1, false, button)));
	}

	private static GPulsEditorMain startEditor() throws Exception {
		SwingUtilities.invokeLater(() -> GPulsEditorMain.main(new String[0]));
		return waitWindow(GPulsEditorMain.class);
	}

	@Test
	public void editorControlsChangeThePulseAndSaveKeepsIt() throws Exception {
		GPulsEditorMain ed = startEditor();
		load(ed, pulse("a.puls", 0), pulse("b.puls", 2));
		PulsJPanel area = find(ed, PulsJPanel.class).get(0);
		Puls p = area.getPuls();
		// a.puls and b.puls differ by 2 at each point, and their mean is shown: (0 + 2) / 2 = 1 at
		// (0, 0) and (8 + 10) / 2 = 9 at (4, 4).
		assertEquals(1, p.getData(0, 0), 1e-9);
		assertEquals(9, p.getData(4, 4), 1e-9);

		press(ed, "Rotate right");
		// After a right turn, (0, 0) holds a former corner value of 0 + 4 + 1 = 5.
		assertEquals(5, area.getPuls().getData(0, 0), 1e-9);
		press(ed, "Rotate left");
		assertEquals(1, area.getPuls().getData(0, 0), 1e-9);
		press(ed, "Offset up");
		// p is the object first loaded, and it changes in place, so the editor keeps that pulse
		// instead of replacing it.
		assertEquals(2, p.getData(0, 0), 1e-9);
		press(ed, "Offset down");

		click(area, 2, 2, MouseEvent.BUTTON3);
		// A right click at (2, 2), where the value was 5, shifts the whole pulse so that point
		// becomes 0. (0, 0) goes from 1 to 1 - 5 = -4.
		assertEquals(0, p.getData(2, 2), 1e-9);
		assertEquals(-4, p.getData(0, 0), 1e-9);

		// The size spinner is the one showing 5.
		JSpinner size = find(ed, JSpinner.class).stream().filter(s -> s.getValue().equals(5)).findFirst().get();
		SwingUtilities.invokeAndWait(() -> size.setValue(3));
		press(ed, "Erase with a square");
		click(area, 4, 4, MouseEvent.BUTTON1);
		// Each value is now i + j - 4. A square of size 3 at (4, 4) clears (3, 4) but leaves (2,
		// 4) at 2, so it reaches one point to each side.
		assertEquals(0, p.getData(3, 4), 0);
		assertEquals(2, p.getData(2, 4), 1e-9);
		press(ed, "Erase with a circle");
		click(area, 0, 0, MouseEvent.BUTTON1);
		assertEquals(0, p.getData(0, 0), 0);
		// A circle at (0, 0) clears that point but leaves (1, 0) at 1 + 0 - 4 = -3.
		assertEquals(-3, p.getData(1, 0), 1e-9);

		press(ed, "Save");
		// The name has no extension, and the file is saved as saved.puls.
		choose(new File(dir.getRoot(), "saved"), null);
		Puls saved = new Puls(new File(dir.getRoot(), "saved.puls").getPath());
		assertEquals(5, saved.getData().length);
		assertEquals(5, saved.getData()[0].length);
		assertEquals(2, saved.getData(2, 4), 1e-9);

		press(ed, "Close");
		assertFalse(ed.isDisplayable());

		// a pulse made of a selection knows its range, below zero too
		Puls fromSelection = new Puls(new float[][] {{-3, -1}, {-2, -5}}, 1, 1);
		assertEquals(-1, fromSelection.getMax(), 0);
		assertEquals(-5, fromSelection.getMin(), 0);
	}

	@Test
	public void missingOrBrokenPulseIsRefusedAndPulsesOfOtherScalesAverage() throws Exception {
		GPulsEditorMain ed = startEditor();
		PulsJPanel area = find(ed, PulsJPanel.class).get(0);
		load(ed, pulse("a.puls", 0));
		File broken = file(dir.getRoot(), "broken.puls", "five\n5\n0.5\n0.5\n");
		// A missing file, then one with an unreadable width. Each brings an error and leaves the
		// 5-wide pulse loaded.
		for (File f : new File[] {new File(dir.getRoot(), "missing.puls"), broken}) {
			load(ed, f);
			Window error = waitWindow(x -> !find(x, JOptionPane.class).isEmpty());
			SwingUtilities.invokeAndWait(error::dispose);
			Thread.sleep(300);
			assertEquals(5, area.getPuls().getWidth());
		}

		File crater = new File(dir.getRoot(), "crater_1.puls");
		Files.copy(new File("data/pulses/crater_1.puls").toPath(), crater.toPath());
		load(ed, crater, file(dir.getRoot(), "fine.puls", "4\n4\n0.1\n0.1\n2,2,2,2\n2,2,2,2\n2,2,2,2\n2,2,2,2\n"));
		assertEquals(10, area.getPuls().getWidth());
		// The result has the crater's width of 10. At (5, 5) it is the mean of the crater's value
		// and the fine pulse's 2.
		assertEquals((new Puls(crater.getPath()).getData(5, 5) + 2) / 2, area.getPuls().getData(5, 5), 1e-9);
	}

	@Test
	public void setActiveHandsThePulseToTheMainWindow() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "s.csv", 60, 40));
		Puls p = new Puls(pulse("c.puls", 0).getPath());
		SwingUtilities.invokeLater(() -> new GPulsEditorMain(w, p));
		GPulsEditorMain ed = waitWindow(GPulsEditorMain.class);
		press(ed, "Set active");
		// The very same object must reach Parameters.actualPuls, and the editor must close.
		assertSame(p, Parameters.actualPuls);
		assertFalse(ed.isDisplayable());
	}

	@Test
	public void otherMainsStart() throws Exception {
		Parameters.setDlgDescription("en");
		SwingUtilities.invokeLater(() -> GSampleSetting.main(new String[0]));
		GSampleSetting settings = waitWindow(GSampleSetting.class);
		// Started without arguments, the settings dialog selects the default settings.
		assertEquals("default", find(settings, JComboBox.class).get(0).getSelectedItem().toString());
		settings.dispose();

		SwingUtilities.invokeLater(() -> GOptimalBurnDlg.main(new String[0]));
		GOptimalBurnDlg burn = waitWindow(GOptimalBurnDlg.class);
		// The first pulse listed comes from data/pulses.
		assertEquals("crater_1.puls", find(burn, JList.class).get(0).getModel().getElementAt(0));
		burn.dispose();

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			DistorsionLine.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// the line runs from (30, 0) to (0, 30): x is 30 at row 0 and 29 at row 1
		assertTrue(printed.toString().startsWith("30.0\n29.0\n"));
		// percent points: 80 % of a 50 wide sample is column 40
		Method point = Distortion.class.getDeclaredMethod("countPoint", int.class, int.class, int.class, int.class);
		point.setAccessible(true);
		// 80 % of width 50 gives column 40, and 50 % of height 20 gives row 10.
		assertEquals(new Point(40, 10), point.invoke(new Distortion(new float[50][20]), 80, 50, 50, 20));
	}
}
