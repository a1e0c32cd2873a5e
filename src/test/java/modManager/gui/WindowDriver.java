package modManager.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;

/**
 * Runs the window as its own process does, ModManagerFrame.main with the arguments after the first, and then does
 * what a user does, named by the first: "yes" presses Yes where UpdateApplet.paint draws it, "skip" presses Skip and
 * "close" closes the window. The program ends the process; the driver ends it with 3 if it is still running a minute on.
 */
public final class WindowDriver
{
	public static void main(String[] args) throws Exception
	{
		ModManagerFrame.main(Arrays.copyOfRange(args, 1, args.length));

		final ModManagerFrame frame = find();

		if ("yes".equals(args[0]))
		{
			pressYes(frame);
		}
		else if ("skip".equals(args[0]))
		{
			EventQueue.invokeAndWait(() -> button(frame, "Skip").doClick());
		}
		else if ("close".equals(args[0]))
		{
			EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		}

		Thread.sleep(60000);
		System.exit(3);
	}

	/** The newest window that is still open */
	static ModManagerFrame find()
	{
		Frame[] frames = Frame.getFrames();

		for (int i = frames.length - 1; i >= 0; i--)
		{
			if (frames[i] instanceof ModManagerFrame && frames[i].isDisplayable())
			{
				return (ModManagerFrame)frames[i];
			}
		}

		return null;
	}

	/** The showing button with that text, or null */
	static AbstractButton button(Container container, String text)
	{
		for (Component component : container.getComponents())
		{
			if (component instanceof AbstractButton && text.equals(((AbstractButton)component).getText()) && component.isShowing())
			{
				return (AbstractButton)component;
			}
			if (component instanceof Container && button((Container)component, text) != null)
			{
				return button((Container)component, text);
			}
		}

		return null;
	}

	/** The updater the frame shows, or null; the frame swaps its child by removeAll and add, so one copy of its children is read */
	static UpdateApplet applet(ModManagerFrame frame)
	{
		Component[] children = frame.getComponents();

		return (children.length > 0 && children[0] instanceof UpdateApplet) ? (UpdateApplet)children[0] : null;
	}

	/** Waits until paint has drawn the question, which is when it listens to the mouse, and clicks the middle of Yes */
	private static void pressYes(ModManagerFrame frame) throws Exception
	{
		UpdateApplet applet = null;

		while (applet == null || applet.getMouseListeners().length == 0)
		{
			Thread.sleep(100);
			applet = applet(frame);
		}

		// In paint's half-size coordinates Yes spans width/2 - 64 to width/2 - 8 and height/2 to height/2 + 20
		Point location = applet.getLocationOnScreen();
		int x = (applet.getWidth() / 2 / 2 - 36) * 2;
		int y = (applet.getHeight() / 2 / 2 + 10) * 2;
		Robot robot = new Robot();

		robot.mouseMove(location.x + x, location.y + y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}
}
