/*
 * Drives Updater.download directly, with no update server. The modified map is filled by hand with
 * a mod name mapped to its version and a file: URL. The test then checks that the copy in the mods
 * folder carries the given version, keeps its class entry, and leaves the status and progress at
 * completion.
 */
package modManager.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.util.HashMap;
import java.util.zip.ZipFile;

import modManager.Fixture;
import modManager.tools.LauncherUtils;

import org.junit.Test;

public class UpdaterTest
{
	@Test
	public void aDownloadedArchiveWithoutVersionGetsTheServersVersionAndTheStatusNamesTheFile() throws Exception
	{
		File home = new File("updater-home").getAbsoluteFile();

		Fixture.delete(home);
		home.mkdirs();
		System.setProperty("user.home", home.getPath());

		File served = Fixture.writeMod(new File(home, "gamma.jar"), null);
		Updater updater = new Updater(null, "127.0.0.1", "25566");

		// Each entry maps a mod name to {version, URL}. A file: URI lets the download run without
		// a network.
		updater.modified = new HashMap();
		updater.modified.put("gamma", new String[] { "2.0", served.toURI().toString() });
		updater.download();

		File downloaded = new File(LauncherUtils.getModsDirectory(), "gamma.jar");

		assertEquals("2.0", LauncherUtils.readVersion(downloaded));
		assertNotNull(new ZipFile(downloaded).getEntry("mod/gamma.jar.class"));
		// The status names the file with its extension, followed by the percentage reached.
		assertEquals("Retrieving gamma.jar 100%", updater.status);
		assertEquals(100, updater.progress);
	}
}
