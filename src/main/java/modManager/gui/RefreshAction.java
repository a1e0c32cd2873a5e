package modManager.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener {
  private _mmc_cbh_ panel;

  RefreshAction(_mmc_cbh_ panel) {
    this.panel = panel;
  }

  /**
   * Any action event, whatever its source, calls the panel's _mmc_maf_.
   */
  public void actionPerformed(ActionEvent event) { this.panel._mmc_maf_(); }
}
