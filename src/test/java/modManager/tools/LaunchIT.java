/*
 * Launches the game from a window running as its own process, since launching and closing both end
 * that process. Before each test a fresh Fixture gets two mods in its mods folder: a zip with a
 * Version entry of "3" and a jar without one. The window is driven by WindowDriver, and the
 * launched program writes its main class, arguments and class path to run/launched.txt. The tests
 * check that class path, check the mod list handed on when a ModSystem jar sits beside the
 * manager, and check that closing the window ends the process without a launch.
 */
package modManager.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import modManager.Fixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Launching the game from the window: Skip with minecraft.jar, Skip with a ModSystem jar, and closing the window.
 * launchMinecraft and the closing listener end the window's process, so the window runs as a process of its own.
 */
public class LaunchIT
{
	private Fixture fixture;
	private File versioned;
	private File unversioned;

	@Before
	public void installMods() throws Exception
	{
		fixture     = new Fixture("launch");
		versioned   = Fixture.writeMod(new File(fixture.mods, "versioned.zip"), "3");
		unversioned = Fixture.writeMod(new File(fixture.mods, "plain.jar"), null);
	}

	@After
	public void endProcesses() throws Exception
	{
		fixture.endAll();
	}

	private String skip() throws Exception
	{
		// "skip" tells WindowDriver to press Skip; the three arguments after it go to the window.
		Process window = fixture.java("window", "-cp", fixture.windowClasspath(), "modManager.gui.WindowDriver", "skip", "player", "session", "example.org:25565");

		// Exit code 0 comes from the launch; WindowDriver's own timer would end the process with
		// 3.
		assertEquals("the window ends in launchMinecraft", 0, window.waitFor());
		return Fixture.read(new File(fixture.run, "launched.txt")).trim();
	}

	@Test
	public void skipLaunchesTheGameWithTheInstalledModsOnItsClassPath() throws Exception
	{
		String launched = skip();

		assertTrue(launched, launched.startsWith("net.minecraft.MinecraftLauncher args=[player, session, example.org:25565] classpath="));

		// The class path starts 10 characters after "classpath=" and is split on the platform's
		// separator.
		List classpath = Arrays.asList(launched.substring(launched.indexOf("classpath=") + 10).split(File.pathSeparator));

		assertTrue(launched, classpath.contains(versioned.getPath()));
		assertTrue(launched, classpath.contains(unversioned.getPath()));
		assertTrue(launched, classpath.contains(new File(fixture.app, "minecraft.jar").getPath()));
		assertTrue(launched, classpath.contains(new File(fixture.gameFolder, "bin/minecraft.jar").getPath()));
	}

	@Test
	public void aModSystemJarBesideTheModManagerGetsTheModList() throws Exception
	{
		// Having a ModSystem jar beside the manager jar changes which program is launched.
		File modSystem = new File(fixture.app, "mcpms_01_mc_b18.jar");

		Fixture.copy(Fixture.stub("modsystem"), modSystem);

		String launched = skip();

		// The mod list is joined with ";" whatever the platform; it starts with the manager jar
		// and then the game jar. The class path holds only the manager jar and the ModSystem jar.
		assertTrue(launched, launched.startsWith("Start.ModSystem args=[modList=" + fixture.jar + ";" + new File(fixture.app, "minecraft.jar") + ";"));
		assertTrue(launched, launched.contains(";" + versioned.getPath() + ";"));
		assertTrue(launched, launched.contains(";" + unversioned.getPath() + ";"));
		assertTrue(launched, launched.endsWith(", player, session, example.org:25565] classpath=" + fixture.jar + File.pathSeparator + modSystem));
	}

	@Test
	public void closingTheWindowEndsTheProcess() throws Exception
	{
		Process window = fixture.java("window", "-cp", fixture.windowClasspath(), "modManager.gui.WindowDriver", "close", "player", "session", "example.org");

		// 20 seconds is well under WindowDriver's 60-second timer, so only the window's own close
		// can end it in time.
		assertTrue("the process ends well before the exit timer", window.waitFor(20, TimeUnit.SECONDS));
		assertEquals(0, window.exitValue());
		// No launched.txt means the game was never launched.
		assertFalse(new File(fixture.run, "launched.txt").exists());
	}
}
