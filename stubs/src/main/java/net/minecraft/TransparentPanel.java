/*
 * Stand-in for the game launcher's TransparentPanel (host: the game's launcher, not rebuilt): a plain see-through Swing panel.
 */
package net.minecraft;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class TransparentPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private Insets insets;

	public TransparentPanel()
	{
		setOpaque(false);
	}

	public TransparentPanel(LayoutManager layout)
	{
		super(layout);
		setOpaque(false);
	}

	public void setInsets(int top, int left, int bottom, int right)
	{
		insets = new Insets(top, left, bottom, right);
	}

	public Insets getInsets()
	{
		return (insets == null) ? super.getInsets() : insets;
	}
}
