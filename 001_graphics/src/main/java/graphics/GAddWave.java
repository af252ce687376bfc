/*
 * Collects the parameters of a wave in a modal dialog and returns them as one tab-separated text
 * line. With single=true it asks for one wave: sample count, deflection, height, width and a
 * continuous flag. With single=false it adds a wave count, min:max ranges for samples, height and
 * width, and a spread distance, and it widens the dialog to fit. The constructor shows the dialog
 * and blocks until OK or Close disposes it; the caller then reads getWave, which returns an empty
 * string unless OK was pressed.
 */
package graphics;

import data.Parameters;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class GAddWave extends JDialog{
	
	private int width=225;
	private int height=230;
	
	private JSpinner wavesCountS;
	private JSpinner sampleCountMinS;
	private JSpinner sampleCountMaxS;
	private JSpinner deflectionS;
	private JSpinner heightMinS;
	private JSpinner heightMaxS;
	private JSpinner widthMinS;
	private JSpinner widthMaxS;
	private JSpinner distanceGradS;
	private JComboBox fullCB;
	
	/**
	 * Starts true, so closing the window with its frame button, which runs neither listener, also
	 * makes getWave return an empty string.
	 */
	private boolean closed=true;
	/**
	 * Set once by the constructor; it decides which spinners exist and which format getWave
	 * writes.
	 */
	private boolean single=true;
	
	public GAddWave(GSampleSetting parent, boolean single){
		super(parent,true);
		this.single=single;
		
		JPanelColor window=new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		
		JPanelColor panel=new JPanelColor(new FlowLayout(FlowLayout.LEFT));
		if(single) panel.setPreferredSize(new Dimension(200,150));
		else{
			// Ring mode needs room for the extra min:max spinners, so the panel and the dialog
			// grow: 225x230 becomes 320x280, and the button row below is sized from this enlarged
			// width.
			panel.setPreferredSize(new Dimension(300,200));
			width+=95;
			height+=50;
		}
			
		Dimension labelSize=new Dimension(120, 22);
		Dimension spinerSize=new Dimension(70, 22);
		JLabelColor l;
		
		// The spinners created only in this mode stay null when single is true; getWave reads them
		// only in its ring branch.
		if(!single){
			l=new JLabelColor(" počet vln");
			l.setToolTipText("počet vln vygenerovaných na prstenci");
			l.setPreferredSize(labelSize);
			panel.add(l);
			
			wavesCountS=new JSpinner();
			wavesCountS.setModel(new SpinnerNumberModel(1,1,100,1));
			wavesCountS.setPreferredSize(spinerSize);
			panel.add(wavesCountS);
		}
		l=new JLabelColor(" počet vzorků");
		l.setToolTipText("počet bodů, ze kterých se vlna skládá");
		l.setPreferredSize(labelSize);
		panel.add(l);
		
		sampleCountMinS=new JSpinner();
		sampleCountMinS.setModel(new SpinnerNumberModel(15,1,1000,1));
		sampleCountMinS.setPreferredSize(spinerSize);
		panel.add(sampleCountMinS);
		
		if(!single){
			panel.add(new JLabelColor(" : "));
			
			sampleCountMaxS=new JSpinner();
			sampleCountMaxS.setModel(new SpinnerNumberModel(15,1,1000,1));
			sampleCountMaxS.setPreferredSize(spinerSize);
			panel.add(sampleCountMaxS);
		}
			
		l=new JLabelColor(" odchylka vzorků");
		l.setToolTipText("maximální odchylka bodů od jejich umístění na elipse");
		l.setPreferredSize(labelSize);
		panel.add(l);
		
		deflectionS=new JSpinner();
		deflectionS.setModel(new SpinnerNumberModel(0.0, 0.0, 1000.0, 0.1));
		deflectionS.setPreferredSize(spinerSize);
		panel.add(deflectionS);
		
		l=new JLabelColor(" výška vlny");
		l.setToolTipText("výška vlny v jejích nejvyšším bodě");
		l.setPreferredSize(labelSize);
		panel.add(l);
		
		heightMinS=new JSpinner();
		heightMinS.setModel(new SpinnerNumberModel(0.1, 0.0, 50.0, 0.1));
		heightMinS.setPreferredSize(spinerSize);
		panel.add(heightMinS);
		
		if(!single){
			panel.add(new JLabelColor(" : "));
			
			heightMaxS=new JSpinner();
			heightMaxS.setModel(new SpinnerNumberModel(1, 0, 50, 1));
			heightMaxS.setPreferredSize(spinerSize);
			panel.add(heightMaxS);
		}
		
		l=new JLabelColor(" šířka vlny");
		l.setToolTipText("šířka vlny ve spodní části");
		l.setPreferredSize(labelSize);
		panel.add(l);
		
		widthMinS=new JSpinner();
		widthMinS.setModel(new SpinnerNumberModel(1, 0, 50, 1));
		widthMinS.setPreferredSize(spinerSize);
		panel.add(widthMinS);
		
		if(!single){
			panel.add(new JLabelColor(" : "));
			
			widthMaxS=new JSpinner();
			widthMaxS.setModel(new SpinnerNumberModel(0.1, 0.0, 50.0, 0.1));
			widthMaxS.setPreferredSize(spinerSize);
			panel.add(widthMaxS);
			
			l=new JLabelColor(" vzdálenost rozptylu");
			l.setToolTipText("vzdálenost, do které jsou vlny rozprostřené od středu prstence (záporná čísla označují soustředné vlny směřující ke středu)");
			l.setPreferredSize(labelSize);
			panel.add(l);
			
			distanceGradS=new JSpinner();
			distanceGradS.setModel(new SpinnerNumberModel(1.0,-100.0, 100.0, 0.1));
			distanceGradS.setPreferredSize(spinerSize);
			panel.add(distanceGradS);
		}

		l=new JLabelColor(" spojitá vlna");
		l.setToolTipText("ANO = vygenerování spojité vlny, NE = vygenerování pouze části (úseku) vlny");
		l.setPreferredSize(labelSize);
		panel.add(l);
		
		String [] bool=new String []{"ano","ne"};
		fullCB=new JComboBox(bool);
		fullCB.setPreferredSize(spinerSize);
		panel.add(fullCB);
		
		window.add(panel);
		
		
		JPanelColor south=new JPanelColor(new FlowLayout(FlowLayout.RIGHT,5,0));
		south.setPreferredSize(new Dimension(width-20,25));
				
		JButton okBT=new JButton(Parameters.getDlgDescription("GFileName_okBT"));
		getRootPane().setDefaultButton(okBT);
		okBT.addActionListener(new okBTAL());
		south.add(okBT);
		
		JButton closeBT=new JButton(Parameters.getDlgDescription("GFileName_closeBT"));
		closeBT.addActionListener(new closeBTAL());
		south.add(closeBT);	
		
		window.add(south);
		
		setContentPane(window);
		setTitle("Vytvoření vlny");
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
	
	/**
	 * Rounds to two decimals, so a spinner value such as 0.7999999999999999 gives "0.8": "1.237"
	 * gives "1.24", "-0.456" gives "-0.46". A non-numeric string throws NumberFormatException.
	 */
	private String cutDecades(String in){
		double d=Math.round(Double.parseDouble(in)*100)/100.0;
		return ""+d;
	}
	
	/**
	 * With the default values, single mode gives "\n15\t0.0\t0.1\t1\tT" and ring mode gives
	 * "\nR\t1\t15:15\t0.0\t0.1:1.0\t1:0.1\t1.0\tT". Each record begins with a newline, and a
	 * leading R marks a ring record.
	 */
	public String getWave(){
		if(closed) return "";
		else{
			String s="";
			if(single){
				s="\n";
				s+=(sampleCountMinS.getValue().toString())+"\t";
				s+=cutDecades(deflectionS.getValue().toString())+"\t";
				s+=cutDecades(heightMinS.getValue().toString())+"\t";
				s+=(widthMinS.getValue().toString())+"\t";
			}
			else{
				s="\nR\t";
				// In ring mode the min and max of a range share one tab-separated field joined by
				// a colon, and both are written as entered, whichever is larger.
				s+=(wavesCountS.getValue().toString())+"\t";
				s+=(sampleCountMinS.getValue().toString())+":";
				s+=(sampleCountMaxS.getValue().toString())+"\t";
				s+=cutDecades(deflectionS.getValue().toString())+"\t";
				s+=cutDecades(heightMinS.getValue().toString())+":";
				s+=cutDecades(heightMaxS.getValue().toString())+"\t";
				s+=(widthMinS.getValue().toString())+":";
				s+=(widthMaxS.getValue().toString())+"\t";
				s+=cutDecades(distanceGradS.getValue().toString())+"\t";
			}
			// Index 0 is "ano", the first combo entry, so the flag is T unless "ne" is chosen.
			if(fullCB.getSelectedIndex()==0)
				s+="T";
			else
				s+="F";
			return s;
		}
	}
	
	/**
	 * Only this listener clears closed, so getWave yields data only after OK.
	 */
	private class okBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e){
			closed=false;
			dispose();
		}
	}
	
	private class closeBTAL implements ActionListener{
		public void actionPerformed(ActionEvent e){
			closed=true;
			dispose();
		}
	}
}
