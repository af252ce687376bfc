/*
 * Modal dialog that shows intersection-line data taken from the main window's data object in a
 * horizontal panel. When Parameters holds a comparison sample, that sample's data is added to the
 * panel. The title lists the line's end points from Parameters. The buttons open a cross-section
 * plot, export the main data to CSV, or close the dialog after clearing the stored line points.
 * The constructor shows the dialog and returns only after it is disposed.
 */
package graphics;

import data.OutputFile;
import data.Parameters;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class GIntersectionLineDlg extends JDialog {
	private int width = 800;
	private int height = 280;
	
	private GMainWindow mw;		//rodičovské okno
	/**
	 * Lets the inner listener classes pass this dialog to GCrossSectionPlot as its owner.
	 */
	private GIntersectionLineDlg my; //já
	
	public IntersectionPanelHorizontal panel;
	
	//konstruktor	
	public GIntersectionLineDlg(GMainWindow parent) {
		super(parent, true);
		mw = parent;
		my = this; 
		
		//obsah okna
		JPanelColor window = new JPanelColor(new BorderLayout());
			// The range is read once when the dialog opens and is not refreshed later.
			float min = parent.getRd().getIntersectionMin();
			float max = parent.getRd().getIntersectionMax();
			window.add(new JLabelColor(" "), BorderLayout.NORTH);
			panel = new IntersectionPanelHorizontal(parent, parent.getRd(), width, 60);
				panel.setMinMax(min, max);
				panel.changeData(parent.getRd().getIntersectionData(), -1.0);
				// The comparison data is added through the one-argument changeData, and only when
				// a comparison sample is set.
				if (Parameters.getCompareSample() != null) {
					panel.changeData(Parameters.getCompareSample().getIntersectionData());
				}
			window.add(panel, BorderLayout.CENTER);
			JPanelColor south = new JPanelColor(new FlowLayout(FlowLayout.RIGHT, 15, 10));
			south.setPreferredSize(new Dimension(width-30, 50));
				JButton generatePlotBT = new JButton(Parameters.getDlgDescription("GIntersectionLine_generatePlotBT"));
					generatePlotBT.addActionListener(new generatePlotBTAL());
					south.add(generatePlotBT);
				//tlačítko ok
				JButton okBT = new JButton(Parameters.getDlgDescription("GIntersectionLine_okBT"));
					okBT.addActionListener(new okBTAL());
					getRootPane().setDefaultButton(okBT);
					south.add(okBT);
				//export data
				JButton exportBT = new JButton(Parameters.getDlgDescription("GIntersectionLine_exportBT"));
					exportBT.addActionListener(new exportBTAL());
					south.add(exportBT);
			window.add(south, BorderLayout.SOUTH);
		
		setContentPane(window);//přiřadí panel oknu 
		// This produces, for example, ": [x1, y1] --- [x2, y2]", appended to the localised title.
		String points = ": ["+Parameters.intersectionX1+", "+Parameters.intersectionY1+"]" + " --- " +
			"["+Parameters.intersectionX2+", "+Parameters.intersectionY2+"]";
		setTitle(Parameters.getDlgDescription("GIntersectionDlg_title") + points);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		
		//umístit do středu obrazovky
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screenSize.getSize().width - width) / 2;
		int y = (screenSize.getSize().height - height) / 2;
		setLocation(x, y);
		pack();
		// Modal, so this blocks until OK or the close button disposes the window.
		setVisible(true); 
		
	}
	
	//tlačítka
	private class okBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Only OK clears the stored line points. Closing through the window frame disposes the
			// dialog without clearing them.
			Parameters.nullIntersectionLinePoints();
			dispose();
		}
	}
	private class generatePlotBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Opens the plot on top of this dialog, with the main window and this dialog passed
			// in.
			new GCrossSectionPlot(mw, my);
		}
	}
	
	
	private class exportBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The chooser starts at the last remembered path, and that path is updated below after
			// a save is approved.
			JFileChooser fc = new JFileChooser(Parameters.getActualFilePathClose());
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			fc.setDialogTitle(Parameters.getDlgDescription("intersectionSaveDlg"));
			int returnVal = fc.showSaveDialog(null);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String name = fc.getSelectedFile().getName();
				Parameters.setActualFilePathClose(fc.getSelectedFile().getAbsolutePath());
				// Only the chosen file's bare name plus "_line.csv" is passed on, so choosing
				// "profile" gives "profile_line.csv". The data exported is the main sample's, not
				// the comparison sample's.
				new OutputFile(name+"_line.csv", mw.getRd().getIntersectionData(), "line");
			}
		}
	}
	


}
