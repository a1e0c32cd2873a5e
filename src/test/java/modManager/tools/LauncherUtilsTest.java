/*
 * Checks how LauncherUtils finds and reads the mods of the game folder, and how it makes a file
 * with its folders. Before any test runs, "user.home" is pointed at a fresh folder and a few mods
 * are written there. Both tests rely on that setup.
 */
package modManager.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import modManager.Fixture;

import org.junit.BeforeClass;
import org.junit.Test;

public class LauncherUtilsTest
{
	private static File mods;
	private static File versioned;
	private static File plain;

	@BeforeClass
	public static void installMods() throws Exception
	{
		// The folder is deleted first so no mod from an earlier run is counted. "user.home" must
		// be set before getModsDirectory is called, because the first test shows the mods folder
		// lies under it.
		File home = new File("utils-home").getAbsoluteFile();

		Fixture.delete(home);
		System.setProperty("user.home", home.getPath());
		mods = new File(LauncherUtils.getModsDirectory());
		// The version entry spans two lines. Its lines are joined without a separator, so the
		// expected version is "1.4".
		versioned = Fixture.writeMod(new File(mods, "versioned.jar"), "1.\n4");
		plain = Fixture.writeMod(new File(mods, "plain.zip"), null);
		// A ".txt" file and a folder named like a jar are not counted, which is why each map holds
		// exactly 2 entries.
		Fixture.writeMod(new File(mods, "notes.txt"), "9");
		new File(mods, "folder.jar").mkdirs();
	}

	@Test
	public void modsAreTheArchivesOfTheModsFolderInTheGameFolder() throws Exception
	{
		assertEquals(new File(home(), ".minecraft/mods"), mods);

		Map byId   = LauncherUtils.getModFiles(true);
		Map byPath = LauncherUtils.getModFiles(false);

		assertEquals(2, byId.size());
		// With true, a mod with a known version is keyed by its name and a mod without one by its
		// absolute path.
		assertArrayEquals(new String[] { "1.4", "?" }, (String[])byId.get("versioned"));
		assertArrayEquals(new String[] { "?", "?" }, (String[])byId.get(plain.getAbsolutePath()));
		assertEquals(2, byPath.size());
		// With false, every key is the absolute path and no version is read, so both values are
		// "?".
		assertArrayEquals(new String[] { "?", "?" }, (String[])byPath.get(versioned.getAbsolutePath()));
		assertNull(LauncherUtils.readVersion(plain));
	}

	private static File home()
	{
		return new File(System.getProperty("user.home"));
	}

	@Test
	public void checkFileAccessMakesTheFileAndItsFolders() throws Exception
	{
		File file = new File(home(), "a/b/lastlaunch");

		assertTrue(LauncherUtils.checkFileAccess(file, true));
		assertTrue(file.isFile());
		assertTrue(LauncherUtils.checkFileAccess(file, false));
		// The parent of this path is a file, so its folders cannot be made and the check gives
		// false.
		assertFalse(LauncherUtils.checkFileAccess(new File(versioned, "inside"), true));
	}
}
