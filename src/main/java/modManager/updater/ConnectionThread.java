/*
 * Starts the exchange with the server: run sends the local mod map once on its own thread, while
 * the task's thread drives the same connection through update until close.
 */
package modManager.updater;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;

final class ConnectionThread extends Thread
{

	boolean running;
	private UpdateConnection netHandler;
	private Map updatedMods;
	private final Updater updater;

	ConnectionThread(Updater updater, Socket socket, Map map)
	throws IOException
	{
		this.updater = updater;
		netHandler = new UpdateConnection(this.updater, socket);
		updatedMods = map;
		running = true;
	}

	@Override
	public void run()
	{
		if(!netHandler.finished)
		{
			netHandler.send(new UpdateMessage(updatedMods));
		}
	}

	void update() throws IOException
	{
		if(running)
		{
			netHandler.tick();
		}
	}

	/**
	 * Synchronized so the running check and clear happen together, and finish is reached at most
	 * once.
	 */
	synchronized void close()
	{
		if(running)
		{
			running = false;
			netHandler.finish();
		}
	}
}
