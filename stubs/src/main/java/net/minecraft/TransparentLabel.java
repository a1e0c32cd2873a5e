/*
 * Stand-in for the game launcher's TransparentLabel (host: the game's launcher, not rebuilt): a plain Swing label.
 */
package net.minecraft;

import javax.swing.JLabel;

public class TransparentLabel extends JLabel
{
	private static final long serialVersionUID = 1L;

	public TransparentLabel(String text, int alignment)
	{
		super(text, alignment);
		setForeground(java.awt.Color.WHITE);
	}
}
