/*
 * Program entry that owns one log and one properties manager, both created with the class. main
 * sets the log level from the logging-level property, defaulting to FINER, and then passes the
 * arguments to LauncherUtils.launchGui.
 */
package modManager;

import java.util.logging.Level;

import modManager.loader.ExtendedPropertyManager;
import modManager.loader.LogFileManager;
import modManager.tools.LauncherUtils;

public final class ModManager {
  private static final LogFileManager LOG = new LogFileManager("ModManager.txt");

  /**
   * Must follow LOG, because it receives LOG and static fields initialize in textual order.
   */
  private static final ExtendedPropertyManager PROPERTIES = new ExtendedPropertyManager("modManager.properties", "Mod Manager properties", LOG);

  public static void main(String[] args) throws Exception {
    LOG.setLevel(PROPERTIES.getLevelProperty("logging-level", Level.FINER));
    LauncherUtils.launchGui(args);
  }

  public static ExtendedPropertyManager getProperties() {
    return PROPERTIES;
  }

  public static LogFileManager getLog() {
    return LOG;
  }
}
