/*
 * Tests the properties manager against files in conf/ under the current folder, with warnings
 * going to logs/Properties.txt. A missing file gets the comment header and each default that was
 * asked for. A value in the file wins unless it fails to parse, in which case the default is
 * returned and a warning is logged. A folder in place of the file gives the defaults.
 */
package modManager.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.logging.Level;

import modManager.Fixture;

import org.junit.Test;

public class ExtendedPropertyManagerTest
{
	@Test
	public void firstUseWritesTheCommentAndEachDefaultRead() throws Exception
	{
		// Deleted so this is the file's first use.
		new File("conf/first.properties").delete();

		ExtendedPropertyManager properties = new ExtendedPropertyManager("first.properties", "Mod Manager properties", new LogFileManager("Properties.txt"));

		assertEquals(Level.FINER, properties.getLevelProperty("logging-level", Level.FINER));
		assertEquals(25566, properties.getIntProperty("updater-port", 25566));

		String file = Fixture.read(new File("conf/first.properties"));

		// The comment is written as the file's first line, after a "#".
		assertTrue(file, file.startsWith("#Mod Manager properties"));
		assertTrue(file, file.contains("logging-level=FINER"));
		assertTrue(file, file.contains("updater-port=25566"));
	}

	@Test
	public void aValueInTheFileWinsAndOneThatDoesNotParseGivesTheDefaultWithAWarning() throws Exception
	{
		new File("conf").mkdirs();

		FileWriter writer = new FileWriter("conf/set.properties");

		writer.write("updater-port=25570\nlogging-level=LOUD\nrate=fast\n");
		writer.close();

		ExtendedPropertyManager properties = new ExtendedPropertyManager("set.properties", "Mod Manager properties", new LogFileManager("Properties.txt"));

		assertEquals(25570, properties.getIntProperty("updater-port", 25566));
		// LOUD is not a level name, so the default FINER is returned and "Bad level" is logged.
		assertEquals(Level.FINER, properties.getLevelProperty("logging-level", Level.FINER));
		// "fast" does not parse as a number; the default comes back exactly, hence the delta of 0.
		assertEquals(1.5, properties.getDoubleProperty("rate", 1.5), 0);

		String log = Fixture.read(new File("logs/Properties.txt"));

		assertTrue(log, log.contains("WARNING: Bad level \"LOUD\""));
		assertTrue(log, log.contains("WARNING: For input string: \"fast\""));
	}

	@Test
	public void aFileThatCanNeitherBeReadNorWrittenGivesTheDefaults() throws Exception
	{
		// Makes a folder where the file would be, so it can be neither read nor written.
		new File("conf/folder.properties").mkdirs();

		ExtendedPropertyManager properties = new ExtendedPropertyManager("folder.properties", "Mod Manager properties", new LogFileManager("Properties.txt"));

		assertEquals(25566, properties.getIntProperty("updater-port", 25566));
	}
}
