/*
 * Tests the laser burn mode. Pulses are chosen through the Laser marks menu, a cancelled or
 * unreadable choice is refused, a pulse is burnt by a click and by the Burn button, and leaving
 * burn mode must restore the original heights. The second test works the laser dialog's spinner,
 * checks that signal drawing ends for pulses shorter than a pixel, and checks that failed Laser
 * and Material writes are reported. Parameters.actualPuls and the laser-shown flag are static
 * state checked between these steps.
 */
package graphics;

import static graphics.Gui.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.Laser;
import data.Material;
import data.Parameters;
import data.Puls;
import data.ReadData;

public class BurnModeTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void close() throws Exception {
		closeAll();
	}

	/**
	 * The sum of all heights shows how much a burn added, whatever the burnt points are.
	 */
	private static double sum(ReadData rd) {
		double s = 0;
		for (float[] row : rd.getDataFloat())
			for (float h : row)
				s += h;
		return s;
	}

	@Test
	public void burnModeBurnsThePulseWhereAskedAndLeavesTheOriginal() throws Exception {
		GMainWindow w = open(sample(dir.getRoot(), "burn.csv", 80, 60));
		float before = w.getRd().getDataHeight(10, 12);

		menu(w, "Laser marks");
		JFileChooser fc = waitChooser();
		// Cancelling the chooser brings an error dialog, which is dismissed. Laser mode must stay
		// off.
		SwingUtilities.invokeAndWait(fc::cancelSelection);
		Window error = waitWindow(x -> !find(x, JOptionPane.class).isEmpty());
		SwingUtilities.invokeAndWait(error::dispose);
		assertFalse(Parameters.isLaserShown());

		// a pulse that can't be read is refused like Cancel
		menu(w, "Laser marks");
		choose(file(dir.getRoot(), "broken.puls", "five\n5\n0.5\n0.5\n"), null);
		// A pulse file with an unreadable width brings two error dialogs, and both are dismissed.
		for (int i = 0; i < 2; i++) {
			error = waitWindow(x -> !find(x, JOptionPane.class).isEmpty());
			SwingUtilities.invokeAndWait(error::dispose);
		}
		Thread.sleep(300);
		assertFalse(Parameters.isLaserShown());
		assertNull(Parameters.actualPuls);

		menu(w, "Laser marks");
		// The pulse file is read from data/pulses in the working directory.
		choose(new File("data/pulses/crater_1.puls"), null);
		assertTrue(Parameters.isLaserShown());
		Puls pulse = Parameters.actualPuls;
		assertEquals(10, pulse.getWidth());

		menu(w, "Hide ruler");
		clickSample(w, 12, 10);
		// The click at x 12, y 10 is read as row 10, column 12, and that point must sink by
		// exactly 3.0.
		assertEquals(before - 3.0, w.getRd().getDataHeight(10, 12), 1e-4);

		double pulseSum = 0;
		for (int i = 0; i < 10; i++)
			for (int j = 0; j < 10; j++)
				pulseSum += pulse.getData()[i][j];
		double whole = sum(w.getRd());
		press(w, "Burn");
		// Each of the pulse's 100 values is added once, so the total grows by the pulse's sum.
		assertEquals(whole + pulseSum, sum(w.getRd()), 1e-2);

		menu(w, "Leave burn mode");
		Thread.sleep(300);
		assertFalse(Parameters.isLaserShown());
		// A delta of 0 demands the exact original height after leaving burn mode.
		assertEquals(before, w.getRd().getDataHeight(10, 12), 0);

		// a pulse of odd size burns whole
		StringBuilder odd = new StringBuilder("7\n13\n0.5\n0.5");
		for (int i = 0; i < 7; i++)
			odd.append("\n-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1");
		Parameters.actualPuls = new Puls(file(dir.getRoot(), "odd.puls", odd + "\n").getPath());
		whole = sum(w.getRd());
		w.getRd().burnPuls(40, 30);
		// 7 * 13 = 91 points of -1, all within the 80 x 60 sample around column 40, row 30, so the
		// total must drop by exactly 91.
		assertEquals(whole - 91, sum(w.getRd()), 1e-2);
	}

	@Test
	public void laserDialogSpinnersAndSignalWorkAndFailedWritesAreReported() throws Exception {
		// Created later on the EDT and with no owner, since the dialog may be modal.
		SwingUtilities.invokeLater(() -> new GLaserDlg(null, null));
		GLaserDlg dlg = waitWindow(GLaserDlg.class);
		// The second colour-bordered panel holds the pulse controls, and its first spinner is the
		// constant.
		JPanelBorderColor pulse = find(dlg, JPanelBorderColor.class).get(1);
		JSpinner constant = find(pulse, JSpinner.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			pulse.setConst(2.5f);
			constant.setValue(constant.getNextValue());
		});
		// After setConst(2.5), one step up must give 2.6.
		assertEquals(2.6, ((Number) constant.getValue()).doubleValue(), 1e-6);
		dlg.dispose();

		// pulses shorter than a pixel still end the signal
		MyPanelLaserDraw draw = new MyPanelLaserDraw();
		draw.setSize(300, 100);
		// The signal runs on its own thread, so a loop that never ends shows as a live thread
		// after five seconds instead of hanging the test.
		Thread signal = new Thread(() -> draw.generateSignal(0.5f, 0.5f, 1, 2));
		signal.start();
		signal.join(5000);
		assertFalse(signal.isAlive());

		// Both paths lie in a folder that does not exist. Each constructor must report the failure
		// in a dialog, and runs on the EDT later so that dialog cannot block the test thread.
		for (Runnable write : new Runnable[] {() -> new Laser("missing/laser"), () -> new Material("missing/material")}) {
			SwingUtilities.invokeLater(write);
			Window error = waitWindow(x -> !find(x, JOptionPane.class).isEmpty());
			SwingUtilities.invokeAndWait(error::dispose);
		}
	}
}
