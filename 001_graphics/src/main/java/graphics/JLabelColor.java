/*
 * Label colored from Parameters.backgroundColor and Parameters.fontColor once, at construction;
 * reassigning those fields later leaves an existing label unchanged.
 */
package graphics;

import data.Parameters;

import javax.swing.JLabel;

/**
 * JLabel o specjalnych kolorach.
 *
 */
public class JLabelColor extends JLabel {

	public JLabelColor()
	{
		super();
		super.setBackground(Parameters.backgroundColor);
		super.setForeground(Parameters.fontColor);
	}

	public JLabelColor(String title)
	{
		super(title);
		super.setBackground(Parameters.backgroundColor);
		super.setForeground(Parameters.fontColor);
	}
}
