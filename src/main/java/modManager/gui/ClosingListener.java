package modManager.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ClosingListener extends WindowAdapter {

	private _mmc_cba_ owner;

	ClosingListener(_mmc_cba_ owner)
	{
		this.owner = owner;
	}
	
	public void windowClosing(WindowEvent windowevent)
	{
		(new _mmc_cbe_()).start();
		// System.exit then ends the JVM, including any threads still running.
		owner._mmc_mab_();
		System.exit(0);
	}
}
