/*
 * Runs the panel's update attempt on its own thread through tryUpdate.
 */
package modManager.gui;

final class UpdateThread extends Thread {
	
	private UpdatePanel panel;

	UpdateThread(UpdatePanel panel)
	{
		this.panel = panel;
	}
	
	public void run()
	{
		panel.tryUpdate();
	}
}
