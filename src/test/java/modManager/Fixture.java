package modManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A user's setup in a folder of its own, made afresh: the mod manager's jar with the stand-in minecraft.jar beside it
 * (app), a home whose game folder holds the stand-in bin/minecraft.jar (home), and the current folder of the
 * processes it starts (run). Every process it starts gets that home, and its children too.
 */
public final class Fixture
{
	public final File root;
	public final File app;
	public final File jar;
	public final File home;
	public final File gameFolder;
	public final File mods;
	public final File run;

	private final List processes = new ArrayList();

	public Fixture(String name) throws IOException
	{
		root       = new File(name).getAbsoluteFile();
		delete(root);
		app        = new File(root, "app");
		jar        = new File(app, "modManager.jar");
		home       = new File(root, "home");
		gameFolder = new File(home, ".minecraft");
		mods       = new File(gameFolder, "mods");
		run        = new File(root, "run");

		new File(gameFolder, "bin").mkdirs();
		mods.mkdirs();
		run.mkdirs();
		app.mkdirs();
		copy(new File(System.getProperty("modManager.jar")), jar);
		copy(stub("minecraft"), new File(app, "minecraft.jar"));
		copy(stub("game"), new File(gameFolder, "bin/minecraft.jar"));
	}

	/** A stand-in jar built in stubs/ */
	public static File stub(String classifier)
	{
		return new File(System.getProperty("stubs.directory"), classifier == null ? "stubs.jar" : "stubs-" + classifier + ".jar");
	}

	public static void copy(File from, File to) throws IOException
	{
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** The class path launchGui gives the window (without the LWJGL jars), with the test classes for WindowDriver */
	public String windowClasspath()
	{
		return jar + File.pathSeparator + new File(app, "minecraft.jar") + File.pathSeparator + new File(gameFolder, "bin/minecraft.jar")
		       + File.pathSeparator + new File(Fixture.class.getProtectionDomain().getCodeSource().getLocation().getPath());
	}

	/** Starts a java process in the run folder, its output in run/<name>.out */
	public Process java(String name, String... arguments) throws IOException
	{
		List command = new ArrayList();

		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.addAll(Arrays.asList(arguments));

		ProcessBuilder builder = new ProcessBuilder(command).directory(run).redirectErrorStream(true).redirectOutput(new File(run, name + ".out"));

		builder.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + home);

		Process process = builder.start();

		processes.add(process);
		return process;
	}

	/** Ends every process started here or, through the chain, from this folder, and waits until they have ended */
	public void endAll() throws Exception
	{
		for (Object process : processes)
		{
			((Process)process).destroyForcibly().waitFor();
		}
		for (Object process : ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains(root.getPath())).toArray())
		{
			((ProcessHandle)process).destroyForcibly();
			((ProcessHandle)process).onExit().get();
		}
	}

	/** Writes a mod archive with one class entry and, when a version is given, a "Version" entry */
	public static File writeMod(File file, String version) throws IOException
	{
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));

		try
		{
			zip.putNextEntry(new ZipEntry("mod/" + file.getName() + ".class"));
			zip.write(file.getName().getBytes("UTF-8"));
			if (version != null)
			{
				zip.putNextEntry(new ZipEntry("Version"));
				zip.write(version.getBytes("UTF-8"));
			}
		}
		finally
		{
			zip.close();
		}

		return file;
	}

	public static int freePort() throws IOException
	{
		ServerSocket socket = new ServerSocket(0);

		try
		{
			return socket.getLocalPort();
		}
		finally
		{
			socket.close();
		}
	}

	public static String read(File file) throws IOException
	{
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
	}

	/** Waits until the condition holds, failing after the time given */
	public static void waitUntil(String what, long millis, Callable condition) throws Exception
	{
		long end = System.currentTimeMillis() + millis;

		while (!Boolean.TRUE.equals(condition.call()))
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("Timed out waiting for " + what);
			}
			Thread.sleep(100);
		}
	}

	public static void delete(File file)
	{
		File[] children = file.listFiles();

		for (int i = 0; children != null && i < children.length; i++)
		{
			delete(children[i]);
		}
		file.delete();
	}
}
