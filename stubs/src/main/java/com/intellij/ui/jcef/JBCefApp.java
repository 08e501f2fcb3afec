// Stand-in for the IDE host API.
package com.intellij.ui.jcef;

import java.io.File;

/** The browser is a headless Chromium driven through WebDriver (Debian's chromium and chromium-driver). */
public final class JBCefApp {
  static final String CHROMIUM = "/usr/bin/chromium";
  static final String DRIVER = "/usr/bin/chromedriver";
  private static final JBCefApp instance = new JBCefApp();

  public static JBCefApp getInstance() { return instance; }

  public static boolean isSupported() { return new File(CHROMIUM).canExecute() && new File(DRIVER).canExecute(); }

  public JBCefClient createClient() { return new JBCefClient(); }
}
