/*
 * Modal dialog that asks for a file name and makes sure it ends in ".xml". The constructor builds
 * the controls, centres the window and shows it. Because the dialog is modal, the constructor
 * returns only after OK or Close has disposed it, so the caller reads getName afterwards.
 */
package graphics;

import data.Parameters;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class GFileName extends JDialog {
	private int width = 200;
	private int height =100;
	private JTextField nameTF;
	
	//input
	private String name; //název souboru
	
	public GFileName(JDialog parent) {
		super(parent, true);
		
		JPanelColor window = new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		//panel 
		nameTF = new JTextField();
		// The field is 20 pixels narrower than the 200-pixel dialog so that it fits on one
		// FlowLayout row.
		nameTF.setPreferredSize(new Dimension(width-20, 22));
		window.add(nameTF);
		
		//south 
		JPanelColor south = new JPanelColor(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		south.setPreferredSize(new Dimension(width - 15, 25));
		JButton okBT = new JButton(Parameters.getDlgDescription("GFileName_okBT"));
			// Pressing Enter in the text field fires OK.
			getRootPane().setDefaultButton(okBT);
			okBT.addActionListener(new okBTAL());
			south.add(okBT);
		JButton closeBT = new JButton(Parameters.getDlgDescription("GFileName_closeBT"));
			closeBT.addActionListener(new closeBTAL());
			south.add(closeBT);
		window.add(south);
		
		setContentPane(window);
		setTitle(Parameters.getDlgDescription("GFileName_title"));
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		//umistit do stredu obrazovky
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screenSize.getSize().width - width) / 2;
		int y = (screenSize.getSize().height - height) / 2;
		setLocation(x, y);
		pack();
		// This blocks until dispose, so every setup step must come before it.
		setVisible(true);
	}
	
	/**
	 * This overrides Component.getName. It returns null after Close, and also after the window's
	 * close button, because name is then never assigned.
	 */
	public String getName() {
		return name;
	}
	
	//tlačítka
	private class okBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			name = nameTF.getText();
			// The check is case-sensitive. For example, "data" becomes "data.xml", "data.xml"
			// stays as it is, "A.XML" becomes "A.XML.xml" and empty text becomes ".xml".
			if (!name.endsWith(".xml")) {
				name = name + ".xml";
			}
			dispose();
		}
	}
	private class closeBTAL implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			name = null;
			dispose();
		}
	}
}
