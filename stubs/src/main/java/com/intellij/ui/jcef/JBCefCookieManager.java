// Stand-in for the IDE host API.
package com.intellij.ui.jcef;

/** The browser's cookies. */
public class JBCefCookieManager {
  private final JBCefBrowser browser;

  JBCefCookieManager(JBCefBrowser browser) { this.browser = browser; }

  public boolean deleteCookies(boolean doSync) {
    browser.run(driver -> driver.manage().deleteAllCookies());
    return true;
  }
}
