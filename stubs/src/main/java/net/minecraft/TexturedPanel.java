/*
 * Stand-in for the game launcher's TexturedPanel (host: the game's launcher, not rebuilt): a plain dark Swing panel.
 */
package net.minecraft;

import javax.swing.JPanel;

public class TexturedPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public TexturedPanel()
	{
		setBackground(java.awt.Color.DARK_GRAY);
	}
}
