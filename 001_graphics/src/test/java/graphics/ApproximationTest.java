package graphics;

import static graphics.Gui.*;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.ApproximationSetting;
import data.Sample;
import xml.XMLapproximationRead;

public class ApproximationTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void close() throws Exception {
		closeAll();
		new File("data/approximations/mine.xml").delete();
	}

	@Test
	public void parametersDialogShowsThePit() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "pit.csv", 80, 60));
		menu(w, "Approximation parameters");
		GParametersInformation dlg = waitWindow(GParametersInformation.class);
		String text = find(dlg, JLabel.class).stream().map(JLabel::getText).filter(t -> t != null && t.contains("Pit depth"))
				.findFirst().get();
		assertTrue(text, text.contains("Pit size a</b>: </td><td>15.0<"));
	}

	@Test
	public void basicApproximationBecomesTheSampleAndEscapeReturns() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "wide.csv", 120, 40));
		float original = w.getRd().getDataHeight(20, 65);
		menu(w, "Basic approximation");
		Thread.sleep(500);
		// the pit reaches 5 columns right of the centre of a sample wider than high
		assertTrue(w.getRd().getDataHeight(20, 65) < 8);
		assertEquals(10, w.getRd().getDataHeight(1, 1), 0.2);
		menu(w, "Approximate back");
		Thread.sleep(500);
		assertEquals(original, w.getRd().getDataHeight(20, 65), 0);
	}

	@Test
	public void completeApproximationThroughTheSettingsDialog() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "complete.csv", 80, 60));
		menu(w, "Complete approximation");
		GSampleSetting settings = waitWindow(GSampleSetting.class);
		press(settings, "Save as");
		GFileName name = waitWindow(GFileName.class);
		SwingUtilities.invokeAndWait(() -> find(name, JTextField.class).get(0).setText("mine"));
		press(name, "OK");
		ApproximationSetting saved = new XMLapproximationRead(new File("data/approximations/mine.xml")).getApproximation();
		assertEquals("mine.xml", saved.getApproximationName());
		assertEquals(0.3, saved.getMajorThresh(), 1e-9);
		assertEquals(3, saved.getPerlinSampleRandom());
		press(settings, "OK");
		Thread.sleep(500);
		assertTrue(w.getRd().getDataHeight(30, 40) < 7);
	}

	@Test
	public void emptyTextsSurviveTheSettingsFileAndTheBasicPictureIsUsed() throws Exception {
		BufferedImage img = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		img.setRGB(1, 2, 0xffffff);
		File picture = new File(dir.getRoot(), "basic.png");
		ImageIO.write(img, "png", picture);
		new ApproximationSetting("mine", 0.3, 1, 0.1, 0, 0, 0.1f, 4.0, "[0] *** 1", "[0] *** 2", "[0] *** 3", "",
				picture.getPath(), "");
		ApproximationSetting read = new XMLapproximationRead(new File("data/approximations/mine.xml")).getApproximation();
		assertEquals(picture.getPath(), read.getBasicFile());
		Sample sample = new Sample(1, 1, 3, 4, 1, 1, 0, read);
		assertEquals(2.5, sample.getBasicMaterial()[2][1], 1e-6);
		assertEquals(-2.5, sample.getBasicMaterial()[0][0], 1e-6);
	}

	@Test
	public void folderRunPrintsALinePerSample() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "first.csv", 60, 40));
		File folder = dir.newFolder("all");
		sample(folder, "a.csv", 60, 40);
		sample(folder, "b.csv", 80, 60);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			menu(w, "Depths of all samples");
			choose(folder, null);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().trim().split("\n");
		assertEquals("vzorek;level-min;h", lines[0]);
		assertEquals(3, lines.length);
		assertTrue(lines[1].contains("a.csv;"));
	}
}
