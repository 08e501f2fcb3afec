// Stand-in for the IDE host API.
package com.intellij.ui.jcef;

import com.intellij.openapi.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/** A channel from page script to handlers: inject(expr) queues the value in the page; the browser passes it on. */
public class JBCefJSQuery implements Disposable {
  private static final AtomicInteger ids = new AtomicInteger();
  final int id = ids.incrementAndGet();
  private final List<Function<? super String, ? extends Response>> handlers = new CopyOnWriteArrayList<>();

  public static JBCefJSQuery create(JBCefBrowser browser) {
    JBCefJSQuery query = new JBCefJSQuery();
    browser.queries.put(query.id, query);
    return query;
  }

  public void addHandler(Function<? super String, ? extends Response> handler) { handlers.add(handler); }

  public void removeHandler(Function<? super String, ? extends Response> handler) { handlers.remove(handler); }

  /** Script that queues the value of the expression (null when null or undefined, else its string). */
  public String inject(String expression) {
    return "(window.__jbcefQueue = window.__jbcefQueue || []).push([" + id + ", (function(v) { return v == null ? null : String(v); })(" + expression + ")]);";
  }

  void deliver(String value) { for (Function<? super String, ? extends Response> handler : handlers) handler.apply(value); }

  @Override
  public void dispose() { handlers.clear(); }

  public static class Response {
    private final String response;

    public Response(String response) { this.response = response; }
  }
}
