/*
 * Integration tests that start the program in a Fixture folder as a separate java process, wait
 * until an X window with the expected title appears, and then read the log and the properties file
 * from the run folder. The first test starts the jar with java -jar and checks that the log
 * records each relaunch of the chain with its class path and arguments. The second test presets
 * the logging level to SEVERE and checks that the launch warning is no longer logged.
 */
package modManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Test;

/**
 * The start chain as a user starts it: java -jar on the mod manager's jar, through modManager.ModManager, to the open window.
 */
public class StartChainIT
{
	private Fixture fixture;

	@After
	public void endProcesses() throws Exception
	{
		// Ends both the processes started directly and any whose command line contains the
		// fixture's root, so windows started by chained children do not outlive the test.
		fixture.endAll();
	}

	/** The names of the windows on the screen */
	private static String windows() throws Exception
	{
		// xwininfo lists every window on the X display, with each window name in quotes, so the
		// test needs a running display.
		Process process = new ProcessBuilder("xwininfo", "-root", "-tree").redirectErrorStream(true).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		StringBuilder names = new StringBuilder();
		String line;

		while ((line = reader.readLine()) != null)
		{
			names.append(line).append('\n');
		}
		// The output is read to its end before waitFor, so the child never blocks on a full pipe.
		process.waitFor();
		return names.toString();
	}

	@Test
	public void theJarStartsTheModManagerWhichOpensTheWindow() throws Exception
	{
		fixture = new Fixture("chain");

		Process bootstrap = fixture.java("bootstrap", "-jar", fixture.jar.getPath(), "player", "session", "example.org:25565");

		// The bootstrap exits with 0 while the window is still opening in a later process, hence
		// the separate wait for the window.
		assertEquals(0, bootstrap.waitFor());
		Fixture.waitUntil("the window", 30000, () -> windows().contains("\"Vendrake's Mod Manager 1.0\""));

		String log = Fixture.read(new File(fixture.run, "logs/ModManager.txt"));

		// The logged command, printed as a list ending in "]", shows ModManager relaunched with
		// the jar and the game jar beside it on -classpath, with the three arguments passed on
		// unchanged.
		assertTrue(log, log.contains(", -classpath, " + fixture.jar + File.pathSeparator + new File(fixture.app, "minecraft.jar") + ", modManager.ModManager, player, session, example.org:25565]"));
		assertTrue(log, log.contains(new File(fixture.gameFolder, "bin/minecraft.jar") + File.pathSeparator));
		assertTrue(log, log.contains(", modManager.gui.ModManagerFrame, player, session, example.org:25565]"));
		// The first run writes the default logging level into conf/modManager.properties.
		assertTrue(Fixture.read(new File(fixture.run, "conf/modManager.properties")).contains("logging-level=FINER"));
	}

	@Test
	public void theLoggingLevelSettingSetsTheModManagersLogLevel() throws Exception
	{
		fixture = new Fixture("chain-level");
		new File(fixture.run, "conf").mkdirs();

		FileWriter writer = new FileWriter(new File(fixture.run, "conf/modManager.properties"));

		writer.write("logging-level=SEVERE\n");
		writer.close();

		// Starts ModManager directly with -cp, skipping the java -jar stage.
		Process modManager = fixture.java("modManager", "-cp", fixture.jar + File.pathSeparator + new File(fixture.app, "minecraft.jar"), "modManager.ModManager", "player", "session", "example.org");

		assertEquals(0, modManager.waitFor());
		Fixture.waitUntil("the window", 30000, () -> windows().contains("\"Vendrake's Mod Manager 1.0\""));
		// The frame's command line is logged only as a warning, which SEVERE filters out.
		assertFalse("runJava's warning is below SEVERE", Fixture.read(new File(fixture.run, "logs/ModManager.txt")).contains("modManager.gui.ModManagerFrame"));
	}
}
