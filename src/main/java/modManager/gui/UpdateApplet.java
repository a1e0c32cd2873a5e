/*
 * Draws an update screen for mod downloads and passes the user's answer to an UpdaterTask.
 * setOwner must come first: it loads the tiled background and builds the updater from the server
 * and port parameters, and paint uses both. start launches an UpdaterStarter loader and a
 * RepaintThread, each given this applet. While the updater is waiting, paint draws a Yes/No prompt
 * and registers the mouse listener; otherwise it draws the state, the status and a progress bar.
 * The owner frame is sent back to its main panel after a failure or a No, and update asks it to
 * reset when finished is true once the updater's run returns.
 */
package modManager.gui;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.VolatileImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import modManager.ModManager;
import modManager.updater.UpdaterTask;

import net.minecraft.LoginForm;

public final class UpdateApplet extends Applet implements Runnable, AppletStub, MouseListener {
	public UpdateApplet() {
		this.parameters = new HashMap();
		this.finished = false;
		this.started = false;
		this.mouseListening = false;
	}

	private static final long serialVersionUID = 1L;
	/**
	 * Public so other code can set it; within this class only update reads it, after the updater's
	 * run returns.
	 */
	public boolean finished;
	/**
	 * Local overrides that getParameter checks before the applet stub; createUpdater stores the
	 * server and port here.
	 */
	Map parameters;
	private boolean started;
	private Image background;
	/**
	 * Stops paint from adding this listener more than once while the prompt is shown; mousePressed
	 * clears it when it removes the listener.
	 */
	private boolean mouseListening;
	/**
	 * Half-size off-screen image, recreated whenever the halved width or height changes.
	 */
	private VolatileImage buffer;
	private RepaintThread repaintThread;
	private UpdaterTask updater;
	private ModManagerFrame owner;
	
	public void start() {
		// Guards so repeated start calls don't launch a second loader and repaint thread; a start
		// after stop launches only a new repaint thread. Both threads are daemons and don't keep
		// the JVM alive.
		if(!this.started)
		{
			UpdaterStarter loader = new UpdaterStarter(this);
			
			loader.setDaemon(true);
			
			loader.start();
			
			this.started = true;
		}
		
		if(this.repaintThread != null) return;
		
		this.repaintThread = new RepaintThread(this);
		
		this.repaintThread.setDaemon(true);
		this.repaintThread.start();
	}
	
	public void stop() {
		if(this.repaintThread != null)
		{
			this.repaintThread.interrupt();
			this.repaintThread = null;
		}
	}
	
	// Renders at half size into the buffer, which is then scaled up to the full applet
	public void paint(Graphics graphics) {
		// For an 854x480 applet the buffer is 427x240; integer division drops an odd pixel.
		int bufferWidth = getWidth() / 2;
		int bufferHeight = getHeight() / 2;
		
		if (buffer == null || buffer.getWidth() != bufferWidth || buffer.getHeight() != bufferHeight)
		{
			buffer = createVolatileImage(bufferWidth, bufferHeight);
		}
		
		Graphics bufferGraphics = buffer.getGraphics();
		
		// Uses <= so a partial tile covers the right and bottom edges; at width 427 that gives 14
		// columns of 32 px, reaching 448.
		for (int x = 0; x <= bufferWidth / 32; x++)
		{
			for (int y = 0; y <= bufferHeight / 32; y++)
			{
				bufferGraphics.drawImage(background, x * 32, y * 32, null);
			}
		}
		
		// The listener is added here, not in start, so it is registered only once the prompt is
		// actually drawn.
		if (updater.waiting) {
			if (!mouseListening)
			{
				mouseListening = true;
				addMouseListener(this);
			}
			
			bufferGraphics.setColor(Color.LIGHT_GRAY);
			String ask = "New mods available";
			bufferGraphics.setFont(new Font(null, Font.BOLD, 20));
			FontMetrics metrics = bufferGraphics.getFontMetrics();
			bufferGraphics.drawString(ask, bufferWidth / 2 - metrics.stringWidth(ask) / 2, bufferHeight / 2 - metrics.getHeight() * 2);
			bufferGraphics.setFont(new Font(null, Font.PLAIN, 12));
			metrics = bufferGraphics.getFontMetrics();
			// Two 56x20 buttons sit 8 px either side of the centre; mousePressed tests the same
			// rectangles, so both places must change together.
			bufferGraphics.fill3DRect(bufferWidth / 2 - 56 - 8, bufferHeight / 2, 56, 20, true);
			bufferGraphics.fill3DRect(bufferWidth / 2 + 8, bufferHeight / 2, 56, 20, true);
			String download = "Would you like to download them ?";
			bufferGraphics.drawString(download, bufferWidth / 2 - metrics.stringWidth(download) / 2, bufferHeight / 2 - 8);
			bufferGraphics.setColor(Color.BLACK);
			String yes = "Yes";
			// Each label is centred in its button by adding half the button width, 28, to the left
			// edge and subtracting half the text width.
			bufferGraphics.drawString(yes, bufferWidth / 2 - 56 - 8 - metrics.stringWidth(yes) / 2 + 28, bufferHeight / 2 + 14);
			String no = "No";
			bufferGraphics.drawString(no, bufferWidth / 2 + 8 - metrics.stringWidth(no) / 2 + 28, bufferHeight / 2 + 14);
			bufferGraphics.dispose();
			graphics.drawImage(buffer, 0, 0, bufferWidth * 2, bufferHeight * 2, null);
		}
		else
		{
			bufferGraphics.setColor(Color.LIGHT_GRAY);
			String updating = "Updating Mods";
			// On failure the heading and the first line switch to the error text, the bar is
			// skipped, and after a three-second pause the owner's main panel is shown.
			if (updater.thrownException)
			{
				updating = "Failed to update";
			}
			bufferGraphics.setFont(new Font(null, Font.BOLD, 20));
			FontMetrics metrics = bufferGraphics.getFontMetrics();
			bufferGraphics.drawString(updating, bufferWidth / 2 - metrics.stringWidth(updating) / 2, bufferHeight / 2 - metrics.getHeight() * 2);
			bufferGraphics.setFont(new Font(null, Font.PLAIN, 12));
			metrics = bufferGraphics.getFontMetrics();
			String state = updater.getState();
			if (updater.thrownException)
			{
				state = updater.thrownExceptionString;
			}
			bufferGraphics.drawString(state, bufferWidth / 2 - metrics.stringWidth(state) / 2, bufferHeight / 2 + metrics.getHeight() * 1);
			String status = updater.getStatus();
			bufferGraphics.drawString(status, bufferWidth / 2 - metrics.stringWidth(status) / 2, bufferHeight / 2 + metrics.getHeight() * 2);
			if(!updater.thrownException)
			{
				bufferGraphics.setColor(Color.black);
				// The bar spans bufferWidth-128, leaving 64 px on each side. At 50% with width 427
				// the fill is 50*299/100 = 149 px.
				bufferGraphics.fillRect(64, bufferHeight - 64, bufferWidth - 128 + 1, 5);
				bufferGraphics.setColor(new Color(0x8000));
				bufferGraphics.fillRect(64, bufferHeight - 64, (updater.getProgress() * (bufferWidth - 128)) / 100, 4);
				bufferGraphics.setColor(new Color(0x20a020));
				bufferGraphics.fillRect(65, bufferHeight - 64 + 1, ((updater.progres * (bufferWidth - 128)) / 100) - 2, 1);
			}
			
			bufferGraphics.dispose();
			graphics.drawImage(buffer, 0, 0, bufferWidth * 2, bufferHeight * 2, null);
			
			if (updater.thrownException)
			{
				try
				{
					Thread.sleep(3000L);
				}
				catch (InterruptedException ex)
				{
					// Restores the interrupt flag so the caller can still see it; the main panel
					// is shown either way.
					Thread.currentThread().interrupt();
				}
				
				owner.showMainPanel();
			}
		}
	}

	public void run()
	{
	}
	
	/**
	 * Checks the local map first, then the applet stub; if the stub throws, null is returned and
	 * stored for that key.
	 */
	public String getParameter(String par)
	{
		String value = (String)parameters.get(par);
		
		if (value != null)
			return value;
		
		try
		{
			value = super.getParameter(par);
		}
		catch(Exception e)
		{ 
			value = null; 
			parameters.put(par, null);
		}
		
		return value;
	}

	public void appletResize(int x, int y)
	{
	}

	public void mouseClicked(MouseEvent mouseevent)
	{
	}

	public void mouseEntered(MouseEvent mouseevent)
	{
	}

	public void mouseExited(MouseEvent mouseevent)
	{
	}

	public void mouseReleased(MouseEvent mouseevent)
	{
	}

	// Handles the "Yes" / "No" buttons drawn by paint, in half-size coordinates
	public void mousePressed(MouseEvent e)
	{
		// A press at (300, 260) on an 854x480 applet maps to (150, 130), inside Yes, which spans x
		// 149 to 204 and y 120 to 139.
		int x = e.getX() / 2;
		int y = e.getY() / 2;
		int width = getWidth() / 2;
		int height = getHeight() / 2;
		
		// Yes marks a requested download and ends waiting; control then reaches the No test, which
		// the same point can't pass because the buttons don't overlap.
		if (inside(x, y, width / 2 - 56 - 8, height / 2, 56, 20))
		{
			removeMouseListener(this);
			updater.requestedDowload = true;
			updater.waiting = false;
			mouseListening = false;
		}
		
		if (!inside(x, y, width / 2 + 8, height / 2, 56, 20))
		{
			return;
		}
		
		// No ends waiting without a download and returns the owner to its main panel.
		removeMouseListener(this);
		updater.requestedDowload = false;
		updater.waiting = false;
		mouseListening = false;
		owner.showMainPanel();
	}
	
	void update()
	{
		// Cleared before each run so that only this run, once it finishes, triggers the reset.
		finished = false;
		// Calls run directly rather than starting a thread, so update returns only after run does.
		updater.run();
		if (finished) {
			owner.reset();
		}
	}
	
	void createUpdater(String updateServer, String updatePort)
	{
		try
		{
			background = ImageIO.read(LoginForm.class.getResource("dirt.png")).getScaledInstance(32, 32, Image.SCALE_AREA_AVERAGING);
			parameters.put("updateServer", updateServer);
			parameters.put("updatePort", updatePort);
			updater = new UpdaterTask(this, updateServer, updatePort);
		}
		catch (IOException e)
		{
			ModManager.getLog().warning(e.getLocalizedMessage());
		}
		
	}

	void setOwner(ModManagerFrame owner)
	{
		this.owner = owner;
		// Reads server and port through getParameter, so values already in the map take precedence
		// over the stub's.
		createUpdater(getParameter("updateServer"), getParameter("updatePort"));
	}
	
	private boolean inside(int x, int y, int left, int top, int w, int h)
	{
		// Left and top edges are inclusive, right and bottom exclusive.
		return x >= left && y >= top && x < left + w && y < top + h;
	}		
}
