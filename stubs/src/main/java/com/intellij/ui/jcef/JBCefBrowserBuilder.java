// Stand-in for the IDE host API.
package com.intellij.ui.jcef;

public class JBCefBrowserBuilder {
  String url;
  JBCefClient client;

  public JBCefBrowserBuilder setUrl(String url) { this.url = url; return this; }

  public JBCefBrowserBuilder setClient(JBCefClient client) { this.client = client; return this; }

  public JBCefBrowser build() { return new JBCefBrowser(this); }
}
