package graphics;

import data.Parameters;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.io.File;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel se sliderem, nadpisem a volitelným obrázkem
 * 
 */
public class SliderPanel extends JPanelColor{
    JSlider slider;
    /**
     * pole, které se zobrazuje vedle slideru
     */
    JTextField valueTF;
    /**
     * Aktuální hodnota, která se skutečně použije
     */
    double actualValue;
    /**
     * hodnoty přepočtené krokem na celá čísla a původní hodnoty
     */
    private int minValue, maxValue, actualIntValue;
    private double minDoubleValue, maxDoubleValue, actualDoubleValue;
    /**
     * krok změny
     */
    private double step;
    
    /**
     * Konstruktor s dynamicky vytvořenými popisky na dílcích
     * @param title Nadpis slideru
     * @param size velikost panelu
     * @param imagePath cesta a název obrázku, který se zobrazuje vlevo
     * @param min minimum
     * @param max maximum
     * @param actual první aktuální hodnota
     * @param step s jakými skoky se postupuje.
     * @param tickSpacing mezera mezi dvěma dílky
     * @param tickDescSpacing po kolika se dílky popisují
     */
    public SliderPanel(String title, Dimension size, String imagePath, double min, double max, double actual, double step, double tickSpacing, int tickDescSpacing){
        // First labelled value is the first multiple of tickDescSpacing strictly above min. For
        // example, min=3 and spacing 10 give 10, and min=10 gives 20.
        double startingTickDesc=(int) ((min+tickDescSpacing)/tickDescSpacing)*tickDescSpacing;
        
        //spočítá se, kolik popisků bude; minimum a maximum se přidají navíc
        int n=0;
        // Counts the multiples below max. For example, min=0, max=35 and spacing 10 give 10, 20
        // and 30. Adding min and max gives 5 labels: 0, 10, 20, 30, 35.
        for (double t=startingTickDesc; t<max; t+=tickDescSpacing){n++;}
        n+=2;
        
        String[][] lables=new String[n][2];
        
        lables[0][0]=""+(int) min;
        lables[0][1]=""+(int) min;
        lables[n-1][0]=""+(int) max;
        lables[n-1][1]=""+(int) max; 
                
        for (int i=1; i<lables.length-1; i++){
            int v=(int) ((i-1)*tickDescSpacing+startingTickDesc);
            lables[i][0]=""+v;
            lables[i][1]=""+v;
        }
        createPanel(title, size, imagePath, lables, min, max, actual, step, tickSpacing);
    }
    
    /**
     * Konstruktor se zadanými popisky.
     * @param labels hodnoty a texty popisků
     */
    public SliderPanel(String title, Dimension size, String imagePath, String[][] labels, double min, double max, double actual, double step, double tickSpacing){
        createPanel(title, size, imagePath, labels, min, max, actual, step, tickSpacing);
    }

    /**
     * vytvoří panel
     * @param title titulek panelu
     * @param size velikost panelu
     * @param imagePath cesta k obrázku
     * @param labels hodnota popisku a jeho zobrazení
     * @param min původní minimum (před přepočtem)
     * @param max  původní maximum (před přepočtem)
     * @param actual  původní aktuální hodnota (před přepočtem)
     * @param step krok
     * @param tickSpacing mezera mezi dílky
     */
    private void createPanel(String title, Dimension size, String imagePath, String[][] labels, double min, double max, double actual, double step, double tickSpacing){
        setLayout( new FlowLayout(FlowLayout.LEFT, 5, 5));
        setPreferredSize(size);
        
        JLabelColor image=new JLabelColor();
        image.setIcon(new ImageIcon( Toolkit.getDefaultToolkit().getImage(imagePath)));
        // Square image side. For example, a panel height of 100 gives 65 px.
        int w=size.getSize().height-35;
        image.setPreferredSize(new Dimension(w,w));
        
        
        int sliderWidth=200;
        // Without an image file, the slider widens by the image width so the row keeps its size.
        if (!new File(imagePath).exists()){
            sliderWidth+=w;
        } else {
            add(image);
        }
        
        
        this.minDoubleValue=min;
        this.maxDoubleValue=max;
        this.actualDoubleValue=actual;
        this.step=step;
        
        // The slider works in whole steps, with each value divided by step and truncated. For
        // example, max=10 and step=0.5 give 20.
        minValue=(int) (minDoubleValue/step);
        maxValue=(int) (maxDoubleValue/step);
        actualIntValue=(int) (actualDoubleValue/step);
        
        TitledBorder titleBorder;
        titleBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Parameters.fontColor), " "+title+" ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Parameters.fontColor);
        this.setBorder( titleBorder);
        
        // An out-of-range starting value is replaced and reported on standard output before the
        // slider position is computed.
        if (min>actual){
            actual=min;
            System.out.println("Aktuální hodnota byla příliš malá!");
        } else if (max<actual){
            actual=max;
            System.out.println("Aktuální hodnota byla přííliš velká!");
        }
        actualDoubleValue=actual;
        // Rounded to whole steps, so 0.29 with step 0.01 stays 29 steps.
        actualIntValue=(int) Math.round(actualDoubleValue/step);
        
        slider=new JSlider(0,minValue,maxValue, actualIntValue);
        slider.setBackground( Parameters.backgroundColor);
        slider.setForeground( Parameters.fontColor);
        slider.setPreferredSize(new Dimension(sliderWidth,43));
        slider.addChangeListener(new SliderListener());
        // Tick spacing is converted into slider units in the same way as the bounds.
        slider.setMajorTickSpacing( (int) (tickSpacing/step));
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);
        
        Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();

        //tabulka hodnot popisků a jejich zobrazovaných textů
        for (int i = 0; i < labels.length; i++){
            // Label keys must be in slider units too, or they would not line up with the ticks.
            int v=recomputeDescValue(labels[i][0]);
            String desc=labels[i][1];
            labelTable.put( new Integer(v), new JLabelColor(desc));//popisky dílků
        }
        slider.setLabelTable( labelTable);
        
        // The text is set from the slider at once, so getValue works before any movement.
        valueTF=new JTextField( ""+computeActualValue());
        valueTF.setPreferredSize(new Dimension(50,25));
        valueTF.setEditable(false);
        this.add(slider);
        this.add(valueTF);
    }
    
    private int recomputeDescValue(String s){
        return (int) Math.round(Double.parseDouble(s) / step);
    }
    
    /**
     * Vypočte aktuální hodnotu slideru
     * @return aktuální hodnota
     */
    private double computeActualValue(){
        double value=slider.getValue()*step;
        // Rounds away floating error. For example, 7*0.1=0.7000000000000001 is shown as 0.7.
        return Math.round(value*100)/100d;//dvě desetinná místa
    }
    
    /**
     * Vrátí hodnotu z pole, které zobrazuje aktuální hodnotu.
     */
    public double getValue(){
        // Returns the rounded value shown in the field, not the raw slider position times step.
        return Double.parseDouble(valueTF.getText());
    }
    
    /**
     * Nastaví hodnotu slideru
     */
    public void setValue(double value){
        // The value is rounded to whole steps. The change listener then updates the field.
        slider.setValue( recomputeDescValue(""+value));
    }
    
    
 /**
  * Posluchač změn slideru, aktualizuje zobrazenou hodnotu
  *
  */
   
  class SliderListener implements ChangeListener
  {
     public void stateChanged(ChangeEvent e)
     {
        actualValue=computeActualValue();
        valueTF.setText(""+actualValue);
     }
  } 
}
