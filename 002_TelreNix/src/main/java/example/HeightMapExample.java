package example;

import javax.swing.JFrame;

import TelreNix.JControls;
import TelreNix.JDefaultDataMap;
import TelreNix.JDefaultHeightMap;
import TelreNix.JGraphicLoadMap;
import TelreNix.JPanelMap;

/**
 * Example of TelreNix: shows a grey image as a height map, turned and moved by the keys, and
 * writes the view to a file.
 * Arguments: the grey image (png, jpg or gif) and the file of the view (png).
 */
public class HeightMapExample {

	public static void main(String[] args) {
		String image = args.length > 0 ? args[0] : "heights.png";
		String view = args.length > 1 ? args[1] : "view.png";
		JDefaultHeightMap map = new JDefaultHeightMap(new JDefaultDataMap(new JGraphicLoadMap(image)));
		JPanelMap panel = new JPanelMap(map);
		panel.setBehavior(new JControls(panel));
		panel.compileScene();

		JFrame frame = new JFrame("TelreNix - " + image);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(panel);
		frame.setSize(600, 600);
		frame.setVisible(true);
		panel.saveImage(view, "png");
	}
}
