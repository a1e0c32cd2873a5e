package modManager;

import modManager.tools._mmc_cce_;

public final class ModManagerBootstrap {
  /**
   * Second entry point; passes the arguments to _mmc_cce_._mmc_mab_ instead of _mmc_mac_.
   */
  public static void main(String[] args) throws Exception {
    _mmc_cce_._mmc_mab_(args);
  }
}
