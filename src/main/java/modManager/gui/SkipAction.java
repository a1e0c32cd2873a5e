package modManager.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SkipAction implements ActionListener {
  private UpdatePanel panel;

  SkipAction(UpdatePanel panel) {
    this.panel = panel;
  }

  /**
   * The event's contents are ignored; only the panel's skip is called.
   */
  public void actionPerformed(ActionEvent event) { this.panel.skip(); }
}
