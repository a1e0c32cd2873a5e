/*
 * AWT window that asks for an update server, swaps in an UpdateApplet to run the update, and then
 * hands off to LauncherUtils.launchMinecraft. main turns up to four arguments into the settings
 * map and launchArgs. connect copies the settings into a new applet's parameters together with the
 * server and port, and replaces the panel with the applet. showError, showMainPanel and the
 * failure path of connect put mainPanel back. reset stops the applet and saves the server IP, then
 * relaunch clears mainPanel and launches.
 */
package modManager.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.UIManager;

import modManager.ModManager;
import modManager.tools.ManifestReader;
import modManager.tools.LauncherUtils;

import net.minecraft.LauncherFrame;

public final class ModManagerFrame extends Frame {
  private static final long serialVersionUID = 1L;
  /**
   * Assigned only in main; relaunch passes it on.
   */
  private String[] launchArgs;
  /**
   * Filled by main with stand-alone, server and port entries, then copied whole into each new
   * updater.
   */
  private Map settings;
  private UpdateApplet updater;
  private UpdatePanel mainPanel;
  private ManifestReader jarInfo;

  public ModManagerFrame() {
    super("Vendrake's Mod Manager");

    try {
      // Locates the jar or directory this class was loaded from, as a File through its URI.
      this.jarInfo = new ManifestReader(new File(ModManagerFrame.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
      setTitle("Vendrake's Mod Manager " + this.jarInfo.getAttribute("Implementation-Version"));
    } catch (Exception e) {
      // Without a manifest to read, the title keeps no version.
      ModManager.getLog().warning("No version to show: " + e);
    }

    this.settings = new HashMap();
    

    setBackground(Color.BLACK);

    this.mainPanel = new UpdatePanel(this);
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(this.mainPanel, BorderLayout.CENTER);
    // Content is 854 by 480; pack then sizes the frame around it.
    panel.setPreferredSize(new Dimension(854, 480));

    setLayout(new BorderLayout());
    add(panel, BorderLayout.CENTER);

    pack();
    // A null argument centers the window on the screen.
    setLocationRelativeTo(null);
    try {
      // The icon is looked up relative to LauncherFrame's class, not this one.
      setIconImage(ImageIO.read(LauncherFrame.class.getResource("favicon.png")));
    } catch (IOException e) {
      ModManager.getLog().warning(e.getLocalizedMessage());
    }
    addWindowListener(new ClosingListener(this));
  }

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      ModManager.getLog().warning(e.getLocalizedMessage());
    }
    ModManagerFrame frame = new ModManagerFrame();
    // Shown before the arguments are read, so a fourth argument starts updating in a visible
    // window.
    frame.setVisible(true);
    // This flag is copied into the updater's parameters by connect.
    frame.settings.put("stand-alone", "true");
    if (args.length >= 3) {
      // For example, "host:25570" gives server "host" and port "25570", while plain "host" keeps
      // the updater-port property, which defaults to 25566.
      String[] serverParts = args[2].split(":");
      String port = String.valueOf(ModManager.getProperties().getIntProperty("updater-port", 25566));
      try {
        if (serverParts.length > 1)
          port = parsePort(serverParts[1]);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      frame.settings.put("server", serverParts[0]);
      frame.settings.put("port", port);
    }
    // A fourth argument fills the panel's serverIpField and triggers startUpdating, and launchArgs keeps
    // only the first three. Otherwise launchArgs is args as given, possibly shorter than three.
    if (args.length >= 4) {
      frame.mainPanel.serverIpField.setText(args[3]);
      frame.launchArgs = new String[] { args[0], args[1], args[2] };
      frame.mainPanel.startUpdating();
    } else {
      frame.launchArgs = args;
    }
  }

  void connect(String address) {
    try {
      String[] parts = address.split(":");
      // Both "" and ":25566" split to an empty first part, so they show an error instead of
      // connecting.
      if (parts[0].isEmpty()) {
        showError("You must set the server IP.");
        this.mainPanel.showRetryPanel();
        return;
      }
      // parsePort throws on non-numeric text, which the catch below turns into an error plus the
      // retry panel.
      String port = parts.length <= 1 ? String.valueOf(ModManager.getProperties().getIntProperty("updater-port", 25566)) : parsePort(parts[1]);
      this.updater = new UpdateApplet();
      // Copied first, so the two puts below win if settings ever holds the same keys.
      this.updater.parameters.putAll(this.settings);
      this.updater.parameters.put("updateServer", parts[0]);
      this.updater.parameters.put("updatePort", port);
      this.updater.setOwner(this);
      // The current content is replaced by the applet, and validate lays it out before start runs.
      removeAll();
      add(this.updater, BorderLayout.CENTER);
      validate();
      this.updater.start();
    } catch (Exception e) {
      ModManager.getLog().warning(e.getLocalizedMessage());
      showError(e.toString());
      this.mainPanel.showRetryPanel();
    }
  }

  void relaunch() {
    // Cleared before launching; nothing in this class assigns it again.
    this.mainPanel = null;
    // Without a fourth argument from main, these are the arguments exactly as given.
    LauncherUtils.launchMinecraft(this.launchArgs);
  }

  void reset() {
    // Order matters: saveServerIp must run before relaunch() clears mainPanel.
    stopUpdater();
    this.mainPanel.saveServerIp();
    relaunch();
  }

  void showMainPanel() {
    stopUpdater();
    removeAll();
    add(this.mainPanel, BorderLayout.CENTER);
    validate();
    this.mainPanel.showInputPanel();
  }

  void stopUpdater() {
    // Does nothing until connect has created an updater.
    if (this.updater != null) {
      this.updater.stop();
      this.updater.destroy();
    }
  }

  // Checks that the value is numeric and returns it unchanged.
  private static String parsePort(String value) throws NumberFormatException {
    // Surrounding spaces pass the check, but the untrimmed text is returned, so " 25566 " is
    // passed on with its spaces.
    Integer.parseInt(value.trim());
    return value;
  }

  private void showError(String message) {
    removeAll();
    // Added with no constraint, which BorderLayout treats as CENTER.
    add(this.mainPanel);
    this.mainPanel.showStatus(message);
    validate();
  }
}
