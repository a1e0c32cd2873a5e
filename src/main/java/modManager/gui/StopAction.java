package modManager.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopAction implements ActionListener {
  private _mmc_cbh_ panel;

  StopAction(_mmc_cbh_ panel) {
    this.panel = panel;
  }

  /**
   * The event's contents are ignored; only the panel's _mmc_mab_ is called.
   */
  public void actionPerformed(ActionEvent event) { this.panel._mmc_mab_(); }
}
