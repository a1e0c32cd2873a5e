package modManager.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the jar manifest of a jar file or zip file
 */
public final class ManifestReader
{
	//~ Instance Fields ----------------------------------------------------------------------------

	/** The manifest map */
	private Map manifest = null;

	//~ Constructors -------------------------------------------------------------------------------

	/**
	 * Private constructor to disable default constructor
	 */
	private ManifestReader() {}

	/**
	 * Creates a new ManifestReader object.
	 * 
	 * @param jar - The jar file or directory to read from
	 *        
	 * @throws Exception
	 */
	public ManifestReader(File jar) throws Exception
	{
		this();

		manifest = readManifest(jar);
	}

	//~ Methods ------------------------------------------------------------------------------------

	/**
	 * Gets an attribute
	 * 
	 * @param attribute - The attribute to get
	 * @return A String
	 */
	public String getAttribute(String attribute)
	{
		return (manifest.containsKey(attribute)) ? ((String)manifest.get(attribute)) : (null);
	}

	/**
	 * Reads teh manifest from a file or directory
	 * 
	 * @param file - The file to read from
	 * @return A map containing the manifest values
	 * 
	 * @throws Exception
	 */
	private Map readManifest(File file) throws Exception
	{
		if (file.isDirectory())
		{
			FileInputStream fis = new FileInputStream(new File(file, "META-INF/MANIFEST.MF"));

			return parseManifest(fis);
		}
		else if (file.isFile())
		{
			ZipFile jar = new ZipFile(file);

			try
			{
				for (Enumeration e = jar.entries(); e.hasMoreElements();)
				{
					ZipEntry entry = (ZipEntry)e.nextElement();

					if (entry.getName().matches("META-INF/MANIFEST.MF"))
					{
						return parseManifest(jar.getInputStream(entry));
					}
				}
			}
			finally
			{
				jar.close();
			}
		}

		throw new Exception();
	}

	/**
	 * Parses the manifest and reads all the values
	 * 
	 * @param is - An InputStream to read from
	 * @return A Map containing the manifest
	 * 
	 * @throws Exception
	 */
	private Map parseManifest(InputStream is) throws Exception
	{
		Map m = new HashMap();

		BufferedReader br = new BufferedReader(new InputStreamReader(is));

		try
		{
			String line;

			while ((line = br.readLine()) != null)
			{
				String[] lineParts = line.split(":", 2);

				if (lineParts.length > 1)
				{
					m.put(lineParts[0].trim(), lineParts[1].trim());
				}
			}
		}
		finally
		{
			br.close();
		}

		if (m.size() == 0)
		{
			throw new Exception();
		}

		return m;
	}
}
