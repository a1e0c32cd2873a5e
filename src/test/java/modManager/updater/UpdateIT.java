/*
 * Runs the update server stub and the window driver as separate processes. The server folder holds
 * three mods: alpha at 1.2, beta without a version, and gamma at 1.0. The client already holds
 * gamma at 1.0. The checks then read the line the launcher stub appends to launched.txt, the
 * versions of the downloaded archives, the untouched gamma, and the server's log line.
 */
package modManager.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import modManager.Fixture;
import modManager.tools.LauncherUtils;

import org.junit.After;
import org.junit.Test;

/**
 * The update job end to end: the window updates against the update server stand-in, Yes is pressed, and the game is launched.
 */
public class UpdateIT
{
	private Fixture fixture;

	@After
	public void endProcesses() throws Exception
	{
		// The server loops on accept forever, so its process must be ended here even when an
		// assertion fails.
		fixture.endAll();
	}

	@Test
	public void missingModsAreDownloadedWithTheServersVersionsAndTheGameLaunches() throws Exception
	{
		fixture = new Fixture("update");

		File serverMods = new File(fixture.root, "server-mods");

		serverMods.mkdirs();
		Fixture.writeMod(new File(serverMods, "alpha.jar"), "1.2");
		Fixture.writeMod(new File(serverMods, "beta.zip"), null);
		Fixture.writeMod(new File(serverMods, "gamma.jar"), "1.0");

		// gamma matches the server's version, so the server sends only alpha and beta.
		File current = Fixture.writeMod(new File(fixture.mods, "gamma.jar"), "1.0");
		byte[] currentBytes = Files.readAllBytes(current.toPath());

		// A fixed modification time, together with the saved bytes, shows afterwards that gamma
		// was not downloaded and written again.
		current.setLastModified(1000000000000L);

		int port = Fixture.freePort();

		fixture.java("server", "-cp", Fixture.stub(null).getPath(), "updateserver.UpdateServer", String.valueOf(port), serverMods.getPath());
		// The server prints this line only after both its HTTP server and its update socket are
		// listening, so the window cannot connect too early.
		Fixture.waitUntil("the update server", 20000, () -> Fixture.read(new File(fixture.run, "server.out")).contains("Update server on"));

		// A fourth argument fills the IP field and starts the update at once
		Process window = fixture.java("window", "-cp", fixture.windowClasspath(), "modManager.gui.WindowDriver", "yes", "player", "session", "127.0.0.1:25565", "127.0.0.1:" + port);

		// An exit code of 0 is taken as the window reaching the launch.
		assertEquals("the window ends in launchMinecraft", 0, window.waitFor());

		String launched = Fixture.read(new File(fixture.run, "launched.txt"));

		// The launcher stub writes its class name, its arguments and its class path. The game
		// address must come through as the third argument, and the downloaded alpha must be on the
		// class path.
		assertTrue(launched, launched.startsWith("net.minecraft.MinecraftLauncher args=[player, session, 127.0.0.1:25565] "));
		assertTrue(launched, launched.contains(new File(fixture.mods, "alpha.jar").getPath()));
		assertEquals("1.2", LauncherUtils.readVersion(new File(fixture.mods, "alpha.jar")));
		// beta has no "Version" entry, so the server reports "?". The downloaded copy is given
		// that version, even though a plain archive with no version entry reads as null.
		assertEquals("?", LauncherUtils.readVersion(new File(fixture.mods, "beta.zip")));
		assertTrue(new ZipFile(new File(fixture.mods, "beta.zip")).getEntry("mod/beta.zip.class") != null);
		assertArrayEquals(currentBytes, Files.readAllBytes(current.toPath()));
		assertEquals(1000000000000L, current.lastModified());
		// The server counted gamma as the one installed mod and sent two: alpha and beta.
		assertTrue(Fixture.read(new File(fixture.run, "server.out")).contains("Client has 1 mods, sent 2"));
	}
}
