/*
 * Exposes one release version string as a constant for other code.
 */
package cmd.acmd_util;

public interface ReleaseLevel {
  /**
   * Interface fields are implicitly public, static and final.
   */
  static final String sfocver = "V1.3.6";
}
