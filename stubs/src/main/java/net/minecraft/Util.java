/*
 * Stand-in for the game launcher's Util (host: the game's launcher, not rebuilt): only the game folder.
 */
package net.minecraft;

import java.io.File;

public class Util
{
	/**
	 * Gets the game folder, ".minecraft" under the user's home, and makes it when it is missing
	 */
	public static File getWorkingDirectory()
	{
		File directory = new File(System.getProperty("user.home", "."), ".minecraft");

		if (!directory.exists())
		{
			directory.mkdirs();
		}

		return directory;
	}
}
