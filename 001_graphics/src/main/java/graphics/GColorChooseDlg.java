/*
 * Shows a modal colour chooser preset to a start colour. On OK it hands the chosen colour,
 * together with the button it belongs to, back to the owning cross-section plot dialog; Close
 * discards the choice.
 */
package graphics;

import data.Parameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

public class GColorChooseDlg extends JDialog{
	
	private int width=450;
	private int height=430;
	private GCrossSectionPlot parent;
	/**
	 * The button whose colour is being edited; it is only passed back to the parent and never
	 * changed here.
	 */
	private JButton active;
	private JColorChooser colorCH;
	
	public GColorChooseDlg(JDialog parent, Color startColor, JButton active){
		super(parent,true);
		
		// The owner must be a GCrossSectionPlot, or this cast throws ClassCastException before the
		// dialog is built.
		this.parent=(GCrossSectionPlot)parent;
		this.active=active;
		
		JPanelColor window=new JPanelColor(new FlowLayout());
		setContentPane(window);
		colorCH=new JColorChooser(startColor);
		colorCH.setBackground(Parameters.backgroundColor);
		window.add(colorCH);
		
		JPanelColor buttonPanel=new JPanelColor(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		buttonPanel.setPreferredSize(new Dimension(width-15,30));
		
		JButton okBT=new JButton("OK");
		okBT.addActionListener(new okBTAL());
		getRootPane().setDefaultButton(okBT);
		buttonPanel.add(okBT);	
		
		JButton closeBT=new JButton("Zavři");
		getRootPane().setDefaultButton(closeBT);
		closeBT.addActionListener(new closeBTAL());
		buttonPanel.add(closeBT);
		
		window.add(buttonPanel);
		
		setTitle("Výběr barvy");
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		int x=(screenSize.getSize().width-width)/2;
		int y=(screenSize.getSize().height-height)/2;
		setLocation(x,y);
		
		pack();
		setVisible(true);
	}
	
	private class okBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// The parent applies the colour; this dialog keeps no result of its own.
			parent.setButtonColor(colorCH.getColor(), active);
			dispose();
		}
	}
	
	private class closeBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e){
			dispose();
		}
	}
}
