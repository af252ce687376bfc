/*
 * Tests the main window's everyday tasks. It starts the program through Main.main with and without
 * a file, opens and rotates samples, draws an intersection line with its plot and exports, builds
 * a smaller sample, and saves the sample, the selection and an image of the chosen type. It also
 * checks that menus open the dialogs they name. Every test opens its own samples in a temporary
 * folder, and close() disposes every window afterwards.
 */
package graphics;

import static graphics.Gui.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.FilterCSV;
import data.ImageFilterJPG;
import data.Main;
import data.Parameters;
import data.ReadData;

public class SampleExplorerTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void close() throws Exception {
		closeAll();
	}

	@Test
	public void startOpensSmallSampleWithEnglishLabels() throws Exception {
		File f = sample(dir.getRoot(), "small.csv", 60, 80);
		// The arguments are the dialog language and the sample path. No label or button text may
		// contain ???.
		Main.main(new String[] {"en", f.getPath()});
		GMainWindow w = waitWindow(GMainWindow.class);
		assertTrue(w.getTitle().endsWith("small.csv"));
		assertEquals(60, w.getRd().getDataCols());
		assertEquals(80, w.getRd().getDataRows());
		for (JLabel l : find(w, JLabel.class))
			assertFalse(l.getText(), l.getText().contains("???"));
		for (AbstractButton b : find(w, AbstractButton.class))
			assertFalse(b.getText(), b.getText().contains("???"));
	}

	@Test
	public void startWithoutFileOffersCsvChooser() throws Exception {
		File f = sample(dir.getRoot(), "chosen.csv", 60, 40);
		// Main.main runs on its own thread, so the test thread stays free to work the chooser it
		// shows.
		new Thread(() -> Main.main(new String[] {"en"})).start();
		JFileChooser fc = waitChooser();
		assertTrue(Arrays.stream(fc.getChoosableFileFilters()).anyMatch(x -> x instanceof FilterCSV));
		choose(f, null);
		assertTrue(waitWindow(GMainWindow.class).getTitle().endsWith("chosen.csv"));
	}

	@Test
	public void openAndRotate() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "first.csv", 60, 40));
		menu(w, "Open");
		choose(sample(dir.getRoot(), "second.csv", 70, 50), null);
		assertTrue(w.getTitle().endsWith("second.csv"));
		// Row 0 of the last column, 69, becomes row 0, column 0 after one rotation, and the 70
		// columns become 70 rows.
		float corner = w.getRd().getDataHeight(0, 69);
		// The y scale is set before rotating, so the test can check that it becomes the x scale.
		w.getRd().setScaleY(0.25);
		menu(w, "Rotate");
		Thread.sleep(300);
		assertEquals(70, w.getRd().getDataRows());
		assertEquals(corner, w.getRd().getDataHeight(0, 0), 0);
		assertTrue(w.getTitle().contains("rotation 90"));
		// the scales turn with the grid, and the selection's width field follows
		assertEquals(0.25, w.getRd().getScaleX(), 0);
		Field width = RightControlPanel.class.getDeclaredField("selectionWidthTF");
		width.setAccessible(true);
		// The private width field is read by reflection, and its text must reflect the turned
		// scales.
		assertTrue(((JTextField) width.get(w.getRightControlPanel())).getText().startsWith("6.25 "));
		menu(w, "Rotate");
		Thread.sleep(300);
		assertTrue(w.getTitle().contains("rotation 180"));
		menu(w, "Open");
		choose(sample(dir.getRoot(), "third.csv", 60, 40), null);
		// Opening another file drops the rotation from the title.
		assertFalse(w.getTitle().contains("rotation"));
	}

	@Test
	public void intersectionLineShowsProfilePlotAndExport() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "line.csv", 60, 40));
		menu(w, "New intersection line");
		Thread.sleep(300);
		// drawn right to left
		clickSample(w, 55, 20);
		// x 55 to x 5 on row 20 gives 51 points. profile[25] is column 30, the pit centre of a 60
		// x 40 sample, about 5 below the surface of 10.
		clickSample(w, 5, 20);
		GIntersectionLineDlg dlg = waitWindow(GIntersectionLineDlg.class);
		float[] profile = w.getRd().getIntersectionData();
		assertEquals(51, profile.length);
		assertEquals(w.getRd().getDataHeight(20, 30), profile[25], 0);
		assertTrue(profile[25] < 6);

		press(dlg, "Plot");
		GCrossSectionPlot plot = waitWindow(GCrossSectionPlot.class);
		press(plot, "...");
		choose(new File(dir.getRoot(), "plot"), null);
		press(plot, "Generate and close");
		// in the chosen folder: the 50 points of the line and the margins 60, 40 and 20
		assertEquals(170, ImageIO.read(new File(dir.getRoot(), "plot.png")).getWidth());
		// a plot twice as large keeps its curve and its axis inside the image
		MyJPanelIntersection south = w.south.drawingArea;
		File large = new File(dir.getRoot(), "large.png");
		SwingUtilities.invokeAndWait(() -> south.drawPlot(large.getPath(), "png", Color.white, Color.black, Color.red,
				Color.blue, 1f, 10, 2, true, 25, 60, true, 12, 0.5, true, false));
		BufferedImage largeImage = ImageIO.read(large);
		// The last point's x and the y of height 0 must fall inside the written image.
		assertTrue(south.cX(south.data_2.length - 1, 0) < largeImage.getWidth());
		assertTrue(south.cY(0) < largeImage.getHeight());
		// the labels of heights below zero
		Method label = MyJPanelIntersection.class.getDeclaredMethod("toString", double.class, int.class);
		label.setAccessible(true);
		assertEquals("-2.375", label.invoke(south, -2.375, 3));
		assertEquals("-0.500", label.invoke(south, -0.5, 3));

		press(dlg, "Export");
		choose(new File(dir.getRoot(), "profile"), null);
		// One line for each profile point plus a header line.
		assertEquals(profile.length + 1, Files.readAllLines(new File(dir.getRoot(), "profile_line.csv").toPath()).size());
		press(dlg, "OK");

		// the square selection around the pit: each of its four intersections finds the pit in
		// its middle, and the sample keeps the line's profile
		Parameters.selectionX1 = 15;
		Parameters.selectionX2 = 45;
		Parameters.selectionY1 = 5;
		Parameters.selectionY2 = 35;
		menu(w, "Export selection intersections");
		choose(new File(dir.getRoot(), "sel"), null);
		List<String> points = Files.readAllLines(new File(dir.getRoot(), "sel_points.csv").toPath());
		for (int i = 0; i < 4; i++) {
			assertEquals(15, Float.parseFloat(points.get(1).split("\t")[i]), 1);
			assertTrue(Float.parseFloat(points.get(2).split("\t")[i]) < 6);
		}
		assertArrayEquals(profile, w.getRd().getIntersectionData(), 0);
		menu(w, "Intersection line profile");
		waitWindow(GIntersectionLineDlg.class);
	}

	@Test
	public void newSmallerSampleTakesItsOwnLevelsAndSelection() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "big.csv", 60, 40));
		Parameters.setXlevel(50);
		Parameters.setYlevel(35);
		onEdt(() -> {
			w.getRightControlPanel().createNewSample(20, 10, 5f, 0.5f);
			return null;
		});
		assertEquals(20, w.getRd().getDataCols());
		assertTrue(Parameters.getXlevel() < 20 && Parameters.getYlevel() < 10);
		assertTrue(Parameters.getSelectionX2() < 20 && Parameters.getSelectionY2() < 10);
	}

	@Test
	public void savedSampleAndSelectionOpenWithSameValues() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "save.csv", 60, 40));
		menu(w, "Save sample");
		choose(new File(dir.getRoot(), "whole"), null);
		ReadData saved = new ReadData(new File(dir.getRoot(), "whole.csv").getPath());
		// The saved file must read back as the same data.
		assertArrayEquals(w.getRd().createData(), saved.createData());

		menu(w, "Save selection");
		choose(new File(dir.getRoot(), "part.csv"), null);
		ReadData part = new ReadData(new File(dir.getRoot(), "part.csv").getPath());
		// Both ends of the selection are included, hence width + 1 columns.
		assertEquals(Parameters.getSelectionWidth() + 1, part.getDataCols());
		// Point (row 3, column 2) of the saved part equals the sample point offset by the
		// selection's first row and column.
		assertEquals(w.getRd().getDataHeight(Parameters.getSelectionY1() + 3, Parameters.getSelectionX1() + 2),
				part.getDataHeight(3, 2), 0);
		// a selection that ends at the edge takes no point outside
		Parameters.selectionX1 = 0;
		Parameters.selectionY1 = 0;
		Parameters.selectionX2 = 60;
		Parameters.selectionY2 = 40;
		// The ends 60 and 40 equal the sample's size, yet the data is 60 x 40, first index column,
		// with nothing past the edge.
		float[][] all = w.getRd().createSelectionData();
		assertEquals(60, all.length);
		assertEquals(40, all[0].length);
	}

	@Test
	public void saveImageWritesTheTypeOfTheChosenFilter() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "image.csv", 60, 40));
		menu(w, "Save image");
		// The JPG filter is chosen and the name has no extension, so picture.jpg must hold JPEG
		// data.
		choose(new File(dir.getRoot(), "picture"), ImageFilterJPG.class);
		File jpg = new File(dir.getRoot(), "picture.jpg");
		try (ImageInputStream in = ImageIO.createImageInputStream(jpg)) {
			ImageReader reader = ImageIO.getImageReaders(in).next();
			assertEquals("jpeg", reader.getFormatName().toLowerCase());
		}
		// an image that can't be written is reported
		menu(w, "Save image");
		// The folder does not exist, so the write fails and must bring an error dialog.
		choose(new File(dir.getRoot(), "missing/picture"), ImageFilterJPG.class);
		Window error = waitWindow(x -> !find(x, JOptionPane.class).isEmpty());
		SwingUtilities.invokeAndWait(error::dispose);
	}

	@Test
	public void menusOpenWhatTheyName() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "menus.csv", 60, 40));
		menu(w, "Detection method");
		waitWindow(GChangeDetectionDlg.class).dispose();
		menu(w, "Statistics");
		waitWindow(GStatisticsDlg.class).dispose();
		menu(w, "About");
		waitWindow(GAboutDlg.class).dispose();
		menu(w, "Compare with");
		choose(sample(dir.getRoot(), "other.csv", 60, 40), null);
		// The compared sample is kept in Parameters.
		assertNotNull(Parameters.getCompareSample());
		menu(w, "Compare statistics");
		waitWindow(GCompareStatisticsDlg.class).dispose();
	}
}
