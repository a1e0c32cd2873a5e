/*
 * Background loop that asks the updater to repaint about ten times a second until this thread is
 * interrupted.
 */
package modManager.gui;

final class RepaintThread extends Thread {
  private UpdateApplet updater;

  RepaintThread(UpdateApplet updater) {
    this.updater = updater;
  }

  public void run() {
    try {
      while (!Thread.currentThread().isInterrupted()) {
        this.updater.repaint();
        sleep(100L);
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
