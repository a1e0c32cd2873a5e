package modManager.gui;

final class UpdaterStarter extends Thread {
  private _mmc_cbi_ updater;

  UpdaterStarter(_mmc_cbi_ updater) {
    this.updater = updater;
  }

  /**
   * Runs the updater's _mmc_maa_ on this thread instead of the caller's.
   */
  public void run() { this.updater._mmc_maa_(); }
}
