/*
 * Stand-in for the mod system's Start.ModSystem (host: the mod system, not rebuilt): instead of starting the game, main
 * appends one line to launched.txt in the current folder with what it was started with, its arguments and its class path.
 */
package Start;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class ModSystem
{
	public static void main(String[] args) throws IOException
	{
		FileWriter writer = new FileWriter("launched.txt", true);

		try
		{
			writer.write(ModSystem.class.getName() + " args=" + Arrays.toString(args) + " classpath=" + System.getProperty("java.class.path") + "\n");
		}
		finally
		{
			writer.close();
		}
	}
}
