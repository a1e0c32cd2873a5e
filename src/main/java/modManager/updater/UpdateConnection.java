/*
 * Wraps the socket for Updater: the server's answer reaches handleUpdate and goes on to
 * Updater.setModified. The finished flag marks the connection as done, so later sends and finishes
 * are skipped and later ticks throw.
 */
package modManager.updater;

import java.io.IOException;
import java.net.Socket;

import unnamed.ke;
import unnamed.pb;
import unnamed.td;

final class UpdateConnection extends td
{

	private Updater updater;
	private pb netManager;
	boolean finished = false;
	private int ticks = 0;

	UpdateConnection(Updater updater, Socket socket) throws IOException
	{
		this.updater = updater;
		netManager = new pb(socket, "Updater", this);
	}

	@Override
	public boolean c()
	{
		return false;
	}

	@Override
	public void c(ke packet)
	{
		finished = true;
	}

	@Override
	public void a(String s, Object aobject[])
	{
		finished = true;
	}

	void tick() throws IOException
	{
		if(finished)
		{
			throw new IOException("Connection closed before the update list arrived.");
		}
		// The post-increment lets exactly 600 ticks pass and makes the 601st throw, which is about
		// 30 seconds at the 50 ms pace of UpdaterTask.waitForReceiver.
		if(ticks++ >= 600)
		{
			finished = true;
			throw new IOException("Took too long to update.");
		}
		netManager.b();
	}

	void send(ke packet)
	{
		if(!finished)
		{
			netManager.a(packet);
		}
	}

	void finish()
	{
		if(!finished)
		{
			finished = true;
			netManager.a("Finish", new Object[0]);
		}
	}

	void handleUpdate(UpdateMessage packet)
	{
		if(!finished)
		{
			updater.setModified(packet.updates);
			finished = true;
		}
	}
}
