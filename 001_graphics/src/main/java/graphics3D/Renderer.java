package graphics3D;

import TelreNix.JControls;
import TelreNix.JDefaultDataMap;
import TelreNix.JDefaultHeightMap;
import TelreNix.JPanelMap;

import data.ReadData;

import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.vecmath.Point3d;

/**
 * Main class of implementing 3D render engine.
 * 
 */

public class Renderer extends JFrame {

	// ========================================================================	
	// ATTRIBUTES
	// ========================================================================	

	private final double RENDERER_CLIPPING_DISTANCE = 50;
	private static final long serialVersionUID = 1L;

	float[] areaData;
	int width;
	int height;
	
	JPanelMap panel;
	JDefaultHeightMap map;

	boolean keys = false;
	boolean wire = false;
	
	// ========================================================================	
	// CONSTRUCTORS
	// ========================================================================	

	public Renderer(ReadData rd) {
		super();
		
		// render data
		float[][] matrix = rd.getDataFloat();
		// The flattened vector, with width (columns) and height (rows) set below, is what
		// createHeightMap passes to JDefaultDataMap. All three must be set before the window adds
		// the map.
		this.areaData = JDefaultDataMap.matrix2vector(matrix,10.0);
		this.width = rd.getDataCols();
		this.height = rd.getDataRows();
		
		// global keys
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The dispatcher sees key events for the whole application before the focused component
		// does, so Escape, K and W work wherever focus is.
		manager.addKeyEventDispatcher(new MyDispatcher());
		
		// create window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(screenSize.width, screenSize.height);
		setTitle("3D Renderer");

		// create canvas and add it to window
		add("Center", createHeightMap());

		// on close event
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// visible true
		setVisible(true);
		
		// This runs after createHeightMap because it uses panel. Controls start enabled, so keys
		// becomes true here.
		keysOn();
	}

	// ========================================================================	
	// METHODS
	// ========================================================================	

	public JPanel createHeightMap()
	{
		// create default data
		JDefaultDataMap data = new JDefaultDataMap(areaData,width,height);
		
		// create default height map
		map = new JDefaultHeightMap(data);
		
		// set view point of height map
		Point3d viewPoint = new Point3d(0.0,20.0,50.0);	

		// add height map to panel
		panel = new JPanelMap(
				map,	// 3D model
				200,			// cols of values
				200,			// rows of values
				true,
				null,
				viewPoint	// 3D position of view point
		);	
	
		// set clipping distance
		panel.setBackClippingDistance(RENDERER_CLIPPING_DISTANCE);
		
		// compile scene
		panel.compileScene();
		
		return panel;
	}
	
	/**
	 * A new JControls is built on each call. The keys flag must mirror whether controls are
	 * active, because the K handler toggles on it.
	 */
	private void keysOn()
	{
		// on keys - keys control
		JControls controls = new JControls(panel,0.5,10);
		controls.addText("W - [ON/OFF] wiremodel");
		panel.setBehavior(controls);
		keys = true;
	}
	
	private void keysOff()
	{
		// off keys
		panel.setBehavior(new JControls(null));
		keys = false;
	}
	
	// ========================================================================	
	// INNER CLASSES
	// ========================================================================	

	private class MyDispatcher implements KeyEventDispatcher {
		
        @Override
		public boolean dispatchKeyEvent(KeyEvent e) {
            // Only presses are acted on, so each toggle fires on the press and not again on
            // release.
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                	dispose();
                }
                if (e.getKeyCode() == KeyEvent.VK_K)
                {
                	if (!keys)	keysOn(); else keysOff();
                }
                if (e.getKeyCode() == KeyEvent.VK_W)
                {
                	wire = !wire;
                	map.setWireModelMap(wire);
                }
            }
            // Returning false lets normal dispatch continue, so the panel's own controls still
            // receive the same keys.
            return false;
        }
	}
}
