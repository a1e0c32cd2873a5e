package modManager.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.EventQueue;
import java.io.File;

import modManager.Fixture;

import org.junit.Test;

/**
 * The window run from the class folder, which has no manifest to read its version from.
 */
public class ModManagerFrameTest
{
	@Test
	public void theWindowOpensWithoutAVersionFromAClassFolder() throws Exception
	{
		File home = new File("class-folder-home").getAbsoluteFile();

		Fixture.delete(home);
		System.setProperty("user.home", home.getPath());

		ModManagerFrame.main(new String[] { "player", "session", "example.org:25565" });

		final ModManagerFrame frame = WindowDriver.find();

		assertEquals("Vendrake's Mod Manager", frame.getTitle());
		assertNotNull(WindowDriver.button(frame, "Update"));
		EventQueue.invokeAndWait(() -> frame.dispose());
	}
}
