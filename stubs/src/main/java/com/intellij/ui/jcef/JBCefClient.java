// Stand-in for the IDE host API.
package com.intellij.ui.jcef;

import com.intellij.openapi.Disposable;
import org.cef.browser.CefBrowser;
import org.cef.handler.CefLifeSpanHandler;
import org.cef.handler.CefLoadHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the handlers that the browser calls. */
public class JBCefClient implements Disposable {
  final List<CefLoadHandler> loadHandlers = new CopyOnWriteArrayList<>();
  final List<CefLifeSpanHandler> lifeSpanHandlers = new CopyOnWriteArrayList<>();
  private final Map<String, Object> properties = new ConcurrentHashMap<>();

  public void setProperty(String name, Object value) { properties.put(name, value); }

  /**
   * The browser argument is ignored here, so the handler hears every browser built on this client,
   * whereas the IDE calls it only for the given browser.
   */
  public JBCefClient addLoadHandler(CefLoadHandler handler, CefBrowser browser) {
    loadHandlers.add(handler);
    return this;
  }

  public JBCefClient addLifeSpanHandler(CefLifeSpanHandler handler, CefBrowser browser) {
    lifeSpanHandlers.add(handler);
    return this;
  }

  @Override
  public void dispose() {
    loadHandlers.clear();
    lifeSpanHandlers.clear();
  }
}
