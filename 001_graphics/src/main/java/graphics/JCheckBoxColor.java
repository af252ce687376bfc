/*
 * Check box colored from Parameters.backgroundColor and Parameters.fontColor at construction, by
 * either constructor, with or without a title.
 */
package graphics;

import data.Parameters;

import javax.swing.JCheckBox;

/**
 * JChceckBox o specjalnych kolorach.
 *
 */
public class JCheckBoxColor extends JCheckBox {
	public JCheckBoxColor()
	{
		super();
		super.setBackground(Parameters.backgroundColor);
		super.setForeground(Parameters.fontColor);		
	}

	public JCheckBoxColor(String title)
	{
		super(title);
		super.setBackground(Parameters.backgroundColor);
		super.setForeground(Parameters.fontColor);
	}
}
