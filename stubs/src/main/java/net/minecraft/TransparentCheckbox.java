/*
 * Stand-in for the game launcher's TransparentCheckbox (host: the game's launcher, not rebuilt): a plain see-through Swing check box.
 */
package net.minecraft;

import javax.swing.JCheckBox;

public class TransparentCheckbox extends JCheckBox
{
	private static final long serialVersionUID = 1L;

	public TransparentCheckbox(String text)
	{
		super(text);
		setOpaque(false);
		setForeground(java.awt.Color.WHITE);
	}
}
