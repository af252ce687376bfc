package graphics;

import data.Parameters;
import data.ReadData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * Dialog - uprostriedeni, s preddefinovanou velkosti<br>
 * zobrazuje objemy povodnej a porovnavanej vzorky<br>
 * a rozdiel ich objemov.<br>
 */
public class GCompareStatisticsDlg extends JDialog{

	// konstanty:
	
	// konstanty - parametre o velkosti okna (samotneho dialogu)
	private int width = 600;
	/**
	 * Field initializers run in declaration order, so width must stay above these lines. With 600
	 * this gives 550x150 panels and 520x25 file name rows.
	 */
	private final Dimension partSize = new Dimension(width - 50 , 150);
	private final Dimension lineSize = new Dimension(width - 80, 25) ;
	private int height = 560;
		
	// objem povodnych buniek a selekcie
	private double s1[] = {0.00, 0.00, 0.00, 0.00};
	// objem porovnavanych buniek a selekcie
	private double s2[] = {0.00, 0.00, 0.00, 0.00};
	
	/**
	 * Vytvory novy dialog, do nehoz vlozi dodane data.
	 */
	public GCompareStatisticsDlg(GMainWindow parent) {
		// The dialog is modal to the main window.
		super(parent,true);
		
		// nastavenie spolocneho jPanelu:
		JPanelColor window = new JPanelColor(new BorderLayout());
		JPanelColor center = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 20, 10));
		
		// ********** panel so povodna vzorkou **********
		JPanelColor sample1 = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		sample1.setPreferredSize(partSize);
		Border titleBorder = BorderFactory.createTitledBorder( 
			BorderFactory.createLineBorder(Parameters.fontColor), 
			" " + Parameters.getDlgDescription("GCompareStatistics_sample1") + " ", 
			TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, 
			null, Parameters.fontColor);	
		sample1.setBorder(titleBorder);
	
		// do panela pridame nazov suboru nacitaneho do takehoto riadku:
		JTextArea textTA = new JTextArea(Parameters.getOriginalSample().getFileName());
		textTA.setEditable(false);
		textTA.setBackground(Parameters.backgroundColor);
		textTA.setPreferredSize(lineSize);
		textTA.setForeground(Parameters.fontColor);
		textTA.setFont(textTA.getFont().deriveFont(Font.PLAIN, 13f));
		sample1.add(textTA);

		// ziskame objem povodnej vzorky
		sample1.add(new JLabelColor(this.setVolumeData(Parameters.getOriginalSample(), this.s1)));
		center.add(sample1);
		// ******* koniec panela s prvou vzorkou
	
		// ********** panel s druhou vzorkou **********
		JPanelColor sample2 = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		titleBorder = BorderFactory.createTitledBorder( 
			BorderFactory.createLineBorder(Parameters.fontColor), 
			" " + Parameters.getDlgDescription("GCompareStatistics_sample2") + " ", 
			TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, 
			null, Parameters.fontColor);	
		sample2.setPreferredSize(partSize);
		sample2.setBorder(titleBorder);
	
		// nazov suboru porovnavanej vzorky, alebo "---" ak nie je nacitana
		String s = "";
		ReadData compared = Parameters.getCompareSample();
		// A missing compared sample shows "---". setVolumeData then returns an empty label and
		// leaves s2 unchanged.
		if (compared != null) 
			s += Parameters.getCompareSample().getFileName();
		else
			s += "---";
		JTextArea textTA2 = new JTextArea(s);
		textTA2.setEditable(false);
		textTA2.setBackground(Parameters.backgroundColor);
		textTA2.setForeground(Parameters.fontColor);
		textTA2.setPreferredSize(lineSize);
		textTA2.setFont(textTA.getFont().deriveFont(Font.PLAIN, 13f));
		sample2.add(textTA2);
	
		// ziskame objem porovnavanej vzorky
		sample2.add(new JLabelColor(this.setVolumeData(Parameters.getCompareSample(), this.s2)));
		center.add(sample2);
		// ******* koniec panela s druhou vzorkou

		// ********** panel s porovnanim vzoriek **********
		JPanelColor sample3 = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		titleBorder = BorderFactory.createTitledBorder( 
			BorderFactory.createLineBorder(Parameters.fontColor), 
			" " + Parameters.getDlgDescription("GCompareStatistics_sampleCompare") + " ", 
			TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, 
			null, Parameters.fontColor);	
		// The comparison panel has no file name row, so it is one line shorter: 150 - 25 = 125 px
		// high.
		sample3.setPreferredSize(new Dimension(partSize.getSize().width, partSize.getSize().height - lineSize.getSize().height));
		sample3.setBorder(titleBorder);
	
		// Runs only after both volume panels are built, because setVolumeData fills s1 and s2
		// there. With no compared sample, s2 stays all zeros, so each difference equals the
		// original volume.
		JLabelColor sampleCompareLB = new JLabelColor(this.setDifferenceData(this.s1, this.s2));
		sample3.add(sampleCompareLB);
		center.add(sample3);
		// ******* koniec panela s porovnanim vzoriek

		// ********** panel s tlacitkom OK **********
		JPanelColor south = new JPanelColor(new FlowLayout(FlowLayout.RIGHT, 5, 15));
		south.setPreferredSize(new Dimension(width - 40, 50));
		
		// vytvorime si a pridame tlacitko OK (zatvori dialog)
		JButton okBT = new JButton(Parameters.getDlgDescription("GCompareStatistics_okBT"));
		// Enter also triggers OK and closes the dialog.
		getRootPane().setDefaultButton(okBT);
		okBT.addActionListener(new okBTAL());
		south.add(okBT);
		
		// pridanie panela do hlavneho panela
		center.add(south, BorderLayout.SOUTH);

		window.add(center, BorderLayout.CENTER);
		
		// nastavenie hlavneho panela
		setContentPane(window);
		setTitle(Parameters.getDlgDescription("GCompareStatistics_title"));
		setBackground(Parameters.backgroundColor);
		// Closing the window disposes it just as OK does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// pack sizes the dialog from this preferred size of 600x560.
		setPreferredSize(new Dimension(width , height));
		
		// vystredujeme okno
		Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
		// This centers the window. For example, a 1920x1080 screen gives x = (1920-600)/2 = 660
		// and y = (1080-560)/2 = 260. The result is negative on a screen smaller than the dialog.
		int x = (screenSize.getSize().width- width)/2;
		int y = (screenSize.getSize().height- height)/2;
    
        setLocation(x,y);
        
        // velkost okna na minimum
		pack();
		// The dialog is modal, so this call blocks until OK or close disposes it. It must stay
		// last, after pack and setLocation.
		setVisible(true);

	} 	// koniec konstruktoru


	/**
	 * Metoda vypocita objemy vzorky, ulozi ich do pola (sam)<br>
	 * a vrati z nich formatovany retazec.<br>
	 * Ak vzorka (rd) nie je zadana, vrati prazdny retazec.<br>
	 * <p>
	 * 
	 * @param rd
	 * @param sam
	 */
	private String setVolumeData(ReadData rd, double[] sam) {
		// sam is written only for a non-null sample, so the caller's zeros remain otherwise.
		if (rd != null) {
			// The index order (outside total, outside selection, inside total, inside selection)
			// must match the pairs that setDifferenceData subtracts.
			sam[0] = rd.countVolume(false , true );			// vonkajsok - cely objem 
			sam[1] = rd.countVolume(true , true );			// vonkajsok - selekcia
			sam[2] = rd.countVolume(false , false );		// vnutro - cely objem
			sam[3] = rd.countVolume(true , false );			// vnutro - selekcia
			
			String s = "<html><table>";
			
			// prvy riadok v tabulke s nazvami stlpcov:
			s+= "<tr><td></td><td>" 
					+ Parameters.getDlgDescription("GStatistics_volumeGlobal") + " &nbsp;  &nbsp; </td><td>" 
					+ Parameters.getDlgDescription("GStatistics_volumeSelection") + "</td></tr>";
			
			// druhy riadok pre objem - Vonkajsok:
			s+= "<tr><td>" + Parameters.getDlgDescription("GStatistics_volumeUp") + " &nbsp;  &nbsp; </td>";
				// The values are concatenated as raw doubles, with no rounding applied.
				s+= "<td>" + sam[0] + " um<sup>3</sup></td>";
				s+= "<td>" + sam[1] + " um<sup>3</sup></td>";
			s+= "</tr>";
			
			// tretij riadok pre objem - Vnutro:
			s+= "<tr><td>" + Parameters.getDlgDescription("GStatistics_volumeUnder") + " &nbsp;  &nbsp; </td>";
				s+= "<td>" + sam[2] + " um<sup>3</sup></td>";
				s+= "<td>" + sam[3] + " um<sup>3</sup></td>";
			s+= "</tr>";
			
			s+= "</table></html>";
			
			return s;
		}
		else {
			return "";
		}

		
	}


	/**
	 * Metoda vypocita rozdiely z ziskanych objemov.<br>
	 * Tie spracuje do formatovaneho retazca, ktory vrati metoda.<br>
	 * <p>
	 * 
	 * @param sam1
	 * @param sam2
	 */
	private String setDifferenceData(double[] sam1, double[] sam2) {
		String s = "<html><table>";
		
		// prvy riadok v tabulke s nazvami stlpcov:
		s+= "<tr><td></td><td>" 
				+ Parameters.getDlgDescription("GStatistics_volumeGlobal") + " &nbsp;  &nbsp; </td><td>" 
				+ Parameters.getDlgDescription("GStatistics_volumeSelection") + "</td></tr>";
		
		// druhy riadok pre objem - Vonkajsok:
		s+= "<tr><td>" + Parameters.getDlgDescription("GStatistics_volumeUp") + " &nbsp;  &nbsp; </td>";
			// The difference is original minus compared, so it is positive when the original
			// sample is larger.
			s+= "<td>" + (sam1[0] - sam2[0]) + " um<sup>3</sup></td>";
			s+= "<td>" + (sam1[1] - sam2[1]) + " um<sup>3</sup></td>";
		s+= "</tr>";
		
		// tretij riadok pre objem - Vnutro:
		s+= "<tr><td>" + Parameters.getDlgDescription("GStatistics_volumeUnder") + " &nbsp;  &nbsp; </td>";
			s+= "<td>" + (sam1[2] - sam2[2]) + " um<sup>3</sup></td>";
			s+= "<td>" + (sam1[3] - sam2[3]) + " um<sup>3</sup></td>";
		s+= "</tr>";
		
		s+= "</table></html>";
		
		return s;
		
	}



	// -------------------------------------------------------------------------------------
	//     listeners
	// -------------------------------------------------------------------------------------
	
	/**
	 * Spravanie sa pre tlacidlo OK - zatvori dialog.<br>
	 * <p>
	 * 
	 */
	private class okBTAL implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
		
	}
	

}  // koniec triedy
