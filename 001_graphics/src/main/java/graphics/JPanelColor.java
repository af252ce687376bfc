/*
 * JPanel whose background is taken from Parameters.backgroundColor once, at construction, with or
 * without a layout manager.
 */
package graphics;

import data.Parameters;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class JPanelColor extends JPanel {

    public JPanelColor() {
        super();
        super.setBackground(Parameters.backgroundColor);
    }

    public JPanelColor(LayoutManager l) {
        super(l);
        super.setBackground(Parameters.backgroundColor);
    }

}
