/*
 * Stand-in for the game's connection "pb" (host: the game, not rebuilt): sends packets over a socket as their id in
 * one byte followed by their data, reads the packets that arrive on a thread of its own and hands them to the handler,
 * then tells the handler when the stream has ended.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.LinkedList;

public class pb
{
	private final Socket socket;
	private final td handler;
	private final DataInputStream input;
	private final DataOutputStream output;

	/** The packets that have arrived and are not handled yet */
	private final LinkedList received = new LinkedList();

	private volatile boolean running = true;

	/** Why the reading ended, or null while it goes on */
	private volatile String endReason;

	public pb(Socket socket, String name, td handler) throws IOException
	{
		this.socket  = socket;
		this.handler = handler;
		input        = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		output       = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));

		Thread reader = new Thread(name + " reader")
		{
			public void run()
			{
				readPackets();
			}
		};

		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Sends a packet; a failed send shuts the connection down
	 */
	public void a(ke packet)
	{
		try
		{
			synchronized (output)
			{
				output.write(packet.getPacketId());
				packet.a(output);
				output.flush();
			}
		}
		catch (IOException ioe)
		{
			a("disconnect.genericReason", new Object[]{ ioe.toString() });
		}
	}

	/**
	 * Hands each packet that has arrived, in order, to the handler; once the reading has ended and they are all
	 * handled, shuts the connection down
	 */
	public void b()
	{
		String reason = endReason;
		ke packet;

		while ((packet = nextPacket()) != null)
		{
			packet.a(handler);
		}

		if (reason != null)
		{
			a(reason, new Object[0]);
		}
	}

	/**
	 * Shuts the connection down and tells the handler
	 */
	public void a(String reason, Object[] reasonArguments)
	{
		if (!running)
		{
			return;
		}

		running = false;

		try
		{
			socket.close();
		}
		catch (IOException ioe)
		{
		}

		handler.a(reason, reasonArguments);
	}

	private ke nextPacket()
	{
		synchronized (received)
		{
			return received.isEmpty() ? null : (ke)received.removeFirst();
		}
	}

	/**
	 * Reads packets until the stream ends, the connection is shut down or an unknown id arrives
	 */
	private void readPackets()
	{
		String reason = "disconnect.endOfStream";

		try
		{
			int id;

			while (running && (id = input.read()) != -1)
			{
				ke packet = ke.a(id);

				if (packet == null)
				{
					throw new IOException("Bad packet id " + id);
				}

				packet.a(input);

				synchronized (received)
				{
					received.add(packet);
				}
			}
		}
		catch (IOException ioe)
		{
			reason = "disconnect.genericReason";
		}

		endReason = reason;
	}
}
