/*
 * Checks that ManifestReader reads the manifest of a jar as well as the META-INF/MANIFEST.MF of a
 * folder, and that an absent attribute gives null. It also checks that a path that is neither, or
 * a manifest with no attributes, makes the constructor throw. The jar and the folder carry
 * different versions, 2.5 and 3.0, so each assertion shows which manifest was read.
 */
package modManager.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import modManager.Fixture;

import org.junit.Test;

public class ManifestReaderTest
{
	private static File folder(String name)
	{
		// The folder is deleted and made again with its META-INF, so each test starts without
		// files from an earlier run.
		File folder = new File(name).getAbsoluteFile();

		Fixture.delete(folder);
		new File(folder, "META-INF").mkdirs();
		return folder;
	}

	private static void write(File file, String text) throws Exception
	{
		FileOutputStream out = new FileOutputStream(file);

		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void readsTheManifestOfAJarOrOfAFolder() throws Exception
	{
		File folder = folder("manifest-folder");
		File jar    = new File(folder, "mod.jar");
		Manifest manifest = new Manifest();

		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "2.5");
		// JarOutputStream writes the manifest as soon as it is built, so closing it at once leaves
		// a jar that holds only the manifest.
		new JarOutputStream(new FileOutputStream(jar), manifest).close();
		write(new File(folder, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nImplementation-Version: 3.0\n");

		assertEquals("2.5", new ManifestReader(jar).getAttribute("Implementation-Version"));
		assertEquals("3.0", new ManifestReader(folder).getAttribute("Implementation-Version"));
		assertNull(new ManifestReader(folder).getAttribute("Main-Class"));
	}

	@Test
	public void aPathThatIsNeitherOrAManifestWithoutAttributesThrows() throws Exception
	{
		File folder = folder("manifest-empty");

		// A manifest of a lone line break has no main attributes at all.
		write(new File(folder, "META-INF/MANIFEST.MF"), "\n");

		// none.jar is never made, so it stands for a path that is neither a jar nor a folder.
		for (File file : new File[] { new File(folder, "none.jar"), folder })
		{
			try
			{
				new ManifestReader(file);
				// fail throws an AssertionError, which is an Error, so the catch of Exception
				// below does not swallow it.
				fail(file.getPath());
			}
			catch (Exception expected)
			{
			}
		}
	}
}
