package modManager.tools;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter for mcpms jar applications
 */
public class McpmsJarFilter implements FilenameFilter
{
	//~ Methods ------------------------------------------------------------------------------------

	/**
	 * Accepts a specific file selection
	 * 
	 * @see FilenameFilter#accept(File, String)
	 */
	@Override
	public boolean accept(File dir, String name)
	{
		return (name.matches("^mcpms_\\d{2}_mc_\\w+\\.jar$") && !(new File(dir, name).isDirectory()));
	}
}
