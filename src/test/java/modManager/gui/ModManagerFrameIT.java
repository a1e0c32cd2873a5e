/*
 * Opens the window in this process through ModManagerFrame.main and finds it with
 * WindowDriver.find, after pointing user.home at a freshly deleted folder so the remembered launch
 * data belongs to these tests alone. One test writes the lastlaunch file and checks the title,
 * size and remembered IP on the first screen. The other walks the update's error paths: an empty
 * IP, a port that is not a number, a refused connection and a server that closes without
 * answering. Each path has to return to the form, either through Try again or on its own.
 */
package modManager.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.jar.JarFile;

import javax.swing.JLabel;
import javax.swing.JTextField;

import modManager.Fixture;
import modManager.updater.UpdaterTask;

import net.minecraft.TransparentCheckbox;
import net.minecraft.Util;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The window in this process, from the packaged jar: its first screen, and the update's error paths that lead back to the form.
 */
public class ModManagerFrameIT
{
	/**
	 * The last window opened; it is disposed on the event thread after each test.
	 */
	private ModManagerFrame frame;

	@BeforeClass
	public static void useOwnGameFolder()
	{
		// Relative to the current folder and deleted first, so nothing from earlier runs is
		// remembered.
		File home = new File("frame-home").getAbsoluteFile();

		Fixture.delete(home);
		System.setProperty("user.home", home.getPath());
	}

	@After
	public void closeWindow() throws Exception
	{
		EventQueue.invokeAndWait(() -> frame.dispose());
	}

	private static void writeLastLaunch(String ip, boolean remember) throws Exception
	{
		// The frame reads this file back; the order, a UTF string then a boolean, has to match
		// what it reads.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(Util.getWorkingDirectory(), "lastlaunch")));

		out.writeUTF(ip);
		out.writeBoolean(remember);
		out.close();
	}

	private ModManagerFrame open() throws Exception
	{
		// main returns after starting the window, which is then found as the newest displayable
		// ModManagerFrame.
		ModManagerFrame.main(new String[] { "player", "session", "example.org:25565" });
		frame = WindowDriver.find();
		return frame;
	}

	/**
	 * A depth-first search for a showing component of the type whose text matches, where a null
	 * text matches any. A non-null text is compared through JLabel, or else by a cast to
	 * JTextField, so only those two types can be looked for by text.
	 */
	private static Component showing(Container container, Class type, String text)
	{
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component) && component.isShowing() && (text == null || text.equals(component instanceof JLabel ? ((JLabel)component).getText() : ((JTextField)component).getText())))
			{
				return component;
			}
			// A hit deeper down is searched for twice, first to test and then to return it.
			if (component instanceof Container && showing((Container)component, type, text) != null)
			{
				return showing((Container)component, type, text);
			}
		}

		return null;
	}

	@Test
	public void theFirstScreenShowsTheVersionAndTheRememberedIp() throws Exception
	{
		// The title takes its version from Implementation-Version in the packaged jar's manifest.
		String version = new JarFile(System.getProperty("modManager.jar")).getManifest().getMainAttributes().getValue("Implementation-Version");

		writeLastLaunch("example.org:25570", true);
		open();

		assertEquals("Vendrake's Mod Manager " + version, frame.getTitle());
		// The window's first child is laid out at 854 by 480.
		assertEquals(854, frame.getComponent(0).getWidth());
		assertEquals(480, frame.getComponent(0).getHeight());
		assertNotNull(showing(frame, JTextField.class, "example.org:25570"));
		assertTrue(((TransparentCheckbox)WindowDriver.button(frame, "Remember server IP")).isSelected());
		assertNotNull(WindowDriver.button(frame, "Update"));
		assertNotNull(WindowDriver.button(frame, "Skip"));

		// Reopened with remember turned off to check the opposite case.
		frame.dispose();
		writeLastLaunch("example.org:25570", false);
		open();

		// With remember off, the IP field is empty even though an IP is stored.
		assertNotNull(showing(frame, JTextField.class, ""));
		assertTrue(!((TransparentCheckbox)WindowDriver.button(frame, "Remember server IP")).isSelected());
	}

	/**
	 * Sets the IP and clicks Update in one event-thread task, so the click sees the new text; a
	 * null text finds the first showing field.
	 */
	private void update(final String ip) throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			((JTextField)showing(frame, JTextField.class, null)).setText(ip);
			WindowDriver.button(frame, "Update").doClick();
		});
	}

	/** Waits for the status with Try again, and presses it to return to the form */
	private void retry(final String status) throws Exception
	{
		// Waits for both the status label and the Try again button, which appear together.
		Fixture.waitUntil(status, 10000, () -> showing(frame, JLabel.class, status) != null && WindowDriver.button(frame, "Try again") != null);
		assertNotNull(showing(frame, JLabel.class, "(Not updated)"));
		EventQueue.invokeAndWait(() -> WindowDriver.button(frame, "Try again").doClick());
		assertNotNull(WindowDriver.button(frame, "Update"));
		// Back on the form, the status label is empty again.
		assertNotNull(showing(frame, JLabel.class, ""));
	}

	/** Updates against the port: "Failed to update", then the form after three seconds; gives the failure */
	private String failure(int port) throws Exception
	{
		update("127.0.0.1:" + port);
		// The updater replaces the frame's child, so the test waits until it is there before
		// reading it.
		Fixture.waitUntil("the updater", 10000, () -> WindowDriver.applet(frame) != null);

		// The updater is a private field of UpdateApplet and is read by reflection.
		Field task = UpdateApplet.class.getDeclaredField("updater");

		task.setAccessible(true);

		final UpdaterTask updater = (UpdaterTask)task.get(WindowDriver.applet(frame));

		// thrownException is polled as the condition until it becomes true.
		Fixture.waitUntil("the failure", 10000, () -> updater.thrownException);
		// The form returns on its own after the failure, without Try again.
		Fixture.waitUntil("the form", 10000, () -> WindowDriver.button(frame, "Update") != null);
		return updater.thrownExceptionString;
	}

	@Test
	public void updateErrorsLeadBackToTheForm() throws Exception
	{
		open();

		// An empty IP is rejected before any connection is tried.
		update("");
		retry("You must set the server IP.");

		update("127.0.0.1:abc");
		// The port text "abc" fails to parse, and the exception's own text is shown as the status.
		retry("java.lang.NumberFormatException: For input string: \"abc\"");

		// freePort gives a port that was just released, so nothing is listening there and the
		// connection is refused, error 3.
		String refused = failure(Fixture.freePort());

		assertTrue(refused, refused.startsWith("Fatal error occured (3): Connection refused"));

		// A server that ends the connection without answering
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

		// Accepts one connection and closes it at once, which the updater reports as error 5.
		new Thread(() -> {
			try
			{
				server.accept().close();
			}
			catch (IOException e)
			{
			}
		}).start();

		assertEquals("Fatal error occured (5): Connection closed before the update list arrived.", failure(server.getLocalPort()));
		server.close();
	}
}
