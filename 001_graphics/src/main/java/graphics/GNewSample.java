/*
 * Modal dialog that collects the size of a new sample. Width and height are entered in
 * micrometres, along with a thickness, a grid step and a material. Each time the width, height or
 * grid spinner changes, setSpinnerWpix divides the micrometre size by the grid step and writes the
 * truncated pixel count into a read-only field. When OK is pressed, those pixel counts, the
 * thickness and the grid step are read back and passed to the main window's right control panel
 * through createNewSample, and then the dialog closes. Both the OK and close handlers end with
 * dispose, and the constructor blocks in setVisible(true) until that happens.
 */
package graphics;

import data.Material;
import data.Parameters;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GNewSample extends JDialog {
	private int width = 380;
	private int height = 270;
	private GMainWindow mw;
	/**
	 * Width in micrometres. wPix holds the matching width in pixels, which setSpinnerWpix derives
	 * from it.
	 */
	private JSpinner wSum;
	private JTextField wPix;

	private JSpinner hSum;
	private JTextField hPix;
	/**
	 * Sample thickness in micrometres. It is passed through unchanged and takes no part in the
	 * pixel conversion.
	 */
	private JSpinner thickS;
	/**
	 * Grid step in micrometres per pixel. It is the divisor for both pixel counts.
	 */
	private JSpinner gridS;

	private JComboBox materialNameCB;

	public GNewSample(GMainWindow parent, ArrayList<Material> materialsAl) {
		super(parent, true);
		mw = parent;

		Dimension spinnerSize = new Dimension(70, 20);
		Dimension labelSize = new Dimension(70, 20);

		// vzhled okna
		JPanelColor window = new JPanelColor(new FlowLayout());

		JPanelColor center = new JPanelColor(new FlowLayout(FlowLayout.LEFT,
				10, 10));
		center.setPreferredSize(new Dimension(400, 160));

		// radka 1
		JPanelColor line1 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,
				0));
		JLabelColor line1text = new JLabelColor(" "
				+ Parameters.getDlgDescription("GNewSample_width"));
		line1text.setPreferredSize(labelSize);
		line1.add(line1text);
		wSum = new JSpinner();
		// Starts at 500 and allows 1 to 1,000,000 in steps of 0.5. The double arguments make the
		// spinner hold Double values.
		wSum.setModel(new SpinnerNumberModel(500.00, 1.00, 1000000.00, 0.50));
		wSum.setPreferredSize(spinnerSize);
		// Keeps the width pixel field in step with this spinner on every change.
		wSum.addChangeListener(new wSumCL());
		line1.add(wSum);
		line1.add(new JLabelColor("um     "));
		wPix = new JTextField();
		// The pixel field is read-only because its value is always computed from the micrometre
		// spinner and the grid step.
		wPix.setEditable(false);
		wPix.setPreferredSize(spinnerSize);
		line1.add(wPix);
		line1.add(new JLabelColor("pix     "));

		center.add(line1);

		// radka 2
		JPanelColor line2 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,
				0));
		JLabelColor line2text = new JLabelColor(" "
				+ Parameters.getDlgDescription("GNewSample_height"));
		line2text.setPreferredSize(labelSize);
		line2.add(line2text);
		hSum = new JSpinner();
		// Starts at 300 and uses the same range and step as the width spinner.
		hSum.setModel(new SpinnerNumberModel(300.00, 1.00, 1000000.00, 0.50));
		hSum.setPreferredSize(spinnerSize);
		hSum.addChangeListener(new hSumCL());
		line2.add(hSum);
		line2.add(new JLabelColor("um     "));
		hPix = new JTextField();
		hPix.setEditable(false);
		hPix.setPreferredSize(spinnerSize);
		line2.add(hPix);
		line2.add(new JLabelColor("pix     "));

		center.add(line2);

		// radka 3
		JPanelColor line3 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,
				0));
		JLabelColor line3text = new JLabelColor(" "
				+ Parameters.getDlgDescription("GNewSample_thick"));
		line3text.setPreferredSize(labelSize);
		line3.add(line3text);
		thickS = new JSpinner();
		// The float step widens to double, so this model also holds Double values: 5 by default,
		// steps of 0.1.
		thickS.setModel(new SpinnerNumberModel(5.00, 1.00, 1000000.00, 0.10f));
		thickS.setPreferredSize(spinnerSize);
		line3.add(thickS);
		line3.add(new JLabelColor("um     "));

		center.add(line3);

		// radka 4 - rastr, curka
		JPanelColor line4 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,
				0));
		JLabelColor line4text = new JLabelColor(" "
				+ Parameters.getDlgDescription("GNewSample_grid"));
		line4text.setPreferredSize(labelSize);
		line4.add(line4text);
		gridS = new JSpinner();
		gridS.setPreferredSize(spinnerSize);
		// The minimum of 0.01 keeps the grid step above zero, so the division in setSpinnerWpix
		// never divides by zero.
		gridS.setModel(new SpinnerNumberModel(0.7, 0.01, 100.00, 0.1));
		gridS.addChangeListener(new gridSCL());
		line4.add(gridS);
		line4.add(new JLabelColor("um     "));

		center.add(line4);

		// These calls must come after gridS exists, because setSpinnerWpix reads it. With the
		// defaults, the width is 500 / 0.7 ≈ 714.29, shown as 714 pixels, and the height is 300 /
		// 0.7 ≈ 428.57, shown as 428.
		setSpinnerWpix(wSum, wPix);
		setSpinnerWpix(hSum, hPix);
		// row 5 : materials
		JPanelColor line5 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,
				0));
		JLabelColor line5text = new JLabelColor(" "
				+ Parameters.getDlgDescription("GNewSample_materials"));
		line5text.setPreferredSize(labelSize);
		line5.add(line5text);

		Material[] materialyArray = new Material[materialsAl.size()];
		for (int i = 0; i < materialsAl.size(); i++) {
			materialyArray[i] = materialsAl.get(i);
		}
		// Shows a snapshot array of the given materials. The selection is not read by the OK
		// handler.
		materialNameCB = new JComboBox(materialyArray);
		materialNameCB.setPreferredSize(new Dimension(150, 22));

		line5.add(materialNameCB);

		center.add(line5);

		// vsechny komponenty na okno
		window.add(center);

		JPanelColor south = new JPanelColor(
				new FlowLayout(FlowLayout.RIGHT, 5, 15));
		south.setPreferredSize(new Dimension(320, 50));

		JButton closeBT = new JButton(Parameters
				.getDlgDescription("GNewSample_closeBT"));
		// Only one default button can be registered. The later call for okBT replaces this one, so
		// Enter triggers OK.
		getRootPane().setDefaultButton(closeBT);
		closeBT.addActionListener(new closeBTAL());
		south.add(closeBT);

		JButton okBT = new JButton(Parameters
				.getDlgDescription("GNewSample_okBT"));
		getRootPane().setDefaultButton(okBT);
		okBT.addActionListener(new okBTAL());
		south.add(okBT);

		window.add(south);

		setContentPane(window);

		// atributy okna
		setTitle(Parameters.getDlgDescription("GNewSample_title"));
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		// nastaveni pozicovani zacatku objectState na pulku
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screenSize.getSize().width - width) / 2;
		int y = (screenSize.getSize().height - height) / 2;
		setLocation(x, y);
		pack();
		setVisible(true);
	}

	private void setSpinnerWpix(JSpinner sUm, JTextField sPix) {
		// The spinner values are parsed from their text form as floats. The cast to int truncates
		// toward zero, so 1.9 pixels becomes 1.
		float sizeReal = Float.parseFloat(sUm.getValue().toString());
		float scale = Float.parseFloat(gridS.getValue().toString());
		int size = (int) (sizeReal / scale);
		sPix.setText(size + "");
	}

	private class okBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The pixel counts are taken from the computed text fields rather than the spinners.
			// This way the sizes shown to the user are exactly the ones passed to createNewSample,
			// together with the grid step as the scale.
			float scale = Float.parseFloat(gridS.getValue().toString());
			int width = Integer.parseInt(wPix.getText());
			int height = Integer.parseInt(hPix.getText());
			float thick = Float.parseFloat(thickS.getValue().toString());

			mw.getRightControlPanel().createNewSample(width, height, thick,
					scale);
			// Closes only after the new sample has been created, so the blocked constructor
			// returns after that call.
			dispose();
		}
	}

	private class closeBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}

	private class wSumCL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			setSpinnerWpix(wSum, wPix);
		}
	}

	private class hSumCL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			setSpinnerWpix(hSum, hPix);
		}
	}

	/**
	 * A change in grid step changes both pixel counts, so both fields are recomputed.
	 */
	private class gridSCL implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			setSpinnerWpix(hSum, hPix);
			setSpinnerWpix(wSum, wPix);
		}
	}

}
