/*
 * Stand-in for the game launcher's TransparentButton (host: the game's launcher, not rebuilt): a plain Swing button.
 */
package net.minecraft;

import javax.swing.JButton;

public class TransparentButton extends JButton
{
	private static final long serialVersionUID = 1L;

	public TransparentButton(String text)
	{
		super(text);
	}
}
