/*
 * Radio button, with or without a label, whose text and background colours come from Parameters at
 * construction to match the JPanelColor panels.
 */
package graphics;

import data.Parameters;

import javax.swing.JRadioButton;

public class JRadioButtonColor extends JRadioButton {

    public JRadioButtonColor() {
        super();
        super.setForeground(Parameters.fontColor);
        super.setBackground(Parameters.backgroundColor);
    }

    public JRadioButtonColor(String name) {
        super(name);
        super.setForeground(Parameters.fontColor);
        super.setBackground(Parameters.backgroundColor);
    }

}
