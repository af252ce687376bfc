/*
 * Builds one parameter row for the dialog: a small pulse sketch on the left and a three-row grid
 * on the right. In the grid the user either fixes one value or switches to a range set by the max
 * and min spinners. enableConst and enableVariable keep the radio buttons, spinner enabling and
 * the sketch's dashed overlay in step. Spinner and constant-button changes ask the parent dialog
 * to redraw the laser, and getMin and getMax read the current choice back.
 */
package graphics;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JPanelBorderColor extends JPanelColor {

    /**
     * Preferred size of the whole row: the 60-wide sketch plus the 170-wide grid plus three
     * FlowLayout gaps of 10 make 260, which fits in 270.
     */
    private int width = 270;
    private int height = 120;
    private JRadioButtonColor constRB;
    private JSpinner constS;
    private JRadioButtonColor variableRB;
    private JSpinner minS;
    private JSpinner maxS;
    Dimension spinerSize = new Dimension(50, 20);
    Dimension labelSize = new Dimension(30, 20);
    // polyline coordinates as consecutive x, y pairs
    private static final int[] pointsBasic1 = {0, 80, 12, 80, 12, 20, 48, 20, 48, 20, 48, 80, 60, 80};
    /**
     * With y growing downward, pointsBasic1 is a raised rectangle rising at x=12 and falling at
     * x=48. pointsDash1 adds an earlier dashed falling edge at x=35 that meets the baseline at 48.
     */
    private static final int[] pointsDash1 = {35, 20, 35, 80, 48, 80};
    /**
     * Mirror of the first pair: the solid line dips from 20 to 80 between x=12 and x=48, and the
     * dashed edge rises at x=35.
     */
    private static final int[] pointsBasic2 = {0, 20, 12, 20, 12, 80, 48, 80, 48, 80, 48, 20, 60, 20};
    private static final int[] pointsDash2 = {35, 80, 35, 20, 48, 20};
    /**
     * A single step down at x=20 with no return; its dashed part is a level line at y=30, 10
     * pixels below the top.
     */
    private static final int[] pointsBasic3 = {0, 20, 20, 20, 20, 80, 40, 80, 40, 80};
    private static final int[] pointsDash3 = {0, 30, 20, 30};
    private JPanelDrawPuls drawingPanel = null;
    private String unit;
    private String name;
    private GLaserDlg parent;
    /**
     * While false, constant-spinner changes still redraw but skip parent.countFrequency(false);
     * the field is package-private, so other classes in the package can set it.
     */
    boolean active = true;

    /**
     * 'P', 'N' and 'I' pick the point pairs above, and any other char gives empty arrays, so
     * nothing is drawn. startValue must lie within minValue..maxValue, or the SpinnerNumberModel
     * constructor throws IllegalArgumentException.
     */
    public JPanelBorderColor(GLaserDlg parentFrame, String borderDescription, String ID, String units, char valueSign, float startValue, float minValue, float maxValue, float jumpOfSpinner) {
        super (new FlowLayout(FlowLayout.LEFT, 10, 10));
        parent = parentFrame;
        name = ID;
        unit = " " + units;

        int[] basic;
        int[] dash;
        switch (valueSign) {
            case 'P' :
                basic = pointsBasic1;
                dash = pointsDash1;
                break;
            case 'N' :
                basic = pointsBasic2;
                dash = pointsDash2;
                break;
            case 'I' :
                basic = pointsBasic3;
                dash = pointsDash3;
                break;
            default :
                basic = new int[0];
                dash = new int[0];
                break;

        }

        this.drawingPanel = new JPanelDrawPuls(basic, dash);
        drawingPanel.setPreferredSize(new Dimension(60, 100));
        add(drawingPanel);


        // Right panel
        JPanelColor rightPanel = new JPanelColor(new GridLayout(3, 1));
        rightPanel.setPreferredSize(new Dimension(170, 80));
        setPreferredSize(new Dimension(width, height));

        // constant value
        JPanelColor valuePanel1 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 0, 0));

        constRB = new JRadioButtonColor();
        constRB.setSelected(true);
        constRB.addChangeListener(new constRBCHL());
        valuePanel1.add(constRB);

        valuePanel1.add(new JLabelColor(" " + name + " = "));

        constS = new JSpinner();
        constS.setModel(new SpinnerNumberModel(startValue, minValue, maxValue, jumpOfSpinner));
        constS.addChangeListener(new constSCL());
        valuePanel1.add(constS);

        valuePanel1.add(new JLabelColor(unit));
        rightPanel.add(valuePanel1);

        // Gradient
        JPanelColor valuePanel2 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 0, 0));

        variableRB = new JRadioButtonColor();
        variableRB.setSelected(false);
        variableRB.addChangeListener(new variableRBCHL());
        valuePanel2.add(variableRB);

        valuePanel2.add(new JLabelColor(" " + name + "max = "));

        maxS = new JSpinner();
        maxS.setModel(new SpinnerNumberModel(maxValue, minValue, maxValue, jumpOfSpinner));
        maxS.addChangeListener(new maxSCL());
        valuePanel2.add(maxS);

        valuePanel2.add(new JLabelColor(unit));
        rightPanel.add(valuePanel2);

        JPanelColor valuePanel3 = new JPanelColor(new FlowLayout(FlowLayout.LEFT, 0, 0));
        rightPanel.add(valuePanel3);

        // button group
        ButtonGroup panelGroup = new ButtonGroup();
        panelGroup.add(constRB);
        panelGroup.add(variableRB);

        // The leading spaces fill the place of a radio button, so the min row lines up under the
        // max row.
        valuePanel3.add(new JLabelColor("        " + name + "min =  "));

        minS = new JSpinner();
        minS.setModel(new SpinnerNumberModel(minValue, minValue, maxValue, jumpOfSpinner));
        minS.addChangeListener(new minSCL());
        valuePanel3.add(minS);

        valuePanel3.add(new JLabelColor(unit));


        this.add(rightPanel);

        enableVariable(false);
    }

    /**
     * Only the range side is handled here: minS, maxS and the dashed sketch follow v. constS is
     * left to enableConst, which runs when the constant button's listener sees a change.
     */
    public void enableVariable(boolean v) {
        variableRB.setSelected(v);
        constRB.setSelected(!v);
        minS.setEnabled(v);
        maxS.setEnabled(v);
        drawingPanel.setVariable(v);
    }

    public void enableConst(boolean b) {
        variableRB.setSelected(!b);
        constRB.setSelected(b);
        constS.setEnabled(b);
    }

    public void setConst(float v) {
        // The model holds Double values, so the spinner's arrows can compare with its bounds.
        constS.setValue((double) v);
    }

    /**
     * In constant mode getMin and getMax both return constS, so a fixed 5.0 reads as the range
     * 5.0..5.0. Values are parsed from toString because the models hold Double.
     */
    public float getMin() {
        if (variableRB.isSelected()) return Float.parseFloat(minS.getValue().toString());
        else return Float.parseFloat(constS.getValue().toString());
    }

    public float getMax() {
        if (variableRB.isSelected()) return Float.parseFloat(maxS.getValue().toString());
        else return Float.parseFloat(constS.getValue().toString());
    }


    /**
     * A ChangeListener on a button fires on any model change, such as rollover or press, not only
     * on selection, so this redraw runs often.
     */
    private class constRBCHL implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ce) {
            enableConst(constRB.isSelected());
            parent.actualizeLaserDraw();
        }
    }

    private class variableRBCHL implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ce) {
            enableVariable(variableRB.isSelected());
        }
    }

    private class constSCL implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ce) {
            if (active) parent.countFrequency(false);
            parent.actualizeLaserDraw();
        }
    }

    /**
     * Range edits only redraw; unlike the constant spinner they never trigger the frequency
     * recount.
     */
    private class maxSCL implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ce) {
            parent.actualizeLaserDraw();
        }
    }

    private class minSCL implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent ce) {
            parent.actualizeLaserDraw();
        }
    }

}
