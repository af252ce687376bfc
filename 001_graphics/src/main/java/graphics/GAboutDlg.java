/*
 * Shows a modal about box with an image from data/images on the left and a read-only text area
 * whose title and version lines come from Parameters.getDlgDescription. Its OK button disposes the
 * dialog. The constructor builds, sizes, centres and shows the dialog itself, so because the
 * dialog is modal the call returns only after the dialog is closed.
 */
package graphics;

import data.Parameters;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

public class GAboutDlg extends JDialog{
	
	private int width;
	private int height;

	public GAboutDlg(GMainWindow parent) {
		
		super(parent, true);
		
		width=430;
		height=245;

		JPanelColor window=new JPanelColor(new BorderLayout());
		
		JPanelColor west=new JPanelColor(new FlowLayout());
		JLabelColor image=new JLabelColor();
		image.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage("data/images/aboutImg.gif")));
		west.add(image);

		//center
		JPanelColor center=new JPanelColor(new FlowLayout(FlowLayout.LEFT, 20, 0));

		String s="";
		s+="\n"+Parameters.getDlgDescription("GAbout_title")+"\n";
		s+=Parameters.getDlgDescription("GAbout_textTA_version")+"\n\n";
		s+="(c) Ing. Petra Example, Ph.D.\n";
		s+="     author@mail.example\n";
		
		// The text area is not editable and takes the panel colours, so it reads like a label; its
		// fixed 300x155 preferred size keeps long lines from widening the dialog.
		JTextArea textTA=new JTextArea(s);
		textTA.setEditable(false);
		textTA.setBackground(Parameters.backgroundColor);
		textTA.setForeground(Parameters.fontColor);
		textTA.setPreferredSize(new Dimension(300,155));
		textTA.setFont(textTA.getFont().deriveFont(Font.BOLD,13f));
		center.add(textTA);

		//buttons
		JPanelColor south=new JPanelColor(new FlowLayout(FlowLayout.RIGHT,5,15));
		south.setPreferredSize(new Dimension(280, 50));
		
		JButton okBT=new JButton(Parameters.getDlgDescription("GAbout_okBT"));
		getRootPane().setDefaultButton(okBT);
		okBT.addActionListener(new okBTAL());		
		south.add(okBT);
		
		center.add(south,BorderLayout.SOUTH);
		window.add(west, BorderLayout.WEST);
		window.add(center,BorderLayout.CENTER);

		setContentPane(window);
		setTitle(Parameters.getDlgDescription("GAbout_title - about"));
		setBackground(Parameters.backgroundColor);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(width, height));
		
		// Centres the fixed width and height on screen; on a 1920x1080 display this gives
		// x=(1920-430)/2=745 and y=(1080-245)/2=417.
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		int x=(screenSize.getSize().width-width)/2;
		int y=(screenSize.getSize().height-height)/2;
		setLocation(x,y);
		pack();
		
		setVisible(true);
	}
	
	
	private class okBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e){
			dispose();
		}
	}
}
