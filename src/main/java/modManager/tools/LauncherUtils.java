package modManager.tools;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import modManager.ModManager;
import modManager.gui.ModManagerFrame;

import net.minecraft.MinecraftLauncher;
import net.minecraft.Util;

/**
 * Methods to launch the proper programs
 */
public final class LauncherUtils 
{
	//~ Static Fields/Initializers -----------------------------------------------------------------

	/** Boolean if you are running windows or not */
	private static final boolean   isWindows          = isWindows();

	/** The classpath separator to use */
	private static final String    classpathSeparator = getClasspathSeparator();

	/** The java executable to use */
	private static final String    javaExecutable     = getJavaExecutable();

	/** The code's location */
	private static final String    codeLocation       = getCodeLocation();

	/** The base directory to use */
	private static String          baseDirectory      = getBaseDirectory();

	/** The mods directory to use */
	private static String          modsDirectory      = null;
	
	/** The minecraft jar path to use */
	private static String          minecraftJarPath   = null;

	//~ Methods ------------------------------------------------------------------------------------

	/**
	 * Launches the ModManager in an external process
	 * 
	 * @param args - Arguments to pass into the process
	 */
	public static void launchModManager(String[] args)
	{
		try 
		{
			if (getMinecraftJar() == null)
			{
				downloadMinecraftJar();
			}

			runJava(ModManager.class.getCanonicalName(), getMinecraftJar(), null, false, args);
		}
		catch (Exception e) 
		{
			ModManager.getLog().warning(e.getLocalizedMessage());
		} 
		finally 
		{
			System.exit(0);
		} 		
	}

	/**
	 * Launches the Gui in an external process
	 * 
	 * @param args - The arguments to pass into the process
	 */
	public static void launchGui(String[] args)
	{
		try 
		{
			runJava(ModManagerFrame.class.getCanonicalName(), getGuiClasspath(), null, true, args);
		} 
		catch (Exception e) 
		{
			ModManager.getLog().warning(e.getLocalizedMessage());
		} 
		finally 
		{
			System.exit(0);
		}
	}

	/**
	 * Launch the minecraft program in and external process
	 * 
	 * @param args - The arguments to pass into the process
	 */
	public static void launchMinecraft(String[] args)
	{
		try
		{
			String mcpmsJar = findMcpmsJar();

			///If we are not using ModSystem
			if (mcpmsJar == null)
			{
				runJava(MinecraftLauncher.class.getCanonicalName(), 
							new StringBuilder(codeLocation)
														  .append(classpathSeparator)
														  .append(getMinecraftJar())
														  .append(classpathSeparator)
														  .append(getModListString().replace(";", classpathSeparator))
														  .append(classpathSeparator)
														  .append(getBinMinecraftJar())
														  .toString(), 
							null, true, args);
			}
			else
			{
				///If we are using ModSystem, pass the mod list to it
				runJava("Start.ModSystem", mcpmsJar, new StringBuilder(codeLocation)
																	 .append(";")
																	 .append(getMinecraftJar())
																	 .append(";")
																	 .append(getModListString())
																	 .toString(), false, args);
			}
		} 
		catch (Exception e) 
		{
			ModManager.getLog().warning(e.getLocalizedMessage());
		} 
		finally 
		{
			System.exit(0);
		} 
	}

	/**
	 * Gets the mod files in the mods directory
	 * 
	 * @param idOnly - Whether to key versioned mods by their id instead of their path
	 * @return A map of the mod files and their versions
	 * 
	 * @throws IOException
	 */
	public static Map getModFiles(boolean idOnly) throws IOException
	{
		Map m = new HashMap();

		File modsFolder = new File(getModsDirectory());

		if (modsFolder.exists() && modsFolder.isDirectory())
		{
			File[] fileArray = modsFolder.listFiles();

			for (File mod : fileArray)
			{
				String modName = mod.getName();

				if (mod.isFile() && (modName.endsWith(".jar") || modName.endsWith(".zip")))
				{
					String fileVersion;

					if (idOnly && (fileVersion = readVersion(mod)) != null && fileVersion.length() > 0)
					{
						m.put(modName.substring(0, modName.lastIndexOf('.')), new String[]{ fileVersion, "?" });
					}
					else
					{						
						m.put(mod.getAbsolutePath(), new String[]{ "?", "?" });
					}
				}
			}
		}

		return m;
	}

	/**
	 * Reads the version of a file from its archive
	 * 
	 * @param file - The file to read from
	 * @return A String of the version, or null if the archive has no "Version" entry
	 * 
	 * @throws IOException
	 */
	public static String readVersion(File file) throws IOException
	{		
		String version = null;
		ZipFile zipFile = new ZipFile(file.getAbsolutePath());

		try
		{
			ZipEntry entry = zipFile.getEntry("Version");

			if (entry != null)
			{
				StringBuilder entryData  = new StringBuilder("");
				BufferedReader entryFile = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));

				try
				{
					String line = null;

					while ((line = entryFile.readLine()) != null)
					{
						entryData.append(line);
					}
				}
				finally
				{
					entryFile.close();
				}

				version = entryData.toString();
			}
		}
		finally
		{
			zipFile.close();
		}

		return version;
	}

	/**
	 * Gets the mods directory
	 * 
	 * @return A String containing the directory of the mods
	 */
	public static String getModsDirectory()
	{
		if (modsDirectory == null)
		{
			File modsDirectoryFile = new File(Util.getWorkingDirectory().getAbsolutePath(), "mods");
	
			if (!modsDirectoryFile.exists())
			{
				modsDirectoryFile.mkdirs();
			}

			modsDirectory = modsDirectoryFile.getAbsolutePath();
		}

		return modsDirectory;
	}

	/**
	 * Checks access of a file, and will create the file (and its parent directories) if it does not exist
	 * 
	 * @param file - The file to check
	 * @param checkWrite - Checks if we have permission to write or only read
	 * 
	 * @return <code>true</code> if the file exists and the requested right was obtained, <code>false</code> otherwise.
	 */
	public static boolean checkFileAccess(File file, boolean checkWrite)
	{
		try
		{						
			if (!file.exists() && file.getParentFile() != null && !file.getParentFile().exists())
			{
				file.getParentFile().mkdirs();
			}
				
			return (file.exists() || file.createNewFile()) && ((checkWrite) ? (file.canWrite()) : (file.canRead()));
		}
		catch (IOException ioe)
		{
			ModManager.getLog().warning(ioe.getLocalizedMessage());
		}
		
		return false;
	}
	
	/**
	 * Opens a connection and returns the URLConnection class
	 * 
	 * @param url - The url to get the connection
	 * @return An URLConnection object
	 * 
	 * @throws IOException
	 */
	public static URLConnection openConnection(String url) throws IOException
	{
		URLConnection urlConnection = new URL(url).openConnection();

		urlConnection.setDoOutput(false);
		urlConnection.setDoInput(true);
		urlConnection.setRequestProperty("Cache-Control", "no-cache");

		if (urlConnection instanceof HttpURLConnection)
		{
			HttpURLConnection httpURLConnection = (HttpURLConnection)urlConnection;

			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.0; en-US; rv:1.9.1.2) Gecko/20090729 Firefox/3.5.2 (.NET CLR 3.5.30729)");
		}

		return urlConnection;
	}

	/**
	 * Downloads the minecraft jar into the base directory
	 * 
	 * @throws IOException
	 */
	private static void downloadMinecraftJar() throws IOException 
	{
		URLConnection con = openConnection("https://s3.amazonaws.com/MinecraftDownload/launcher/minecraft.jar");

		con.connect();

		InputStream is = con.getInputStream();

		try
		{
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(baseDirectory, "minecraft.jar")));

			try
			{
				byte[] buffer = new byte[65536];
				int read;

				while ((read = is.read(buffer, 0, buffer.length)) != -1)
				{
					bos.write(buffer, 0, read);
				}
			}
			finally
			{
				bos.close();
			}
		}
		finally
		{
			is.close();
		}
	}

	/**
	 * Runs a java application
	 * 
	 * @param mainClass - The main class to use
	 * @param classPath - The classpath to include
	 * @param modList - An optional modlist to use. Set to null if no ModList to specify
	 * @param withLibraries - Whether to add the native library path and the LWJGL libraries
	 * @param appArguements - The arguments to pass to the application
	 * 
	 * @throws IOException
	 */
	private static void runJava(String mainClass, String classPath, String modList, boolean withLibraries, String[] appArguements) throws IOException
	{
		ArrayList javaArguments = new ArrayList();

		javaArguments.add(javaExecutable);

		if (withLibraries)
		{
			javaArguments.add("-Djava.library.path=" + getNativesPath());
			classPath += getLibraryClasspath();
		}

		javaArguments.add("-classpath");
		javaArguments.add(new StringBuilder(codeLocation)
											   .append(classpathSeparator)
											   .append(classPath)
											   .toString());
		javaArguments.add(mainClass);
		
		if (modList != null)
		{
			javaArguments.add("modList=" + modList);
		}

		if (appArguements != null)
		{
			for (String arg : appArguements)
			{
				javaArguments.add(arg);
			}
		}

		ModManager.getLog().warning(javaArguments.toString());

		if (new ProcessBuilder(javaArguments).start() == null)
		{
			throw new IOException("!");
		}
	}

	/**
	 * Gets the modlist string
	 * 
	 * @return A String holding the list of mods
	 */
	private static String getModListString()
	{		
		StringBuilder modListString = new StringBuilder();
		
		try
		{
			Map modsMap = getModFiles(false);
	
			if (modsMap != null)
			{
				for (Map.Entry<String, String[]> mod : ((Set<Map.Entry<String, String[]>>)(modsMap.entrySet())))
				{
					modListString.append(mod.getKey()).append(";");
				}
			}
		}
		catch (IOException ioe)
		{
			ModManager.getLog().warning(ioe.getLocalizedMessage());
		}
		
		return modListString.toString();
	}

	/**
	 * Finds the 'mcpms_##_mc_version.jar' that is associated with the build<br>
	 * Searches only in the baseDirectory
	 * 
	 * @return The mcpms_##_mc_verison.jar file or null if not found
	 */
	private static String findMcpmsJar()
	{
		String[] modSystemJars = (new File(baseDirectory)).list(new McpmsJarFilter());

		return (modSystemJars == null || modSystemJars.length == 0) ? (null) : normalizePath(new File(baseDirectory, modSystemJars[0]).getAbsolutePath());
	}

	/**
	 * Gets the GUI classpath
	 * 
	 * @return A String containing the GUI classpath
	 */
	private static String getGuiClasspath()
	{
		return new StringBuilder(getMinecraftJar()).append(classpathSeparator)
												   .append(getBinMinecraftJar())
												   .toString();
	}

	/**
	 * Get the base directory
	 * 
	 * @return A String of the Base directory
	 */
	private static String getBaseDirectory()
	{
		File codeLocationFile = new File(codeLocation);

		return normalizePath(codeLocationFile.isDirectory() ? codeLocation : codeLocationFile.getParent());
	}

	/**
	 * Gets the CodeLocation from the ModManager class file
	 * 
	 * @return A String holding the location of the code
	 */
	private static String getCodeLocation()
	{
		try
		{
			return normalizePath(ModManager.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
		}
		catch (URISyntaxException usE)
		{
			ModManager.getLog().warning(usE.getLocalizedMessage());
			System.exit(0);

			return null;
		}
	}

	/**
	 * Tries to figure out the minecraft.jar from the base directory
	 * 
	 * @return the minecraft.jar file location, or null if not found
	 */
	private static String getMinecraftJar()
	{
		if (minecraftJarPath == null)
		{
			String[] minecraftJars = (new File(baseDirectory)).list(new MinecraftJarFilter());

			return (minecraftJars == null || minecraftJars.length == 0) ? (null) : (minecraftJarPath = normalizePath(new File(baseDirectory, minecraftJars[0]).getAbsolutePath()));
		}

		return minecraftJarPath;
	}

	/**
	 * Gets the binary minecraft jar location
	 * 
	 * @return A String containing the bin\minecraft.jar location
	 */
	private static String getBinMinecraftJar()
	{
		return normalizePath(new StringBuilder(Util.getWorkingDirectory().getAbsolutePath()).append(File.separator)
																						   .append("bin")
																						   .append(File.separator)
																						   .append("minecraft.jar")
																						   .toString());
	}

	/**
	 * Gets the library classpath
	 * 
	 * @return A String containing the library classpath
	 */
	private static String getLibraryClasspath()
	{
		return new StringBuilder(classpathSeparator).append(getBinDirectory()).append(File.separator).append("lwjgl_util.jar")
		                                            .append(classpathSeparator)
		                                            .append(getBinDirectory()).append(File.separator).append("lwjgl.jar")
		                                            .append(classpathSeparator)
		                                            .append(getBinDirectory()).append(File.separator).append("jinput.jar")
		                                            .append(classpathSeparator)
		                                            .toString();
	}

	/**
	 * Gets the native path
	 * 
	 * @return A String containing the native path
	 */
	private static String getNativesPath()
	{
		return new StringBuilder(getBinDirectory()).append(File.separator).append("natives").toString();
	}

	/**
	 * Gets the binary directory from minecraft location
	 * 
	 * @return A String containing the bin path
	 */
	private static String getBinDirectory()
	{
		return normalizePath(new StringBuilder(Util.getWorkingDirectory().getAbsolutePath()).append(File.separator)
																						       .append("bin")
																						       .toString());
	}

	/**
	 * Removes the leading slash from pathnames in Windows, under syntax "/C:", and any trailing slash
	 * 
	 * @param normalizedPath - The path to normalize
	 * @return The path normalized
	 */
	private static String normalizePath(String normalizedPath)
	{
		if (normalizedPath.startsWith("/") && isWindows)
		{
			normalizedPath = normalizedPath.substring(1);
		}
		
		if (normalizedPath.endsWith("/"))
		{
			normalizedPath = normalizedPath.substring(0, normalizedPath.length() - 1);
		}

		return normalizedPath;
	}

	/**
	 * Gets the java executable location
	 * 
	 * @return A String that is the java executable
	 */
	private static String getJavaExecutable()
	{
		return normalizePath(new StringBuilder(System.getProperty("java.home")).append(File.separator).append("bin").append(File.separator).append(isWindows ? "javaw" : "java").toString());
	}

	/**
	 * Gets the classpath separator for the operating system
	 * 
	 * @return A String for the classpath separator
	 */
	private static String getClasspathSeparator()
	{
		return isWindows ? ";" : ":";
	}

	/**
	 * Checks if the user is running windows or not
	 * 
	 * @return <code>true</code> if the OS name starts with 'Windows', <code>false</code> otherwise.
	 */
	private static boolean isWindows()
	{
		return System.getProperty("os.name").startsWith("Windows");
	}
}
