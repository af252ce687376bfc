package TelreNix;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Vector3f;

/**
 * Keyboard control of the view of a <code>JPanelMap</code>: turning, moving and zooming the map and
 * the help lines shown on the canvas. Set it with <code>JPanelMap.setBehavior</code>; without a
 * panel it reacts to no key.
 */
public class JControls extends Behavior {
	private static final double DEFAULT_STEP = 0.5;
	private static final int DEFAULT_ANGLE = 10;
	private static final double ZOOM_STEP = 0.1;

	private final JPanelMap panel;
	private final double step; // distance of one move
	private final double angle; // angle of one turn in radians
	private final ArrayList<String> texts = new ArrayList<String>();
	private boolean textVisible = true;
	private WakeupOnAWTEvent wakeup;

	/**
	 * @param panel panel whose view the keys control, or null for no control
	 * @param step distance of one move
	 * @param angle angle of one turn in degrees
	 */
	public JControls(JPanelMap panel, double step, int angle) {
		this.panel = panel;
		this.step = step;
		this.angle = Math.toRadians(angle);
		texts.add("Arrows - turn around X and Y");
		texts.add("Page Up/Down - turn around Z");
		texts.add("Shift + arrows - move left, right, up, down");
		texts.add("Shift + Page Up/Down - move near, far");
		texts.add("+/- - zoom in, out");
		texts.add("Home - reset the camera");
		texts.add("H - [ON/OFF] help");
	}

	public JControls(JPanelMap panel) {
		this(panel, DEFAULT_STEP, DEFAULT_ANGLE);
	}

	/**
	 * Adds a line to the help shown on the canvas.
	 */
	public void addText(String text) {
		texts.add(text);
		showTexts();
	}

	private void showTexts() {
		if (panel != null) {
			panel.setTexts(texts.toArray(new String[texts.size()]));
			panel.setVisiableText(textVisible);
		}
	}

	@Override
	public void initialize() {
		if (panel == null)
			return;
		showTexts();
		wakeup = new WakeupOnAWTEvent(KeyEvent.KEY_PRESSED);
		wakeupOn(wakeup);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void processStimulus(Enumeration criteria) {
		while (criteria.hasMoreElements()) {
			Object criterion = criteria.nextElement();
			if (criterion instanceof WakeupOnAWTEvent) {
				for (AWTEvent event : ((WakeupOnAWTEvent) criterion).getAWTEvent()) {
					keyPressed((KeyEvent) event);
				}
			}
		}
		wakeupOn(wakeup);
	}

	private void keyPressed(KeyEvent e) {
		float move = (float) step;
		boolean shift = e.isShiftDown();
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			if (shift) panel.setTranslation(new Vector3f(-move, 0, 0)); else panel.setRotationY(-angle);
			break;
		case KeyEvent.VK_RIGHT:
			if (shift) panel.setTranslation(new Vector3f(move, 0, 0)); else panel.setRotationY(angle);
			break;
		case KeyEvent.VK_UP:
			if (shift) panel.setTranslation(new Vector3f(0, move, 0)); else panel.setRotationX(-angle);
			break;
		case KeyEvent.VK_DOWN:
			if (shift) panel.setTranslation(new Vector3f(0, -move, 0)); else panel.setRotationX(angle);
			break;
		case KeyEvent.VK_PAGE_UP:
			if (shift) panel.setPositionCamera(new Vector3f(0, 0, -move)); else panel.setRotationZ(angle);
			break;
		case KeyEvent.VK_PAGE_DOWN:
			if (shift) panel.setPositionCamera(new Vector3f(0, 0, move)); else panel.setRotationZ(-angle);
			break;
		case KeyEvent.VK_PLUS:
		case KeyEvent.VK_ADD:
		case KeyEvent.VK_EQUALS:
			panel.setScaling(panel.getScalingNumber() + ZOOM_STEP);
			break;
		case KeyEvent.VK_MINUS:
		case KeyEvent.VK_SUBTRACT:
			panel.setScaling(panel.getScalingNumber() - ZOOM_STEP);
			break;
		case KeyEvent.VK_HOME:
			// The turns, moves and zoom of the keys are undone as well as the camera.
			panel.setRotation(new TransformGroup());
			panel.setTranslation(new TransformGroup());
			panel.setScaling(new TransformGroup());
			panel.scaling = 1;
			panel.setPositionCamera(panel.getPositionCamera());
			break;
		case KeyEvent.VK_H:
			textVisible = !textVisible;
			panel.setVisiableText(textVisible);
			break;
		default:
			break;
		}
	}
}
