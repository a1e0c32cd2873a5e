package modManager;

import modManager.tools.LauncherUtils;

public final class ModManagerBootstrap {
  /**
   * Second entry point; passes the arguments to LauncherUtils.launchModManager instead of launchGui.
   */
  public static void main(String[] args) throws Exception {
    LauncherUtils.launchModManager(args);
  }
}
