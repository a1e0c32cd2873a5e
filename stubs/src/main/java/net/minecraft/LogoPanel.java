/*
 * Stand-in for the game launcher's LogoPanel (host: the game's launcher, not rebuilt): a plain see-through Swing panel without the logo.
 */
package net.minecraft;

import javax.swing.JPanel;

public class LogoPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public LogoPanel()
	{
		setOpaque(false);
	}
}
