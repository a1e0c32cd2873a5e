package modManager.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopAction implements ActionListener {
  private UpdatePanel panel;

  StopAction(UpdatePanel panel) {
    this.panel = panel;
  }

  /**
   * The event's contents are ignored; only the panel's skip is called.
   */
  public void actionPerformed(ActionEvent event) { this.panel.skip(); }
}
