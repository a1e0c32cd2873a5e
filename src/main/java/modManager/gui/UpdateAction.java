package modManager.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateAction implements ActionListener {
  private UpdatePanel panel;

  UpdateAction(UpdatePanel panel) {
    this.panel = panel;
  }

  /**
   * This is the same no-argument startUpdating call that main makes when given a fourth argument.
   */
  public void actionPerformed(ActionEvent event) { this.panel.startUpdating(); }
}
