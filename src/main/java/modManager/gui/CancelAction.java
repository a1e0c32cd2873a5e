package modManager.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {
  private _mmc_cbh_ panel;

  CancelAction(_mmc_cbh_ panel) {
    this.panel = panel;
  }

  /**
   * This is the same no-argument _mmc_maa_ call that main makes when given a fourth argument.
   */
  public void actionPerformed(ActionEvent event) { this.panel._mmc_maa_(); }
}
