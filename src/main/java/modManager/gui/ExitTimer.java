package modManager.gui;

// Exits the application after 30 seconds.
final class ExitTimer extends Thread
{
  public void run()
  {
    try {
      sleep(30000L);
    } catch (InterruptedException e) {
      currentThread().interrupt();
    }
    // Exit runs even when interrupted early, because it follows the catch.
    System.exit(0);
  }
}
