/*
 * On window close, starts an ExitTimer, stops the owner's updater, then exits the JVM with status
 * zero.
 */
package modManager.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ClosingListener extends WindowAdapter {

	private ModManagerFrame owner;

	ClosingListener(ModManagerFrame owner)
	{
		this.owner = owner;
	}
	
	public void windowClosing(WindowEvent windowevent)
	{
		(new ExitTimer()).start();
		owner.stopUpdater();
		System.exit(0);
	}
}
