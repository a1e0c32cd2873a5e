/*
 * Checks that ModManager's log keeps writing to ModManager.txt after ModLoader has made its own
 * log: warnings from before and after ModLoader.ThrowException both land there, and ModLoader.txt
 * gets only its own message. The nanoTime suffixes keep lines from earlier runs in the same files
 * from passing the checks.
 */
package modManager.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import modManager.Fixture;
import modManager.ModManager;

import org.junit.Test;

public class LogFileManagerTest
{
	@Test
	public void theModManagersLogKeepsItsFileOnceModLoaderHasMadeItsOwn() throws Exception
	{
		String before = "before " + System.nanoTime();
		String after  = "after " + System.nanoTime();

		ModManager.getLog().warning(before);
		ModLoader.ThrowException("ModLoader's own", new Exception());
		ModManager.getLog().warning(after);

		String modManagerLog = Fixture.read(new File("logs/ModManager.txt"));
		String modLoaderLog  = Fixture.read(new File("logs/ModLoader.txt"));

		assertTrue(modManagerLog.contains(before));
		assertTrue(modManagerLog.contains(after));
		assertFalse(modLoaderLog.contains(after));
		assertTrue(modLoaderLog.contains("ModLoader's own"));
	}
}
