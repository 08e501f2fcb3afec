// Stand-in for the IDE host API.
package com.intellij.ultimate;

/**
 * The licence check. No licence exists here, so it always refuses: it throws, whatever the caller,
 * setting or date.
 */
public final class PluginVerifier {
  public static void verifyUltimatePlugin() {
    throw new LicenseRefusedException();
  }

  /** Whether a failure comes from this check: thrown by it, or a class whose initialisation it stopped. */
  public static boolean isRefusal(Throwable failure) {
    for (Throwable t = failure; t != null; t = t.getCause()) {
      if (t instanceof LicenseRefusedException || String.valueOf(t.getMessage()).contains(LicenseRefusedException.class.getName())) return true;
    }
    return false;
  }

  /** Thrown by the check. */
  public static final class LicenseRefusedException extends IllegalStateException {
    public LicenseRefusedException() { super("Licence check refused: no licence is available"); }
  }
}
