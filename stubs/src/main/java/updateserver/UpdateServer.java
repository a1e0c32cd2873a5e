/*
 * Stand-in for the game server's mod updater (host: the game server with its updater, not rebuilt).
 * Run as: java -cp <stubs jar> updateserver.UpdateServer <port> <mods folder>
 * On loopback it reads a client's packet 169 (the installed mods: name, version, path) and answers with packet 169
 * listing each mod of its folder that the client lacks or holds at another version (name, version, URL). The
 * version of a mod is its archive's "Version" entry, "?" when it has none. The files are served over HTTP on loopback.
 */
package updateserver;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class UpdateServer
{
	/** The id of the update packet */
	private static final int UPDATE_PACKET = 169;

	public static void main(String[] args) throws IOException
	{
		final File modsFolder = new File(args[1]);
		InetAddress loopback  = InetAddress.getLoopbackAddress();

		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);

		http.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				serveFile(exchange, modsFolder);
			}
		});
		http.start();

		String baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, loopback);

		System.out.println("Update server on " + loopback.getHostAddress() + ":" + server.getLocalPort() + ", files at " + baseUrl);

		while (true)
		{
			Socket client = server.accept();

			try
			{
				answer(client, modsFolder, baseUrl);
			}
			catch (IOException ioe)
			{
				System.out.println("Client failed: " + ioe);
			}
			finally
			{
				client.close();
			}
		}
	}

	/**
	 * Reads the client's installed mods and answers with the mods it should fetch
	 */
	private static void answer(Socket client, File modsFolder, String baseUrl) throws IOException
	{
		DataInputStream in = new DataInputStream(client.getInputStream());

		if (in.read() != UPDATE_PACKET)
		{
			return;
		}

		Map installed = new HashMap();
		short count   = in.readShort();

		for (int i = 0; i < count; i++)
		{
			String name    = in.readUTF();
			String version = in.readUTF();

			in.readUTF();
			installed.put(name, version);
		}

		List updates = new ArrayList();
		File[] files = modsFolder.listFiles();

		for (int i = 0; files != null && i < files.length; i++)
		{
			String fileName = files[i].getName();

			if (files[i].isFile() && (fileName.endsWith(".jar") || fileName.endsWith(".zip")))
			{
				String name    = fileName.substring(0, fileName.lastIndexOf('.'));
				String version = readVersion(files[i]);

				if (!version.equals(installed.get(name)))
				{
					updates.add(new String[]{ name, version, baseUrl + fileName });
				}
			}
		}

		DataOutputStream out = new DataOutputStream(client.getOutputStream());

		out.write(UPDATE_PACKET);
		out.writeShort(updates.size());

		for (int i = 0; i < updates.size(); i++)
		{
			String[] update = (String[])updates.get(i);

			out.writeUTF(update[0]);
			out.writeUTF(update[1]);
			out.writeUTF(update[2]);
		}

		out.flush();
		System.out.println("Client has " + installed.size() + " mods, sent " + updates.size());
	}

	/**
	 * Reads the "Version" entry of an archive, its lines joined
	 */
	private static String readVersion(File file) throws IOException
	{
		ZipFile zip = new ZipFile(file);

		try
		{
			ZipEntry entry = zip.getEntry("Version");

			if (entry == null)
			{
				return "?";
			}

			StringBuilder version = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry)));
			String line;

			while ((line = reader.readLine()) != null)
			{
				version.append(line);
			}

			return version.toString();
		}
		finally
		{
			zip.close();
		}
	}

	/**
	 * Sends a file of the mods folder, named by the request's path
	 */
	private static void serveFile(HttpExchange exchange, File modsFolder) throws IOException
	{
		String name = exchange.getRequestURI().getPath().substring(1);
		File file   = new File(modsFolder, name);

		if (name.length() == 0 || name.indexOf('/') >= 0 || !file.isFile())
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}

		exchange.sendResponseHeaders(200, file.length());

		InputStream input   = new FileInputStream(file);
		OutputStream output = exchange.getResponseBody();

		try
		{
			byte[] buffer = new byte[65536];
			int read;

			while ((read = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, read);
			}
		}
		finally
		{
			input.close();
			output.close();
		}
	}
}
