package modManager.updater;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;

import unnamed.ke;

final class ConnectionThread extends Thread
{

	boolean running;
	private UpdateConnection netHandler;
	private Map updatedMods;
	private final Updater updaterThread;

	ConnectionThread(Updater updaterThread0, Socket socket, Map map)
	throws IOException
	{
		updaterThread = updaterThread0;
		netHandler = new UpdateConnection(updaterThread, socket);
		updatedMods = map;
		running = true;
	}

	@Override
	public void run()
	{
		if(netHandler.finished)
		{
			return;
		} else
		{
			netHandler.send((ke)new UpdateMessage(updatedMods));
			return;
		}
	}

	void update() throws IOException
	{
		if(running)
		{
			netHandler.tick();
		}
	}

	synchronized void close()
	{
		if(running)
		{
			running = false;
			netHandler.finish();
		}
	}
}
