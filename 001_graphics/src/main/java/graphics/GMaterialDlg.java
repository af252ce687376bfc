package graphics;

import data.Material;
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
import javax.swing.JTextField;

/**
 * This class represents dialog for creating or editing objects Material.
 * (If reference to GMaterialEditDlg is set, its method addMaterial
 * is executed after creating material in this dialog).
 */
@SuppressWarnings("serial")
public class GMaterialDlg extends JDialog {
	
	/**
	 * CREATE lets the name be typed and rejects a name whose file already exists. CHANGE locks the
	 * name field.
	 */
	static final int CREATE=0;
	static final int CHANGE=1;
	
	private int width=400;
	private int height=120;
	private GMainWindow mw;
	
	private GMaterialEditDlg materialEditDlg;
	
	private int state;
	
	private JTextField materialNameTF;
	
	/**
	 * The dialog is modal, and setVisible(true) at the end blocks. So the constructor returns only
	 * after the dialog is disposed.
	 */
	public GMaterialDlg(GMainWindow parent, String materialName, int state, GMaterialEditDlg materialEditDlg){
		// make the dialog modal - user can only use this dialog window meanwhile modal dialog window is opened
		super(parent, true);
		
		this.materialEditDlg=materialEditDlg;
		this.state=state;
		mw=parent; // reference to main window
		
		/*
		 *  create dialog window panels
		 */
		
		JPanelColor window=new JPanelColor(new GridLayout(2,1));

		JPanelColor materialP=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 0,0));
		materialP.setPreferredSize(new Dimension(width-20,30));
			JPanelColor line1=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,10));
				line1.add (new JLabelColor(Parameters.getDlgDescription("GMaterialDlg_line1LB")+" "));
				materialNameTF=new JTextField(materialName);
				if (state==CHANGE) materialNameTF.setEditable(false); // can't edit name of material in edit state
				materialNameTF.setPreferredSize(new Dimension (260,25));
				line1.add(materialNameTF);
				materialP.add(line1);
					
			window.add(materialP);
			
			
		// panel with buttons "close" and "OK"	
		JPanelColor buttonsP=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 10,0));
		buttonsP.setPreferredSize(new Dimension(width-20,30));
			JButton okBT=new JButton(Parameters.getDlgDescription("GMaterialDlg_okBT"));
			okBT.addActionListener(new okBTAL());
		buttonsP.add(okBT);

			JButton closeBT=new JButton(Parameters.getDlgDescription("GMaterialDlg_closeBT"));
			closeBT.addActionListener(new closeBTAL());
		buttonsP.add(closeBT);
			
			
		/*
		 * put panels together and draw them
		 */
		
		window.add(buttonsP);
			
		setContentPane (window);
	        
		setTitle(Parameters.getDlgDescription("GMaterialDlg_title"));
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
	 * Setup dialog for creating new material.
	 * @param parent Main application window.
	 * @param materialEditDlg Dialog where addMaterial methode is called after creating new material in this dialog.
	 */
	public GMaterialDlg(GMainWindow parent, GMaterialEditDlg materialEditDlg) {
		this(parent, "", CREATE, materialEditDlg);
	}
	
	
	/**
	 * Setup dialog for editing material.
	 * @param parent Main window.
	 * @param m The material, which is to be edited.
	 * @param materialEditDlg Dialog where addMaterial methode is called after creating new material in this dialog.
	 */
	public GMaterialDlg(GMainWindow parent, Material m, GMaterialEditDlg materialEditDlg) {
		// m must not be null, since its name is read here. Only the name is taken from it.
		this(parent, m.getMaterialName(), CHANGE, materialEditDlg);
	}

	/**
	 * Create new material according to parameters set in this dialog.
	 * @return New material.
	 */
	private Material createMaterial() {
		return new Material(materialNameTF.getText());
	}
		
	
	/**
	 * Closing dialog without creating new material.
	 */
	private void exit() {
		dispose();
	}
	

	/**
	 * ActionListener of closeBT button. Close dialog without creating new material.
	 */
	private class closeBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			exit();
		}
	}
	
	
	/**
	 * Represents action, which is to be performed after pressing button OK.
	 * If file with material with given name exists, displays error message, if not, 
	 * calls method for creating material, passes new material to addMaterial of materialEditDlg (if set) and closes this dialog.
	 */
	private class okBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			// check if material file exists 
			String name=materialNameTF.getText();
			// An empty name is ignored and the dialog stays open.
			if (name.compareTo("")!=0){
				// The path is relative to the working directory: ./data/materials/<name>.xml.
				String filePath="."+File.separator+"data"+File.separator+"materials"+File.separator+name+".xml";
				File f=new File(filePath);

				if (state==CREATE){
					// When the file exists, the dialog stays open after the error so another name
					// can be entered.
					if (f.exists()) JOptionPane.showMessageDialog(null, Parameters.getDlgDescription("GMaterialDlg_error1"), Parameters.getDlgDescription("error"), JOptionPane.ERROR_MESSAGE);
					else{
						Material m=createMaterial();
						// materialEditDlg may be null. In that case the new material is only
						// created.
						if (materialEditDlg!=null) materialEditDlg.addMaterial(m);		
						exit();
					}
				}
				// In CHANGE mode the dialog closes for any non-empty name.
				if (state==CHANGE){
					if (!f.exists()) createMaterial();
					exit();
				}	
			}
		}
	}
}
