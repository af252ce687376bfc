/*
 * Checks the 3D Renderer window opened from a GMainWindow. One test counts non-background pixels
 * in the view and tries the W, K and Escape keys. The other closes the view with a window-closing
 * event and checks that the main window still obeys the Rotate menu.
 */
package graphics3D;

import static graphics.Gui.*;
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import graphics.GMainWindow;

public class RendererTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void close() throws Exception {
		closeAll();
	}

	private static void key(Renderer r, int code) throws Exception {
		// The key goes to the renderer's panel on the event thread; the 300 ms pause comes before
		// the caller reads its effect.
		SwingUtilities.invokeAndWait(() -> r.panel.dispatchEvent(new KeyEvent(r.panel, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
		Thread.sleep(300);
	}

	@Test
	public void viewShowsTheSampleAndItsKeysWork() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "pit.csv", 80, 60));
		menu(w, "3D view");
		Renderer r = waitWindow(Renderer.class);
		Thread.sleep(2000);
		BufferedImage view = (BufferedImage) r.panel.getScreenImage();
		// The corner pixel sets the background colour, and every other pixel counts as surface.
		int background = view.getRGB(0, 0), surface = 0;
		for (int y = 0; y < view.getHeight(); y++)
			for (int x = 0; x < view.getWidth(); x++)
				if (view.getRGB(x, y) != background)
					surface++;
		assertTrue(surface > 1000);

		key(r, KeyEvent.VK_W);
		assertTrue(r.map.isWireModelMap());
		// K is pressed twice: the first press turns keys off and the second turns them back on.
		key(r, KeyEvent.VK_K);
		assertFalse(r.keys);
		key(r, KeyEvent.VK_K);
		assertTrue(r.keys);
		key(r, KeyEvent.VK_ESCAPE);
		assertFalse(r.isDisplayable());
		assertTrue(w.isDisplayable());
	}

	@Test
	public void closingTheViewLeavesTheProgramRunning() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "close.csv", 60, 40));
		SwingUtilities.invokeLater(() -> w.getRightControlPanel().view3d());
		Renderer r = waitWindow(Renderer.class);
		// Closing the view as a user would must dispose only the view; the Rotate menu must still
		// work, shown by rotation 90 in the title.
		SwingUtilities.invokeAndWait(() -> r.dispatchEvent(new WindowEvent(r, WindowEvent.WINDOW_CLOSING)));
		assertFalse(r.isDisplayable());
		menu(w, "Rotate");
		Thread.sleep(300);
		assertTrue(w.getTitle().contains("rotation 90"));
	}
}
