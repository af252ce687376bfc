/*
 * Tests the approximation features end to end. It writes CSV samples with a known pit and ring
 * into a temporary folder, opens them in a main window through the Gui helpers, works menus,
 * dialogs and choosers, and checks heights, the saved XML settings and the printed output.
 * Parameters is static state shared by every test, so each test sets its own level lines,
 * selection or dialog language before use. close() disposes all windows and deletes
 * data/approximations/mine.xml, which two tests write, so later tests start without that file.
 */
package graphics;

import static graphics.Gui.*;
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.ApproximationSetting;
import data.FilterArray;
import data.PerlinNoiseFunctions2D;
import data.PictureRead;
import data.TransitionRingWave;
import data.Parameters;
import data.Sample;
import xml.XMLapproximationRead;

public class ApproximationTest {
	/**
	 * Each test gets a fresh folder that is deleted afterwards, so the samples and pictures
	 * written there never reach another test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void close() throws Exception {
		// Disposing every window keeps a modal dialog left open by a failed test from blocking the
		// next one.
		closeAll();
		new File("data/approximations/mine.xml").delete();
	}

	/**
	 * A 100 x 80 sample at the given base height with a pit of depth 8 and radius 25 at row 30,
	 * column 40, near the top edge, and a ring of height 2 around it.
	 */
	private File edgeSample(String name, double base) throws Exception {
		// Each data line after the header holds one column: its index, then the 80 heights of that
		// column's rows.
		StringBuilder text = new StringBuilder("Xcv = 0.5\nYcv = 0.5\nAlong x-axis\nDataLine");
		for (int r = 0; r < 80; r++)
			text.append(",Pos = " + r);
		for (int c = 0; c < 100; c++) {
			text.append("\n" + c);
			for (int r = 0; r < 80; r++) {
				// d is the distance from column 40, row 30, measured in pit radii. Inside the pit
				// (d below 1) the height sinks by up to 8, and between 1 and 1.3 the ring adds 2.
				double d = Math.hypot(c - 40, r - 30) / 25;
				// Example with base 10 at column 40, row 12: the noise term is (280 + 36) % 5 = 1,
				// giving 0.05; d = 18 / 25 = 0.72; the pit removes 8 * (1 - 0.5184) = 3.85; the
				// height is about 6.20.
				text.append("," + (base + (c * 7 + r * 3) % 5 * 0.05 - (d < 1 ? 8 * (1 - d * d) : d < 1.3 ? -2 : 0)));
			}
		}
		// The trailing newline ends the last column line like every other line.
		return file(dir.getRoot(), name, text + "\n");
	}

	/** Opens the sample with its level lines through the pit and shows the approximation parameters. */
	private String parameters(File sample) throws Exception {
		GMainWindow w = open(sample);
		// The level lines are set after opening, so they cross at the pit centre, column 40 and
		// row 30.
		Parameters.setXlevel(40);
		Parameters.setYlevel(30);
		menu(w, "Approximation parameters");
		GParametersInformation dlg = waitWindow(GParametersInformation.class);
		// The dialog shows its values in one HTML label. get() fails the test when no label
		// mentions the pit depth.
		String text = find(dlg, JLabel.class).stream().map(JLabel::getText).filter(t -> t != null && t.contains("Pit depth"))
				.findFirst().get();
		// Closing here lets a second call in the same test find its own new dialog rather than the
		// one already shown.
		closeAll();
		return text;
	}

	@Test
	public void parametersDialogShowsThePit() throws Exception {
		String text = parameters(edgeSample("pit.csv", 10));
		// 25 is the pit radius that edgeSample uses.
		assertTrue(text, text.contains("Pit size a</b>: </td><td>25.0<"));
		// the ring is measured the same on a raised sample
		String ring = "(?s).*Ring height</b>: </td><td>([^<]*)<.*";
		String raised = parameters(edgeSample("raised.csv", 100));
		// Bases 10 and 100 must give the same ring height, so the ring is measured relative to the
		// surface around it and not by absolute height.
		assertEquals(Double.parseDouble(text.replaceAll(ring, "$1")), Double.parseDouble(raised.replaceAll(ring, "$1")), 1e-3);
	}

	@Test
	public void basicApproximationBecomesTheSampleAndEscapeReturns() throws Exception {
		GMainWindow w = open(edgeSample("edge.csv", 10));
		Parameters.setXlevel(40);
		Parameters.setYlevel(30);
		// Heights are read as (row, column). Row 12, column 40 lies 18 rows above the pit centre,
		// still inside the pit.
		float original = w.getRd().getDataHeight(12, 40);
		menu(w, "Basic approximation");
		// menu queues the click, so the test waits for the approximation to finish before reading
		// heights.
		Thread.sleep(500);
		// the pit reaches 18 rows above and 18 columns right of its centre, near the edge of a
		// sample wider than high
		assertTrue(w.getRd().getDataHeight(12, 40) < 8);
		assertTrue(w.getRd().getDataHeight(30, 58) < 8);
		// Row 75, column 95 is about 2.84 radii from the centre, outside both pit and ring. Its
		// noise term is (665 + 225) % 5 = 0, so the height should stay near the base of 10.
		assertEquals(10, w.getRd().getDataHeight(75, 95), 0.3);
		menu(w, "Approximate back");
		Thread.sleep(500);
		// A delta of 0 demands that the stored original height is restored exactly.
		assertEquals(original, w.getRd().getDataHeight(12, 40), 0);
	}

	@Test
	public void completeApproximationThroughTheSettingsDialog() throws Exception {
		// Gui.sample puts the pit of this 80 x 60 sample at column 40, row 30, with radius 15 and
		// depth 5.
		GMainWindow w = open(sample(dir.getRoot(), "complete.csv", 80, 60));
		menu(w, "Complete approximation");
		GSampleSetting settings = waitWindow(GSampleSetting.class);
		// the multiplier between the thresholds, half a unit
		SliderPanel minor = find(settings, SliderPanel.class).get(3);
		SwingUtilities.invokeAndWait(() -> minor.setValue(0.5));
		press(settings, "Save as");
		GFileName name = waitWindow(GFileName.class);
		// The name is given without an extension, and the file is saved as mine.xml.
		SwingUtilities.invokeAndWait(() -> find(name, JTextField.class).get(0).setText("mine"));
		press(name, "OK");
		// The file is read from data/approximations, relative to the working directory.
		ApproximationSetting saved = new XMLapproximationRead(new File("data/approximations/mine.xml")).getApproximation();
		assertEquals("mine.xml", saved.getApproximationName());
		// These values were not touched in the dialog, so they are the ones it opened with.
		assertEquals(0.3, saved.getMajorThresh(), 1e-9);
		assertEquals(3, saved.getPerlinSampleRandom());
		assertEquals(0.5, saved.getMinorMultiplycator(), 1e-9);
		press(settings, "OK");
		Thread.sleep(500);
		// Row 30, column 40 is the pit centre, about 5 below the surface of height 10, and it must
		// still lie below 7 after the approximation.
		assertTrue(w.getRd().getDataHeight(30, 40) < 7);
	}

	@Test
	public void emptyTextsSurviveTheSettingsFileAndTheBasicPictureIsUsed() throws Exception {
		// The picture is 4 wide and 3 high, black except for one white pixel at x 1, y 2.
		BufferedImage img = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		img.setRGB(1, 2, 0xffffff);
		File picture = new File(dir.getRoot(), "basic.png");
		ImageIO.write(img, "png", picture);
		// Building the setting writes mine.xml, which is read back at once. Three of its text
		// arguments are empty.
		new ApproximationSetting("mine", 0.3, 1, 0.1, 0, 0, 0.1f, 4.0, "[0] *** 1", "[0] *** 2", "[0] *** 3", "",
				picture.getPath(), "");
		ApproximationSetting read = new XMLapproximationRead(new File("data/approximations/mine.xml")).getApproximation();
		assertEquals(picture.getPath(), read.getBasicFile());
		// the grey levels of the picture: one white point
		PictureRead grey = new PictureRead(picture.getPath());
		assertEquals(1, grey.getValues(256)[255]);
		// A second call must give the same count, so values do not build up between calls.
		assertEquals(1, grey.getValues(256)[255]);
		Sample sample = new Sample(1, 1, 3, 4, 1, 1, 0, read);
		// The white pixel at x 1, y 2 appears at [2][1] and a black one at [0][0], so the material
		// is indexed row first and grey levels map onto the range -2.5 to 2.5.
		assertEquals(2.5, sample.getBasicMaterial()[2][1], 1e-6);
		assertEquals(-2.5, sample.getBasicMaterial()[0][0], 1e-6);
	}

	@Test
	public void folderRunPrintsALinePerSample() throws Exception {
		// The window keeps first.csv open, so the test can check afterwards that the folder run
		// left it in place.
		GMainWindow w = open(sample(dir.getRoot(), "first.csv", 60, 40));
		File folder = dir.newFolder("all");
		sample(folder, "a.csv", 50, 40);
		// the window's level lines lie outside this one
		sample(folder, "b.csv", 30, 20);
		// System.out is redirected to capture the printed table. The finally block restores it
		// even when the menu or chooser fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			menu(w, "Depths of all samples");
			// A folder is chosen instead of a file, and no filter is set.
			choose(folder, null);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().trim().split("\n");
		assertEquals("vzorek;level-min;h", lines[0]);
		// One header line plus one line for each of the two samples, b.csv included.
		assertEquals(3, lines.length);
		// in the order the folder lists them
		String samples = lines[1] + lines[2];
		assertTrue(samples.contains("a.csv;") && samples.contains("b.csv;"));
		// the window keeps its own sample
		assertEquals(60, w.getRd().getDataCols());
		assertTrue(w.getRd().getFileName().endsWith("first.csv"));
	}

	@Test
	public void settingsDialogAddsWavesChecksTheirLinesAndOpensWithoutSettings() throws Exception {
		Parameters.setDlgDescription("en");
		SwingUtilities.invokeLater(() -> GSampleSetting.main(new String[0]));
		GSampleSetting settings = waitWindow(GSampleSetting.class);
		press(settings, "P\u0159idat vlnu");
		GAddWave wave = waitWindow(GAddWave.class);
		// The second spinner is the deflection, and each step adds 0.1 to it.
		JSpinner deflection = find(wave, JSpinner.class).get(1);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 9; i++)
				deflection.setValue(deflection.getNextValue());
		});
		press(wave, "OK");
		// nine steps of 0.1 add up to 0.8999999999999999
		assertTrue(find(settings, JTextArea.class).get(0).getText().contains("\t0.9\t"));

		// controlWaves is private, so it is called by reflection on the EDT. Each of the three
		// line forms must give a non-null result.
		Method check = GSampleSetting.class.getDeclaredMethod("controlWaves", String.class);
		check.setAccessible(true);
		for (String line : new String[] {"R 1 2", "R 1 2 0.5 1:2 1:2 1 T", "1 0.5"})
			assertNotNull(line, onEdt(() -> check.invoke(settings, line)));
		settings.dispose();

		// Moving the settings folder aside makes the dialog start with no stored settings. The
		// finally block moves it back even on failure, or later tests would lose those files.
		File folder = new File("data/approximations"), away = new File("data/approximations.away");
		assertTrue(folder.renameTo(away));
		try {
			SwingUtilities.invokeLater(() -> GSampleSetting.main(new String[0]));
			GSampleSetting empty = waitWindow(GSampleSetting.class);
			press(empty, "OK");
			// OK must close the dialog even when no settings exist.
			assertFalse(empty.isDisplayable());
		} finally {
			away.renameTo(folder);
		}
	}

	@Test
	public void noiseFiltersAndRingWavesOfTheApproximation() throws Exception {
		// a size just above a power of two has its noise
		PerlinNoiseFunctions2D noise = new PerlinNoiseFunctions2D(new Dimension(514, 16), new double[] {1, 0.5}, 1);
		assertFalse(Double.isNaN(noise.getPerlinNoise2D(513, 15)));

		float[][] ones = new float[6][6];
		for (float[] row : ones)
			Arrays.fill(row, 1);
		FilterArray filter = new FilterArray(ones);
		// Averaging or masking an array of ones must still give 1 inside it.
		assertEquals(1, filter.filterAverageImage(4)[3][3], 1e-6);
		assertEquals(1, filter.filterMaskImage(3)[3][3], 1e-6);
		float[][] spike = new float[5][5];
		spike[2][2] = 9;
		double[][] box = {{1, 1, 1}, {1, 1, 1}, {1, 1, 1}};
		// A 3 x 3 box over a lone 9 gives 1 at each neighbour, such as [1][1] and [3][3], so the
		// sum is divided by the nine weights. [0][0] is out of the box's reach and gets 0.
		float[][] around = new FilterArray(spike).filter(box);
		assertEquals(1, around[3][3], 1e-6);
		assertEquals(1, around[1][1], 1e-6);
		assertEquals(0, around[0][0], 1e-6);

		// a wave beside the edge draws all its segments
		TransitionRingWave ring = new TransitionRingWave(50, 50, 5, 5, 8, 0, 1, 1, 100, 100, false);
		ring.rasterizeWave(new Point[] {new Point(1, 50), new Point(1, 60), new Point(30, 60)}, 3, 1);
		// [15][60] is x 15, y 60, on the last segment from (1, 60) to (30, 60). It is drawn even
		// though the polyline starts at x 1, beside the edge.
		assertTrue(ring.getWaveArray()[15][60] > 0);
	}

	@Test
	public void settingsSliderKeepsTheValueSet() throws Exception {
		// The slider is built on the EDT and starts at 0.29. A delta of 0 checks that no slider
		// step rounding changes the value set.
		SliderPanel slider = onEdt(() -> new SliderPanel("majorThresh", new Dimension(300, 60), "", 0, 10, 0.29, 0.01, 0.1, 1));
		assertEquals(0.29, slider.getValue(), 0);
		SwingUtilities.invokeAndWait(() -> slider.setValue(4.1));
		assertEquals(4.1, slider.getValue(), 0);
	}
}
