/*
 * Tests the TelreNix library end to end: loading a grey image as heights, refusing maps under 2 by
 * 2, matrix2vector, rendering height and line maps, filters and reset, JControls keys and the
 * light list. dome builds the heights, and show puts a panel with JControls into a 400 by 400
 * frame. close disposes that frame after each test.
 */
package TelreNix;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.media.j3d.Transform3D;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class TelreNixTest {
	private JFrame frame;

	@After
	public void close() throws Exception {
		if (frame != null)
			SwingUtilities.invokeAndWait(frame::dispose);
	}

	/**
	 * Each height is 40 minus the distance from the centre, but never below 0, stored row by row
	 * at y*w+x; in a 10 by 10 dome the centre (5,5) is 40 and (5,6) is 39.
	 */
	private static float[] dome(int w, int h) {
		float[] a = new float[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				a[y * w + x] = (float) Math.max(0, 40 - Math.hypot(x - w / 2.0, y - h / 2.0));
		return a;
	}

	private JPanelMap show(AbstractHeightMap map) throws Exception {
		JPanelMap panel = new JPanelMap(map);
		panel.setBehavior(new JControls(panel));
		panel.compileScene();
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.add(panel);
			frame.setSize(400, 400);
			frame.setVisible(true);
		});
		// The 1.5 s pause lets the canvas render before any pixels are read.
		Thread.sleep(1500);
		return panel;
	}

	/** Counts the pixels that differ from the background colour in the corner. */
	private static int surfacePixels(BufferedImage img) {
		int bg = img.getRGB(0, 0), n = 0;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if (img.getRGB(x, y) != bg)
					n++;
		return n;
	}

	@Test
	public void greyImageIsLoadedRowByRowAsHeights() throws Exception {
		BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_BYTE_GRAY);
		img.getRaster().setSample(2, 1, 0, 200);
		File f = File.createTempFile("grey", ".png");
		ImageIO.write(img, "png", f);
		JGraphicLoadMap load = new JGraphicLoadMap(f.getPath());
		assertEquals(3, load.getWidth());
		assertEquals(2, load.getHeight());
		float[] heights = load.getDataArea();
		assertEquals(0, heights[4], 0);
		// Index 5 is 1*3+2, the pixel at x 2, y 1 that was set to 200; its neighbour at index 4
		// stays 0.
		assertTrue(heights[5] > 100);
		JDefaultDataMap data = new JDefaultDataMap(load);
		assertEquals(heights[5], data.getPoints()[5].z, 0);
		assertEquals(heights[5], data.maxHeight, 0);
		// strips pair each point of a row with the one above it
		assertArrayEquals(new int[] {3, 0, 4, 1, 5, 2}, data.getIndexes());
		assertThrows(IllegalArgumentException.class, () -> new JGraphicLoadMap("heights.bmp"));
		assertThrows(IllegalArgumentException.class, () -> new JGraphicLoadMap(f.getPath() + "-missing.png"));
	}

	@Test
	public void mapSmallerThanTwoByTwoIsRefused() {
		// A 3 by 1 default map and a 1 by 2 line map both fall under 2 by 2.
		assertThrows(IllegalArgumentException.class, () -> new JDefaultDataMap(new float[] {1, 2, 3}, 3, 1));
		assertThrows(IllegalArgumentException.class, () -> new JLineDataMap(new float[] {1, 2}, 1, 2));
		// points without steps take the step 1
		JDefaultDataMap map = new JDefaultDataMap(new JDefaultDataMap(new float[4], 2, 2).getPoints());
		assertEquals(2, map.getWidth());
	}

	@Test
	public void matrixBecomesRowMajorScaledVector() {
		float[][] m = {{1, 2, 3}, {4, 5, 6}};
		// Element m[i][j] lands at i*3+j multiplied by 10, so 6 becomes 60 at index 5.
		assertArrayEquals(new float[] {10, 20, 30, 40, 50, 60}, JDefaultDataMap.matrix2vector(m, 10.0), 0);
	}

	@Test
	public void panelRendersHeightMapAndSavesView() throws Exception {
		JPanelMap panel = show(new JDefaultHeightMap(new JDefaultDataMap(dome(100, 80), 100, 80)));
		File out = File.createTempFile("view", ".png");
		assertTrue(panel.saveImage(out.getPath(), "png"));
		assertTrue(surfacePixels(ImageIO.read(out)) > 2000);
	}

	@Test
	public void filtersAverageTheMapShownAndResetGivesItBackWhole() throws Exception {
		float[] third = new float[9];
		// Nine weights of 1/9 form a 3 by 3 mean filter.
		java.util.Arrays.fill(third, 1f / 9);
		File texture = File.createTempFile("texture", ".png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", texture);
		JDefaultHeightMap textured = new JDefaultHeightMap(new JDefaultDataMap(dome(10, 10), 10, 10), texture.getPath());
		textured.setFilter(third, 3);
		// The mean around the peak at index 55 is (40 + 4*39 + 4*38.59)/9, about 38.93, within 1
		// of 39.
		assertEquals(40 - Math.hypot(0, 1), textured.map.getPoints()[5 * 10 + 5].z, 1);

		JDefaultHeightMap map = new JDefaultHeightMap(new JDefaultDataMap(dome(10, 10), 10, 10));
		// After setMap, filtering and resetMap work on the 4 by 4 map, so 16 points remain, not
		// the 100 of the first map.
		map.setMap(new JDefaultDataMap(new float[16], 4, 4));
		map.setFilter(third, 3);
		assertEquals(16, map.map.getPoints().length);
		map.resetMap();
		assertEquals(16, map.map.getPoints().length);

		JLineHeightMap lines = new JLineHeightMap();
		lines.setMap(new JLineDataMap(dome(10, 8), 10, 8));
		assertEquals(10, lines.getWidth());
		lines.indexLine(3, JLineHeightMap.LINES_X_AXES);
		lines.resetMap();
		lines.setFilter(third, 3);
		// 80 indexes is 10 times 8; point 44 is at x 4, y 4, one from the centre, where the dome
		// is 39.
		assertEquals(80, lines.map.getIndexes().length);
		assertFalse(Float.isNaN(lines.map.getPoints()[44].z));
		assertEquals(dome(10, 8)[44], lines.map.getPoints()[44].z, 1);
	}

	@Test
	public void lineHeightMapRenders() throws Exception {
		JLineHeightMap map = new JLineHeightMap(new JLineDataMap(dome(100, 80), 100, 80));
		map.indexLine(5, JLineHeightMap.LINES_X_AXES);
		JPanelMap panel = show(map);
		assertTrue(surfacePixels((BufferedImage) panel.getScreenImage()) > 200);
	}

	@Test
	public void keysTurnMoveAndZoomTheViewAndHelpIsShown() throws Exception {
		JPanelMap panel = show(new JDefaultHeightMap(new JDefaultDataMap(dome(60, 60), 60, 60)));
		JControls controls = new JControls(panel, 0.5, 10);
		controls.addText("W - wire");
		panel.setBehavior(controls);
		Thread.sleep(500);
		assertEquals("W - wire", panel.canvas3D.getText()[panel.canvas3D.getText().length - 1]);

		Transform3D before = new Transform3D(), after = new Transform3D();
		panel.getRotation().getTransform(before);
		press(panel, KeyEvent.VK_RIGHT, 0);
		panel.getRotation().getTransform(after);
		assertNotEquals(before, after);

		panel.getTranslation().getTransform(before);
		press(panel, KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK);
		panel.getTranslation().getTransform(after);
		javax.vecmath.Vector3d moved = new javax.vecmath.Vector3d();
		after.get(moved);
		// Shift+Left moves x by minus the step, which is 0.5 for this JControls.
		assertEquals(-0.5, moved.x, 1e-6);

		press(panel, KeyEvent.VK_EQUALS, 0);
		// Equals adds the zoom step of 0.1 to the starting scale of 1.
		assertEquals(1.1, panel.getScalingNumber(), 1e-9);
		panel.setScaling(2);
		panel.getScaling().getTransform(after);
		assertEquals(2, after.getScale(), 1e-6);

		// Home undoes the turns, moves and zoom
		press(panel, KeyEvent.VK_HOME, 0);
		panel.getRotation().getTransform(after);
		assertEquals(new Transform3D(), after);
		panel.getTranslation().getTransform(after);
		assertEquals(new Transform3D(), after);
		panel.getScaling().getTransform(after);
		assertEquals(new Transform3D(), after);
		assertEquals(1.0, panel.getScalingNumber(), 0);
	}

	private static void press(JPanelMap panel, int key, int modifiers) throws Exception {
		// JControls handles keys in processStimulus when Java 3D wakes it, so the 700 ms pause
		// lets that happen before the transforms are read.
		SwingUtilities.invokeAndWait(() -> panel.canvas3D.dispatchEvent(new KeyEvent(panel.canvas3D,
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED)));
		Thread.sleep(700);
	}

	@Test
	public void defaultLightsStayWhenLightsAreRemoved() throws Exception {
		JPanelMap panel = new JPanelMap(new JDefaultHeightMap(new JDefaultDataMap(dome(10, 10), 10, 10)));
		JLight spot = new JLight(JLight.POINT_LIGHT);
		spot.addChilder();
		panel.addLight(spot);
		// The one added light makes 3, so the panel already held 2.
		assertEquals(3, panel.getLightListSize());
		assertEquals(new javax.vecmath.Color3f(0.2f, 0.2f, 0.2f), panel.getColorAmbientLight());
		assertEquals(new javax.vecmath.Color3f(1, 1, 1), panel.getColorDirectLight());
		panel.removeLight(1);
		panel.removeLight();
		panel.removeLight();
		// Three removals bring the list down only to 2, the two lights the panel began with.
		assertEquals(2, panel.getLightListSize());
	}
}
