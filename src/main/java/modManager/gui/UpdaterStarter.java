package modManager.gui;

final class UpdaterStarter extends Thread {
  private UpdateApplet updater;

  UpdaterStarter(UpdateApplet updater) {
    this.updater = updater;
  }

  /**
   * Runs the updater's update on this thread instead of the caller's.
   */
  public void run() { this.updater.update(); }
}
