package modManager.tools;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Class to filter minecraft jar names
 */
class MinecraftJarFilter implements FilenameFilter
{
	//~ Methods ------------------------------------------------------------------------------------

	/**
	 * Implements the accept method to only accept minecraft jar or exe filenames
	 * 
	 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	@Override
	public boolean accept(File dir, String name)
	{
		return (name.matches("^((Minecraft\\.exe)|(minecraft\\.jar))$") && !(new File(dir, name).isDirectory()));
	}
}
