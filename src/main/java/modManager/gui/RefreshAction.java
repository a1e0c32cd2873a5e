package modManager.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener {
  private UpdatePanel panel;

  RefreshAction(UpdatePanel panel) {
    this.panel = panel;
  }

  /**
   * Any action event, whatever its source, calls the panel's showInputPanel.
   */
  public void actionPerformed(ActionEvent event) { this.panel.showInputPanel(); }
}
