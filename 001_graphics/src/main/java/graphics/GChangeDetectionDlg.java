/*
 * Lets the user pick one of four detection modes in a modal dialog and stores the choice in
 * Parameters. The radio buttons start from Parameters.getDetectionActual and share one
 * ButtonGroup, so at most one is selected. OK writes the selected mode back and then refreshes the
 * right control panel and the menu from it; Close leaves everything unchanged.
 */
package graphics;

import data.Parameters;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;

public class GChangeDetectionDlg extends JDialog{
	
	private int width=330;
	private int height=230;
	private JRadioButtonColor detectionStatisticalRB;
	private JRadioButtonColor detectionSpiralRB;
	private JRadioButtonColor detectionExtremeRB;
	private JRadioButtonColor detectionFocusRB;
	/**
	 * Kept so the OK listener can reach the main window's right control panel and menu.
	 */
	GMainWindow parent;
	
	public GChangeDetectionDlg(GMainWindow parent){
		super(parent,true);
		
		this.parent=parent;
				
		JPanelColor window=new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		
		Dimension rbSize=new Dimension(300,30);
		
		// Joining the group makes the buttons mutually exclusive; if the current mode matches none
		// of the four constants, all four start unselected.
		ButtonGroup detection=new ButtonGroup();
		detectionStatisticalRB=new JRadioButtonColor(Parameters.getDlgDescription("detectionStatistical"));
		if(Parameters.getDetectionActual()==Parameters.DETECTION_STATISTICAL)
			detectionStatisticalRB.setSelected(true);
		else detectionStatisticalRB.setSelected(false);
		detectionStatisticalRB.setPreferredSize(rbSize);
		detection.add(detectionStatisticalRB);
		window.add(detectionStatisticalRB);
		
		detectionSpiralRB=new JRadioButtonColor(Parameters.getDlgDescription("detectionSpiral"));
		if(Parameters.getDetectionActual()==Parameters.DETECTION_SPIRAL)
			detectionSpiralRB.setSelected(true);
		else detectionSpiralRB.setSelected(false);
		detectionSpiralRB.setPreferredSize(rbSize);
		detection.add(detectionSpiralRB);
		window.add(detectionSpiralRB);
		
		detectionExtremeRB=new JRadioButtonColor(Parameters.getDlgDescription("detectionExtreme"));
		if(Parameters.getDetectionActual()==Parameters.DETECTION_EXTREME)
			detectionExtremeRB.setSelected(true);
		else detectionExtremeRB.setSelected(false);
		detectionExtremeRB.setPreferredSize(rbSize);
		detection.add(detectionExtremeRB);
		window.add(detectionExtremeRB);
		
		detectionFocusRB=new JRadioButtonColor(Parameters.getDlgDescription("detectionFocus"));
		if(Parameters.getDetectionActual()==Parameters.DETECTION_FOCUS)
			detectionFocusRB.setSelected(true);
		else detectionFocusRB.setSelected(false);
		detectionFocusRB.setPreferredSize(rbSize);
		detection.add(detectionFocusRB);
		window.add(detectionFocusRB);
		
		JPanelColor buttons=new JPanelColor(new FlowLayout(FlowLayout.RIGHT));
		buttons.setPreferredSize(new Dimension(300, 32));
		JButton closeBT=new JButton(Parameters.getDlgDescription("GChangeDetectionDlg_closeBT"));
		closeBT.addActionListener(new closeBTAL());
		buttons.add(closeBT);
		
		JButton okBT=new JButton(Parameters.getDlgDescription("GChangeDetectionDlg_okBT"));
		getRootPane().setDefaultButton(okBT);
		okBT.addActionListener(new okBTAL());
		buttons.add(okBT);
		
		window.add(buttons);
		
		
		setContentPane(window);
		
		// Centres the fixed 330x230 size on screen; a 1280-wide display gives x=(1280-330)/2=475.
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		int x=(screenSize.getSize().width-width)/2;
		int y=(screenSize.getSize().height-height)/2;
		setLocation(x,y);
		
		setTitle(Parameters.getDlgDescription("GChangeDetectionDlg_title"));
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		
		pack();
		
		setVisible(true);
	}
	
	private class okBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// Because the group allows at most one selection, the order of these tests does not
			// matter; if nothing is selected, the stored mode stays as it was.
			if(detectionStatisticalRB.isSelected())
				Parameters.setDetectionActual(Parameters.DETECTION_STATISTICAL);
			else if(detectionExtremeRB.isSelected())
				Parameters.setDetectionActual(Parameters.DETECTION_EXTREME);
			else if(detectionFocusRB.isSelected())
				Parameters.setDetectionActual(Parameters.DETECTION_FOCUS);
			else if(detectionSpiralRB.isSelected())
				Parameters.setDetectionActual(Parameters.DETECTION_SPIRAL);
			
			// Runs after the setter, so the panel and menu receive the mode just stored, or the
			// previous one if no button was selected.
			parent.getRightControlPanel().pulsDetection(Parameters.getDetectionActual());
			parent.getMenu().setDetectionStatisticalSettings();
			dispose();
		}
	}
	
	private class closeBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// Disposes without touching Parameters, so the mode picked in the buttons is
			// discarded.
			dispose();
		}
	}	
	
}
