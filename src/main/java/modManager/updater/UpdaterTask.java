/*
 * Runs the update on a worker thread as a fixed sequence of steps. Each step sets state before
 * calling Updater, so getState names the current step and an error message records its number. The
 * GUI polls the getters and answers the download question by clearing the volatile waiting flag. A
 * failure is stored in the thrownException fields, and the updater is closed in every case.
 */
package modManager.updater;

import java.io.IOException;

import modManager.gui.UpdateApplet;

public final class UpdaterTask implements Runnable
{

	public int progres;
	public boolean thrownException;
	public String thrownExceptionString;
	public volatile boolean waiting;
	public boolean requestedDowload;
	private UpdateApplet gui;
	private Updater updater;
	private int state = 0;

	public UpdaterTask(UpdateApplet gui, String host, String port)
	{
		progres = 0;
		this.gui = gui;
		updater = new Updater(this, host, port);
	}

	@Override
	public void run()
	{
		try
		{
			initialise();
			checkMods();
			connect();
			receive();
			waitForReceiver();
			askIfToDownload();
			if(requestedDowload)
			{
				download();
			}
			// This is reached only when every step succeeds, so an interrupt or a failure leaves
			// gui.finished unset.
			gui.finished = true;
		}
		catch(InterruptedException interruptedexception)
		{
			// Restores the interrupt flag that Thread.sleep cleared when it threw.
			Thread.currentThread().interrupt();
		}
		catch(Exception ex)
		{
			thrownException(ex.getMessage(), ex);
		}
		finally
		{
			if(updater != null)
			{
				updater.close();
			}
		}
	}

	public String getState()
	{
		switch(state)
		{
			case 1:
				return "Initializing updater";

			case 2:
				return "Determining installed mods";

			case 3:
				return "Connecting to the server";

			case 4:
				return "Asking for missing mods";

			case 5:
				return "Waiting for missing mod list";

			case 6:
				return "Do you want to update ?";

			case 7:
				return "Downloading mods";
		}
		return "unknown state";
	}

	public String getStatus()
	{
		return updater.status;
	}

	public int getProgress()
	{
		return updater.progress;
	}

	final void thrownException(String msg, Exception ex)
	{
		ex.printStackTrace();
		thrownException = true;
		// When the connection fails, this reads "Fatal error occured (3): " followed by the
		// message.
		thrownExceptionString = "Fatal error occured (" + state + "): " + msg;
		System.out.println(thrownExceptionString);
	}

	private void initialise()
	{
		state = 1;
		updater.initListeners();
	}

	private void checkMods() throws IOException
	{
		state = 2;
		updater.search();
	}

	private void connect() throws IOException
	{
		state = 3;
		updater.checkServer();
	}

	private void receive() throws IOException
	{
		state = 4;
		updater.runNetworkListener();
	}

	// Ticks the connection every 50 ms until the server answers; stops if the clock jumps by more than 10 s
	private void waitForReceiver() throws IOException, InterruptedException
	{
		state = 5;
		long lastTime = System.currentTimeMillis();
		long delta = 0L;
		while(updater.waitingForAnswer && !updater.closed)
		{
			long currentTime = System.currentTimeMillis();
			long lastDelta = currentTime - lastTime;
			if(lastDelta > 10000L || lastDelta < 0L)
			{
				break;
			}
			delta += lastDelta;
			lastTime = currentTime;
			// Each full 50 ms of accumulated time triggers one update, so 120 ms gives two ticks
			// and carries 20 ms over.
			while(delta > 50L && !updater.closed)
			{
				delta -= 50L;
				updater.update();
			}

			Thread.sleep(1L);
		}

	}

	// Blocks until the user's answer clears the waiting flag
	private void askIfToDownload() throws InterruptedException
	{
		state = 6;
		if(updater.isModified())
		{
			// This is set before the wait, and run downloads only if it is still true afterwards.
			// With an empty or null list, no question is asked and nothing is downloaded.
			requestedDowload = true;
			waiting = true;
			while(waiting)
			{
				Thread.sleep(1000L);
			}
		}
	}

	private void download() throws IOException
	{
		state = 7;
		updater.download();
	}
}
