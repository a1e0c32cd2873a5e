/*
 * Carries out the steps that UpdaterTask calls in a fixed order: register the message id, collect
 * the local mods, open the socket, start the connection thread, and tick until the server's map
 * arrives. It then downloads each listed file into the mods directory and stamps its version into
 * the archive. The modified map first holds the local mods to send and is then replaced by the
 * server's answer, while progress climbs from 5 to 100 for the display.
 */
package modManager.updater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import modManager.ModManager;
import modManager.loader.ModLoader;
import modManager.tools.LauncherUtils;

import unnamed.ke;

final class Updater
{

	Map modified;
	boolean waitingForAnswer;
	boolean closed;
	String status;
	int progress = 0;

	private String host;
	private String port;
	private Socket socket;
	private ConnectionThread thread;

	Updater(UpdaterTask task, String host, String port)
	{
		this.host = host;
		this.port = port;
		status = "";
	}

	// Registers UpdateMessage as packet id 169 if that id is still free
	void initListeners()
	{
		waitingForAnswer = true;
		closed = false;
		if(ke.a(0xa9) == null)
		{
			ModLoader.callPrivateMethod(ke.class, null, "a", "addIdClassMapping", new Class[] {
				Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Class.class
			}, new Object[] {
				Integer.valueOf(0xa9), Boolean.valueOf(true), Boolean.valueOf(true), UpdateMessage.class
			});
		}
		progress = 5;
	}

	void search() throws IOException
	{
		modified = LauncherUtils.getModFiles(true);
		progress = 25;
	}

	void checkServer() throws IOException
	{
		InetAddress address = null;
		// An empty host leaves the address null, which Socket treats as loopback, and a
		// non-numeric port throws NumberFormatException out of the task.
		if(host.length() > 0)
		{
			address = InetAddress.getByName(host);
		}
		socket = new Socket(address, Integer.parseInt(port.trim()));
		progress = 30;
	}

	void runNetworkListener() throws IOException
	{
		thread = new ConnectionThread(this, socket, modified);
		thread.start();
		progress = 35;
	}

	void update() throws IOException
	{
		// Each tick adds 5 while progress is at most 50, so waiting can raise it from 35 to at
		// most 55.
		if(progress <= 50)
		{
			progress += 5;
		}
		if(!closed && thread.running)
		{
			thread.update();
		}
	}

	void setModified(Map map)
	{
		// Closing first stops the thread and the socket, and the set closed flag ends
		// Updater.update's ticking. Clearing waitingForAnswer then ends the loop in
		// UpdaterTask.waitForReceiver. A null map, which comes from a count of 0, makes isModified
		// false.
		if(!closed)
		{
			close();
		}
		modified = map;
		waitingForAnswer = false;
		progress = 55;
	}

	boolean isModified()
	{
		progress = 60;
		return modified != null && modified.size() > 0;
	}

	void download() throws IOException
	{
		if(modified != null)
		{
			Map dlCons = new HashMap();
			int totalSize = 0;
			for(Iterator iterator = modified.entrySet().iterator(); iterator.hasNext();)
			{
				Entry entry = (Entry)iterator.next();
				String url = ((String[])entry.getValue())[1];
				String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
				Path modsPath = new File(LauncherUtils.getModsDirectory()).toPath().normalize();
				// The name after the last slash must resolve to a direct child of the mods
				// directory, and an empty name or ".." fails this and aborts the whole download.
				if(!modsPath.equals(modsPath.resolve(fileName).normalize().getParent()))
				{
					throw new IOException("Bad mod file name: " + fileName);
				}
				URLConnection urlConnection = LauncherUtils.openConnection(url);
				int size = Math.max(urlConnection.getContentLength(), 0);
				dlCons.put(urlConnection, new DownloadEntry(fileName, ((String[])entry.getValue())[0], Integer.valueOf(size)));
				totalSize += size;
			}

			for(Iterator iterator1 = dlCons.entrySet().iterator(); iterator1.hasNext();)
			{
				Entry entry = (Entry)iterator1.next();
				int fsize = ((Integer)((DownloadEntry)entry.getValue()).size).intValue();
				String fileName = LauncherUtils.getModsDirectory() + File.separator + ((DownloadEntry)entry.getValue()).fileName;
				// Each file gets a share of what remains up to 100, in proportion to its size.
				// From 60 with files of 400 and 600 bytes, the first gets 400*40/1000 = 16 and
				// reaches 76. Then totalSize drops to 600 and the second gets 600*24/600 = 24,
				// reaching 100.
				downloadFile((URLConnection)entry.getKey(), fileName, fsize, totalSize > 0 ? (fsize * (100 - progress)) / totalSize : 0);
				updateZip(fileName, (String)((DownloadEntry)entry.getValue()).version);
				totalSize -= fsize;
			}

		}
		progress = 100;
	}

	void close()
	{
		// The thread and socket are closed only once. closed is set in finally even when closing
		// the socket fails, and that failure is only logged.
		if(!closed)
		{
			if(thread != null)
			{
				thread.close();
			}
			try
			{
				if(socket != null)
				{
					socket.close();
				}
			}
			catch(IOException ioexception)
			{
				ModManager.getLog().warning(ioexception.getLocalizedMessage());
			}
			finally
			{
				closed = true;
			}
		}
	}

	private void downloadFile(URLConnection link, String file, int size, int part) throws IOException
	{
		link.connect();
		InputStream input = link.getInputStream();
		try
		{
			FileOutputStream output = new FileOutputStream(file);
			try
			{
				byte buffer[] = new byte[65536];
				int totRead = 0;
				int startProgress = progress;
				int r;
				while((r = input.read(buffer, 0, buffer.length)) != -1)
				{
					output.write(buffer, 0, r);
					totRead += r;
					// Progress moves from this file's starting value by its part in proportion to
					// the bytes read. With no known size it stays put and status shows 0%, while
					// 65536 of 200000 bytes shows 32%.
					progress = startProgress + (size > 0 ? (totRead) * part / size : 0);
					status = "Retrieving " + file.substring(file.lastIndexOf(File.separator) + 1) + " " + (size > 0 ? (totRead * 100) / size : 0) + "%";
				}
			}
			finally
			{
				output.close();
			}
		}
		finally
		{
			input.close();
		}
	}

	private void updateZip(String file, String version) throws IOException
	{
		File modFile = new File(file);
		// A file is rebuilt only when readVersion finds no version. The rebuilt copy goes to a
		// .tmp file, which replaces the original by delete and rename.
		if(LauncherUtils.readVersion(modFile) == null)
		{
			File tempFile = new File(file + ".tmp");
			rebuild(modFile, tempFile, version);
			if(!modFile.delete() || !tempFile.renameTo(modFile))
			{
				throw new IOException("Could not replace " + file);
			}
		}
	}

	private void rebuild(File source, File temp, String version) throws IOException
	{
		ZipOutputStream output = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(temp)));
		try
		{
			copyFiles(source, output);
			// The Version entry is added after all the copied entries and written in the
			// platform's default charset.
			output.putNextEntry(new ZipEntry("Version"));
			try
			{
				output.write(version.getBytes());
			}
			finally
			{
				output.closeEntry();
			}
		}
		finally
		{
			output.close();
		}
	}

	private void copyFiles(File source, ZipOutputStream output) throws IOException
	{
		ZipInputStream input = new ZipInputStream(new BufferedInputStream(new FileInputStream(source)));
		try
		{
			byte buffer[] = new byte[65536];
			for(ZipEntry zipEntry = input.getNextEntry(); zipEntry != null; zipEntry = input.getNextEntry())
			{
				// Only the entry name is carried over, and the data is written again, so each
				// entry is compressed anew.
				output.putNextEntry(new ZipEntry(zipEntry.getName()));
				try
				{
					int r;
					while((r = input.read(buffer)) != -1)
					{
						output.write(buffer, 0, r);
					}
				}
				finally
				{
					output.closeEntry();
				}
			}

		}
		finally
		{
			input.close();
		}
	}
}
