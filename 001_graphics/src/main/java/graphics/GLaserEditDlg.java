package graphics;

import data.Laser;
import data.Parameters;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * This class represents dialog for editing or deleting objects Laser.
 * (If reference to this dialog is set in GLaserDlg, execute method addLaser
 * of this dialog after creating laser in GLaserDlg).
 */
@SuppressWarnings("serial")
public class GLaserEditDlg extends JDialog {
	
	static final int CREATE=0;
	static final int CHANGE=1;
	
	private int width=400;
	private int height=120;
	private GMainWindow mw;
	
	private JComboBox laserNameCB;
	private JButton newBT;
	private JButton editBT;
	private JButton deleteBT;
	/**
	 * Listener inner classes pass this dialog as me, because this inside them refers to the
	 * listener.
	 */
	private GLaserEditDlg me=this;

	/**
	 * The dialog is modal, and setVisible(true) at the end blocks until it is disposed.
	 */
	public GLaserEditDlg(GMainWindow parent, ArrayList<Laser> lasersAl) {
		// make the dialog modal - user can only use this dialog window meanwhile modal dialog window is opened
		super(parent, true);
			
		mw=parent;// reference to main window
		
		JPanelColor window=new JPanelColor(new GridLayout(2,1));
		
		// create dialog window panels
		
		JPanelColor laserP=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 0, 0));
		laserP.setPreferredSize(new Dimension(width-20,30));
		
			JPanelColor line1=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,10));
				line1.add (new JLabelColor(Parameters.getDlgDescription("GLaserEditDlg_line1LB")+" "));
				// Copies the list into an array for the combo box. An empty list gives an empty
				// selection.
				Laser[] lasersArray=new Laser[lasersAl.size()];
				for (int i=0;i<lasersAl.size();i++) lasersArray[i]=lasersAl.get(i);
				// The combo items are the Laser objects themselves. Their shown text comes from
				// Laser.toString().
				laserNameCB=new JComboBox<Laser>(lasersArray);
				laserNameCB.setPreferredSize(new Dimension (260,25));
			line1.add(laserNameCB);
			laserP.add(line1);
					
		window.add(laserP);
			
		// panel with 4 buttons 
		JPanelColor buttonsP=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,0));
		buttonsP.setPreferredSize(new Dimension(width-20,30));
		// "new" button
			newBT=new JButton(Parameters.getDlgDescription("GLaserEditDlg_newBT"));
			newBT.addActionListener(new newBTAL());	
		buttonsP.add(newBT);

		// "edit" button
			editBT=new JButton(Parameters.getDlgDescription("GLaserEditDlg_editBT"));
			editBT.addActionListener(new editBTAL());
		buttonsP.add(editBT);
		// "delete" button
			deleteBT=new JButton(Parameters.getDlgDescription("GLaserEditDlg_deleteBT"));
			deleteBT.addActionListener(new deleteBTAL());
		buttonsP.add(deleteBT);
			
		// "close" button
			JButton closeBT=new JButton(Parameters.getDlgDescription("GLaserEditDlg_closeBT"));
			closeBT.addActionListener(new closeBTAL());
		buttonsP.add(closeBT);
			
			
		/*
		 * put panels together and draw them
		 */
		
		window.add(buttonsP);
			
		setContentPane (window);
	        
		setTitle(Parameters.getDlgDescription("GLaserEditDlg_title"));
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setPreferredSize (new Dimension(width,height));
		// set up dialog viewing position
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		int x = (screenSize.getSize().width-width)/2;
		int y = (screenSize.getSize().height-height)/2;
		setLocation(x,y);
		pack();

		setVisible(true);
	}
	
	
	/**
	 * Add laser l to list of selectable lasers in dialog window and enable edit and delete buttons.
	 * @param l
	 */
	public void addLaser(Laser l){
		// GLaserDlg calls this after creating a laser, so from here the list is non-empty and edit
		// and delete are enabled.
		editBT.setEnabled(true);
		deleteBT.setEnabled(true);
		// add to list of selectable lasers
		laserNameCB.addItem(l);
	}
	
	/**
	 * Close dialog.
	 */
	private void exit() {
		dispose();
	}
	
	
	/**
	 * EventListener of new button. Open dialog for creating new laser.
	 */
	private class newBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			// GLaserDlg is modal and its constructor blocks until it closes. addLaser may be
			// called back on me before this line returns.
			new GLaserDlg(mw, me);
		}
	}
	
	
	/**
	 * EventListener of edit button. Does nothing.
	 */
	private class editBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			
		}
	}
	
	
	/**
	 * EventListener of delete button. Does nothing.
	 */
	private class deleteBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			
		}
	}
	
	/**
	 * EventListener of close button. Close dialog.
	 */
	private class closeBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			exit();
		}
	}
}
