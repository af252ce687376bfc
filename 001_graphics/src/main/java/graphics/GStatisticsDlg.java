package graphics;

import data.Parameters;
import data.ReadData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * graphical user interface for statistics information
 */
public class GStatisticsDlg extends JDialog{

    // atribures 
    private int width=620, height= 500;  
    private JLabelColor volumeLB;
    private Dimension radioButtonSize= new Dimension(195,20);
    private Dimension radioButtonSpaceSize= new Dimension(160,20);
	private JRadioButtonColor middle1RB, middle2RB, middle3RB;
	private JTextField middleTF;
	private GMainWindow mw;
	private ReadData rd;
	
	public GStatisticsDlg(GMainWindow parent){
	
		super (parent, true);
		
		mw=parent;
		rd= mw.getRd();
		
		// main window container
		JPanelColor window = new JPanelColor(new BorderLayout());
		
		// center-left
		JPanelColor center = new JPanelColor(new FlowLayout(FlowLayout.LEFT,10,10));


			// building control panel
			// basic information about selected sample
			String s="<html>";
			s+="<table><tr><td><br><font size=\"+1\"><i>" + Parameters.getDlgDescription("GStatistics_sampleSize") + "</i></font></td><td></td></tr>";
			s+="<tr><td>" + Parameters.getDlgDescription("GStatistics_sampleLength") + "</td><td>"+rd.getScaleXString()+"</td></tr>";			
			s+="<tr><td>" + Parameters.getDlgDescription("GStatistics_sampleWidth") + "</td><td>"+rd.getScaleYString()+"</td></tr>";			
			s+="<tr><td>" + Parameters.getDlgDescription("GStatistics_sampleMinHeight") + " &nbsp; " + "</td><td>"+rd.getMinString()+"</td></tr>";			
			s+="<tr><td>" + Parameters.getDlgDescription("GStatistics_sampleMaxHeight") + " &nbsp; " + "</td><td>"+rd.getMaxString()+"</td></tr><br><br><br><br>";
			s+="</html>";
		
			JLabelColor  sizeLB= new JLabelColor(s);
			sizeLB.setPreferredSize(new Dimension(310,140));
			// Same bold 13 pt font as the volume label, so both tables match.
			sizeLB.setFont(sizeLB.getFont().deriveFont(Font.BOLD, 13.0f));
			center.add(sizeLB);

			JLabelColor  imageSize= new JLabelColor();
			imageSize.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/" + "statistics1.gif")));
			center.add(imageSize);

			// volumes of the sample
			volumeLB= new JLabelColor(setVolumeData());
			volumeLB.setPreferredSize(new Dimension(310,160));
			volumeLB.setFont(volumeLB.getFont().deriveFont(Font.BOLD, 13.0f));
			center.add(volumeLB);

			JLabelColor  imageVolume= new JLabelColor();
			imageVolume.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/" + "statistics2.gif")));
			center.add(imageVolume);


			// space between particular parts
			JPanelColor lineSpace= new JPanelColor();
			lineSpace.setPreferredSize(new Dimension(width-10,20));
			center.add(lineSpace);


			// study about the middle
			JPanelColor line1= new JPanelColor(new GridLayout(3,3));

			JLabelColor  middleTextLB= new JLabelColor(" "+Parameters.getDlgDescription("GStatistics_middleTextLB"));
			middleTextLB.setPreferredSize(radioButtonSpaceSize);
			line1.add(middleTextLB);				

			ButtonGroup middleGroup= new ButtonGroup();
			middle1RB= new JRadioButtonColor(Parameters.getDlgDescription("GStatistics_middle1RB"));
			middle1RB.addActionListener(new middleRBAL());
			middle1RB.setPreferredSize(radioButtonSize);
			// The first method starts selected, matching the initial value in middleTF. The
			// ButtonGroup keeps exactly one button selected after that.
			middle1RB.setSelected(true);
			middleGroup.add(middle1RB);
			line1.add(middle1RB);

			line1.add(new JLabelColor());
			// space between particular parts
			JLabelColor  middleSpaceLB= new JLabelColor();
			middleSpaceLB.setPreferredSize(radioButtonSpaceSize);
			line1.add(middleSpaceLB);


			middle2RB= new JRadioButtonColor(Parameters.getDlgDescription("GStatistics_middle2RB"));
			middle2RB.addActionListener(new middleRBAL());
			middle2RB.setPreferredSize(radioButtonSize);
			middle2RB.setSelected(false);
			middleGroup.add(middle2RB);
			line1.add(middle2RB);
			center.add(line1);

			line1.add(new JLabelColor());
			// space between particular parts
			JLabelColor  middleSpace2LB= new JLabelColor();
			middleSpace2LB.setPreferredSize(radioButtonSpaceSize);
			line1.add(middleSpace2LB);


			middle3RB= new JRadioButtonColor(Parameters.getDlgDescription("GStatistics_middle3RB"));
			middle3RB.addActionListener(new middleRBAL());
			middle3RB.setPreferredSize(radioButtonSize);
			middle3RB.setSelected(false);
			middleGroup.add(middle3RB);
			line1.add(middle3RB);

			JPanelColor cell1= new JPanelColor(new FlowLayout(FlowLayout.LEFT,0,0));
			middleTF= new JTextField(String.valueOf(Parameters.round(rd.getMiddle(),3)));
			middleTF.setPreferredSize(new Dimension(80,22));
			// Display only. The value changes only through the radio buttons, rounded to 3
			// decimals.
			middleTF.setEditable(false);
			cell1.add(new JLabelColor("     "));
			cell1.add(middleTF);
			line1.add(cell1);

			center.add(line1);


		// south of the window
		JPanelColor south= new JPanelColor(new FlowLayout(FlowLayout.RIGHT,5,15));
		south.setPreferredSize(new Dimension(width-30, 50));
		JButton pulsDetectionBT= new JButton(Parameters.getDlgDescription("GStatistics_pulsDetectionBT"));
		pulsDetectionBT.addActionListener(new pulsDetectionBTAL());
		south.add(pulsDetectionBT);

		JButton okBT= new JButton(Parameters.getDlgDescription("GStatistics_okBT"));
		okBT.addActionListener(new okBTAL());
		// Enter triggers OK, which closes the dialog.
		getRootPane().setDefaultButton(okBT);			
		south.add(okBT);
	
		center.add(south, BorderLayout.SOUTH);

		
		window.add(center, BorderLayout.CENTER);
		
		setContentPane(window);
		
		setTitle(Parameters.getDlgDescription("GStatistics_title"));
		
		// if the window is closed, we launch method dispose. Without additional stops.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		// set size, position etc. depending on actual resolution of the screen
		setPreferredSize(new Dimension(width,height)); 
		Dimension screenSize= Toolkit.getDefaultToolkit().getScreenSize();
		// Centred using the fixed width and height. For example, a 1920 wide screen gives x =
		// (1920-620)/2 = 650.
		int x= (screenSize.getSize().width-width) / 2;
		int y= (screenSize.getSize().height-height) / 2;
		setLocation(x, y);
		pack();
		
		// we shout show the window
		setVisible(true);
	}

	
	// builds the html table with the volumes of the sample, global and in the selection
	private String setVolumeData(){
		String s="<html><font size=\"+1\"><br><i>"+ Parameters.getDlgDescription("GStatistics_sampleVolume") + "</i></font><table>";
		s+="<tr><td></td><td>" + Parameters.getDlgDescription("GStatistics_volumeGlobal") + " &nbsp;  &nbsp; " +
									"</td><td>" + Parameters.getDlgDescription("GStatistics_volumeSelection") + "</td></tr>";			

		s+="<tr><td>" + Parameters.getDlgDescription("GStatistics_volumeUp") + " &nbsp;  &nbsp; " + "</td>";			
			// The first countVolume argument picks the selection column (false = global, true =
			// selection). The second picks the row (true = up, false = under).
			s+="<td>"+rd.countVolume(false, true) + " "+ rd.getUnitZ()+"<sup>3</sup></td>";		
			s+="<td>"+rd.countVolume(true, true) + " "+ rd.getUnitZ()+"<sup>3</sup></td>";		
		s+="</tr>";
		
		s+="<tr><td>" + Parameters.getDlgDescription("GStatistics_volumeUnder") + " &nbsp;  &nbsp; " + "</td>";			
			s+="<td>"+rd.countVolume(false, false) + " "+ rd.getUnitZ()+"<sup>3</sup></td>";		
			s+="<td>"+rd.countVolume(true, false) + " "+ rd.getUnitZ()+"<sup>3</sup></td>";		
		s+="</tr>";

		s+="</table></html>";
		return s;		
	}
	

	private class middleRBAL implements ActionListener{
		// recounts the middle by the selected method and shows the new value and volumes
		public void actionPerformed(ActionEvent e){

			// Stays 0.0 only if no button is selected, which the group with a preselected button
			// does not allow.
			double middle=0.0;

			if (middle1RB.isSelected()) 			middle= rd.getMiddle1();
			else if (middle2RB.isSelected())		middle= rd.getMiddle2();
			else if (middle3RB.isSelected())		middle= rd.getMiddle3();
	
			// The right panel is recounted first, and the volume table is rebuilt afterwards so it
			// is read after the new middle is set.
			mw.getRightControlPanel().middleRecount(middle);
			middleTF.setText(String.valueOf(Parameters.round(middle,3)));
			
			// setVolumeData
			volumeLB.setText(setVolumeData());
			
		}
	}//end of middleRBAL

	private class okBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// we close the dialog but we dont return any data
			dispose();
		}
	}//end of okBTAL
	
	private class pulsDetectionBTAL implements ActionListener{
		// if we click on this button, we will to do the pulse detection by selected method
		public void actionPerformed(ActionEvent e){
			// Uses the detection method currently stored in Parameters, not a choice made in this
			// dialog.
			mw.getRightControlPanel().pulsDetection(Parameters.getDetectionActual());
			
			// setVolumeData, the volumes are shown again after the detection
			volumeLB.setText(setVolumeData());
		}
	}//end of pulsDetectionBTAL

}//end of class
