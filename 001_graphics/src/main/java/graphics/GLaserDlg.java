package graphics;

import data.Laser;
import data.Parameters;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class represents dialog for creating or editing object Laser.
 */
@SuppressWarnings("serial")
public class GLaserDlg extends JDialog {

	/**
	 * CREATE lets the name be typed and rejects a name whose file already exists. CHANGE locks the
	 * name field.
	 */
	static final int CREATE=0;
	static final int CHANGE=1;
	
	private int width=830;
	private int height=600;
	private GMainWindow mw;
	private GLaserEditDlg laserEditDlg;

	private int state;
	
	private JTextField laserNameTF;
	private MyPanelLaserDraw drawingArea;
	private JSpinner frekvenceS;
	private JSpinner pulsWidthS;
	private JSpinner clonaS;
	private JSpinner speedS;
	private JSpinner proudS;
	private Dimension sizeLabel=new Dimension(90,25);
	private Dimension sizeSpinner=new Dimension(80,22);
	private JPanelBorderColor intensityPBC;
	private JPanelBorderColor pulsPBC;
	private JPanelBorderColor unpulsPBC;
	/**
	 * One-shot switch read by frekvenceSCL. When false, the next frequency change only redraws and
	 * does not rescale the pulse times. The listener sets it back to true.
	 */
	private boolean active=true;
	
	/**
	 * The dialog is modal, and setVisible(true) at the end blocks until it is disposed. So this
	 * constructor returns only after the user closes the dialog.
	 */
	public GLaserDlg(GMainWindow parent, String laserName, int state, GLaserEditDlg laserEditDlg){
		// make the dialog modal - user can only use this dialog window meanwhile modal dialog window is opened
		super(parent, true);
		
		this.state=state;
		mw=parent; // reference to main window
		this.laserEditDlg=laserEditDlg; // reference to dialog for editing laser
		
		/*
		 *  create dialog window panels
		 */
		
		JPanelColor window=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,10));

		JPanelColor windowMainPart=new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		windowMainPart.setPreferredSize(new Dimension(width,450));

		JPanelColor laserP=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 0,0));
		laserP.setPreferredSize(new Dimension(width-20,30));
			JPanelColor line1=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,10));
				line1.add (new JLabelColor(Parameters.getDlgDescription("GLaserDlg_line1LB")+" "));
				laserNameTF=new JTextField(laserName);
				if (state==CHANGE) laserNameTF.setEditable(false); // can't edit name of laser in edit state
				laserNameTF.setPreferredSize(new Dimension (260,25));
				line1.add(laserNameTF);
				laserP.add(line1);
					
			window.add(laserP);
			
			
		JPanelColor left=new JPanelColor(new GridLayout(1,3));
			// These three panels must exist before createLaserPropertiesPanel runs, because
			// countFrequency there reads pulsPBC and unpulsPBC.
			intensityPBC=new JPanelBorderColor(this, Parameters.getDlgDescription("GLaserDlg_intensityPBC"), "P", "W",'I',100,1,Parameters.LASER_POWER_MAX,1); // set intensity
			pulsPBC=new JPanelBorderColor(this,Parameters.getDlgDescription("GLaserDlg_pulsPBC"), "T", "ms",'P',10,1,1000,0.1f);
	        unpulsPBC=new JPanelBorderColor(this, Parameters.getDlgDescription("GLaserDlg_unpulsPBC"), "T", "ms",'N',10,1,1000,0.1f);
				
			left.add(intensityPBC);
			left.add(pulsPBC);
			left.add(unpulsPBC);
		windowMainPart.add(left);
			
		JPanelColor description=new JPanelColor(new FlowLayout(FlowLayout.LEFT));
			drawingArea=new MyPanelLaserDraw(); // create panel, where laser pulses are drawn
			drawingArea.setPreferredSize(new Dimension(width-50,160));
		description.add(drawingArea);
		windowMainPart.add(description);
			
		windowMainPart.add(createLaserPropertiesPanel()); // create panel with other laser properties (like frequency, speed...)
			
		// panel with buttons "close" and "OK"	
		JPanelColor buttonsP=new JPanelColor(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		buttonsP.setPreferredSize(new Dimension(width-20,30));
			JButton okBT=new JButton(Parameters.getDlgDescription("GLaserDlg_okBT"));
			okBT.addActionListener(new okBTAL());
		buttonsP.add(okBT);

			JButton closeBT=new JButton(Parameters.getDlgDescription("GLaserDlg_closeBT"));
			closeBT.addActionListener(new closeBTAL());
		buttonsP.add(closeBT);
			
			
		/*
		 * put panels together and draw them
		 */
		
		window.add (windowMainPart);
		window.add(buttonsP);
			
		setContentPane (window);
	        
		setTitle(Parameters.getDlgDescription("GLaserDlg_title"));
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setPreferredSize (new Dimension(width,height));
		// set up dialog viewing position
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the dialog on screen. For example, a 1920 pixel wide screen gives
		// x=(1920-830)/2=545.
		int x = (screenSize.getSize().width-width)/2;
		int y = (screenSize.getSize().height-height)/2;
		setLocation(x,y);
		pack();

		// Draw before setVisible, because the modal setVisible does not return until the dialog
		// closes.
		actualizeLaserDraw();
        setVisible(true);
	}
	
	
	/*
	 * Create panel with controllers for setting laser properties (like frequency, speed...)
	 */
	private JPanelColor createLaserPropertiesPanel() {
		JPanelColor panel=new JPanelColor(new GridLayout(5,1));
			FlowLayout fl=new FlowLayout(FlowLayout.LEFT, 0,1);
			// first line of laser properties
			JPanelColor line1=new JPanelColor(fl);
				JLabelColor lb1=new JLabelColor(Parameters.getDlgDescription("GLaserDlg_frekvence")+" ");
				lb1.setPreferredSize(sizeLabel);
				line1.add(lb1);
				frekvenceS=new JSpinner();
				frekvenceS.setPreferredSize(sizeSpinner);
				frekvenceS.setModel(new SpinnerNumberModel(1,1,1000,1));
				// This runs before the change listener is attached, so the initial value does not
				// rescale the pulse times.
				countFrequency(true); // set frequency from pulsPBC and unpulsPBC
				frekvenceS.addChangeListener(new frekvenceSCL());
				line1.add(frekvenceS);
				line1.add (new JLabelColor(" "+Parameters.getDlgDescription("GLaserDlg_frekvenceUnit")));
			panel.add(line1);
					
			// second line - pulse width
			JPanelColor line2=new JPanelColor(fl);
				JLabelColor lb2=new JLabelColor(Parameters.getDlgDescription("GLaserDlg_laserWidth")+" ");
				lb2.setPreferredSize(sizeLabel);
				line2.add(lb2);
				pulsWidthS=new JSpinner();
				pulsWidthS.setPreferredSize(sizeSpinner);
				pulsWidthS.setModel(new SpinnerNumberModel(0.01,0,1000,0.01));
				line2.add(pulsWidthS);
				line2.add (new JLabelColor(" "+Parameters.getDlgDescription("GLaserDlg_laserWidthUnit")));
			panel.add(line2);
					
			// third line - laser clona
			JPanelColor line3=new JPanelColor(fl);
				JLabelColor lb3=new JLabelColor(Parameters.getDlgDescription("GLaserDlg_clona")+" ");
				lb3.setPreferredSize(sizeLabel);
				line3.add(lb3);
				clonaS=new JSpinner();
				clonaS.setPreferredSize(sizeSpinner);
				clonaS.setModel(new SpinnerNumberModel(1.8,0,10,0.1));
				line3.add(clonaS);
				line3.add (new JLabelColor(" "));
			panel.add(line3);
					
			// fourth line - laser speed
			JPanelColor line4=new JPanelColor(fl);
				JLabelColor lb4=new JLabelColor(Parameters.getDlgDescription("GLaserDlg_speed")+" ");
				lb4.setPreferredSize(sizeLabel);
				line4.add(lb4);
				speedS=new JSpinner();
				speedS.setPreferredSize(sizeSpinner);
				speedS.setModel(new SpinnerNumberModel(100,1,1000,1));
				line4.add(speedS);
				line4.add (new JLabelColor(" "+Parameters.getDlgDescription("GLaserDlg_speedUnit")));
			panel.add(line4);
						
			// fifth line - laser current
			JPanelColor line5=new JPanelColor(fl);
				JLabelColor lb5=new JLabelColor(Parameters.getDlgDescription("GLaserDlg_proud")+" ");
				lb5.setPreferredSize(sizeLabel);
				line5.add(lb5);
				proudS=new JSpinner();
				proudS.setPreferredSize(sizeSpinner);
				proudS.setModel(new SpinnerNumberModel(28,1,1000,1));
				line5.add(proudS);
				line5.add (new JLabelColor(" "+Parameters.getDlgDescription("GLaserDlg_proudUnit")));
			panel.add(line5);
			
		return panel;
	}


	/**
	 * Setup dialog for creating new laser.
	 * @param parent Main application window.
	 * @param laserEditDlg Dialog where addLaser methode is called after creating new laser in this dialog.
	 */
	public GLaserDlg(GMainWindow parent, GLaserEditDlg laserEditDlg) {
		this(parent, "", CREATE, laserEditDlg);
	}
	
	
	/**
	 * Setup dialog for editing laser.
	 * @param parent Main window.
	 * @param l The laser, which is to be edited.
	 * @param laserEditDlg Dialog where addLaser methode is called after creating new laser in this dialog.
	 */
	public GLaserDlg(GMainWindow parent, Laser l, GLaserEditDlg laserEditDlg) {
		// l must not be null, since its name is read here. Only the name is taken from it.
		this(parent, l.getLaserName(), CHANGE, laserEditDlg);
	}

	/**
	 * Create new laser according to parameters set in this dialog.
	 * @return New laser.
	 */
	private Laser createLaser() {
		return new Laser(laserNameTF.getText());
	}
	

	/**
	 * Set frequency of laser pulses in frekvenceS from pulse and no-pulse times of pulsPBC and unpulsPBC.
	 * @param b If true, a change of frekvenceS recomputes the consts of pulsPBC and unpulsPBC from the new frequency,
	 * if false, the change only redraws the laser signal.
	 */
	public void countFrequency(boolean b) {
		active=b;
		// Frequency in Hz from times in ms. For example, a 10 ms pulse plus a 10 ms pause gives
		// 1000/20 = 50.
		frekvenceS.setValue(1000/(pulsPBC.getMin()+unpulsPBC.getMin()));
	}
	
	
	/*
	 * Count value of Pulse and UnPulse time according to required frequency
	 */
	private void setPulsConsts() {
		float tp=pulsPBC.getMin();
		float tn=unpulsPBC.getMin();
		// Period in ms from the spinner value. For example, 50 Hz gives 20 ms.
		float T=1/Float.parseFloat(frekvenceS.getValue().toString())*1000.0f;
		// Splits the period in the current pulse to pause ratio. For example, tp=2, tn=8 and T=20
		// give p=4 and n=16.
		float n=(tn/(tp+tn))*T;
		float p=(tp/(tp+tn))*T;
		pulsPBC.setConst(p);
		unpulsPBC.setConst(n);
	}
	
	
	/**
	 * Redraw laser signal according to values in pulsPBC, unpulsPBC and intensityPBC.
	 */
	public void actualizeLaserDraw(){
		drawingArea.generateSignal(pulsPBC.getMin(), unpulsPBC.getMin(), intensityPBC.getMin(),intensityPBC.getMax()); //  intensity of laser signal = min-max
	}
		
	/**
	 * Closing dialog without creating new laser.
	 */
	private void exit() {
		dispose();
	}

	
	/**
	 * ChangeListener of frekvenceS spinner. If parameter active=true, enables consts of pulsPBC and unpulsPBC
	 * and computes them from new value in frekvenceS spinner (keeps the ratio of pulse and no-pulse time).
	 * Always redraws the laser signal.
	 */
	private class frekvenceSCL implements ChangeListener{
		public void stateChanged(ChangeEvent e) {
			if (active){
				pulsPBC.enableConst(true);
				unpulsPBC.enableConst(true);
				// disable spinners so they don't produce automatic events
				pulsPBC.active=false;
				unpulsPBC.active=false;
				setPulsConsts(); // set pulsPBC and unpulsPBC consts
				// activate spinners so they can produce events again
				pulsPBC.active=true;
				unpulsPBC.active=true;	
			}
			// Re-arm the switch, so only the one change triggered by countFrequency(false) skips
			// the rescaling.
			active=true;
			actualizeLaserDraw();
		}
	}
	
	/**
	 * Encapsulated ActionListener of pressing closeBT button. Close dialog without creating new laser.
	 */
	private class closeBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			exit();
		}
	}
	
	
	/**
	 * Represents action, which is to be performed after pressing button OK.
	 * If file with laser with given name exists, displays error message, if not, 
	 * calls method for creating laser, passes new laser to addLaser of laserEditDlg (if set) and closes this dialog.
	 */
	private class okBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			// check if laser file exists 
			String name=laserNameTF.getText();
			// An empty name is ignored and the dialog stays open.
			if (name.compareTo("")!=0){
				// The path is relative to the working directory: ./data/lasers/<name>.xml.
				String filePath="."+File.separator+"data"+File.separator+"lasers"+File.separator+name+".xml";
				File f=new File(filePath);

				if (state==CREATE){
					// When the file exists, the dialog stays open after the error so another name
					// can be entered.
					if (f.exists()) JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("GLaserDlg_error1"), Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
					else{
						Laser l=createLaser();
						// laserEditDlg may be null. In that case the new laser is only created.
						if (laserEditDlg!=null) laserEditDlg.addLaser(l);		
						exit();
					}
				}
				// In CHANGE mode the dialog closes for any non-empty name.
				if (state==CHANGE){
					if (!f.exists()) createLaser();
					exit();
				}	
			}
		}
	}
}
