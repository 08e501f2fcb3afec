// Stand-in for the IDE host API.
package com.intellij.ui.jcef;

import com.intellij.openapi.Disposable;
import org.cef.browser.CefBrowser;
import org.cef.handler.CefLifeSpanHandler;
import org.cef.handler.CefLoadHandler;
import org.jetbrains.concurrency.AsyncPromise;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A browser over a headless Chromium of its own (fresh profile), driven through WebDriver on one thread. Every 50 ms
 * it reads the page: a new document that has loaded calls the load handlers' onLoadEnd; values queued by
 * JBCefJSQuery.inject go to the query's handlers; window.open calls ask the life span handlers (onBeforePopup).
 */
public class JBCefBrowser implements Disposable {
  private static final Logger LOG = Logger.getLogger(JBCefBrowser.class.getName());
  //language=JavaScript
  private static final String POLL =
    "if (document.readyState !== 'complete') return null;" +
    "var fresh = !window.__jbcefLoaded; window.__jbcefLoaded = true;" +
    "if (fresh) window.open = function(u) { (window.__jbcefPopups = window.__jbcefPopups || []).push(String(u)); return null; };" +
    "var q = window.__jbcefQueue || []; window.__jbcefQueue = [];" +
    "var p = window.__jbcefPopups || []; window.__jbcefPopups = [];" +
    "return [fresh, location.href, q, p];";
  final Map<Integer, JBCefJSQuery> queries = new ConcurrentHashMap<>();
  private final JBCefClient client;
  private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "JBCefBrowser");
    t.setDaemon(true);
    return t;
  });
  private final Path profile;
  private final ChromeDriver driver;
  private final CefBrowser cefBrowser;
  private final JComponent component = new JPanel();
  private final JBCefCookieManager cookieManager = new JBCefCookieManager(this);
  private volatile String url;
  private volatile boolean navigated;

  JBCefBrowser(JBCefBrowserBuilder builder) {
    client = builder.client != null ? builder.client : new JBCefClient();
    try {
      profile = Files.createTempDirectory("jbcef-profile");
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
    ChromeOptions options = new ChromeOptions().setBinary(JBCefApp.CHROMIUM)
      .addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run", "--disable-background-networking",
                    "--disable-component-update", "--disable-sync", "--user-data-dir=" + profile);
    driver = new ChromeDriver(new ChromeDriverService.Builder().usingDriverExecutable(new File(JBCefApp.DRIVER)).build(), options);
    cefBrowser = (CefBrowser) Proxy.newProxyInstance(CefBrowser.class.getClassLoader(), new Class<?>[]{CefBrowser.class}, (proxy, method, args) -> {
      switch (method.getName()) {
        case "getURL": return url;
        case "loadURL": loadURL((String) args[0]); return null;
        case "goBack": navigate(d -> d.navigate().back()); return null;
        case "goForward": navigate(d -> d.navigate().forward()); return null;
        case "reload": case "reloadIgnoreCache": navigate(d -> d.navigate().refresh()); return null;
        case "executeJavaScript": run(d -> d.executeScript((String) args[0])); return null;
        // Both do nothing here, since the browser is headless, unlike CEF, which focuses the
        // browser or opens a developer tools window.
        case "setFocus": case "openDevTools": return null;
        case "hashCode": return System.identityHashCode(proxy);
        case "equals": return proxy == args[0];
        case "toString": return "CefBrowser " + url;
        // Any CefBrowser method not listed throws UnsupportedOperationException here, whereas
        // CEF's browser implements them all.
        default: throw new UnsupportedOperationException(method.getName());
      }
    });
    thread.scheduleWithFixedDelay(this::poll, 50, 50, TimeUnit.MILLISECONDS);
    if (builder.url != null) loadURL(builder.url);
  }

  public static JBCefBrowserBuilder createBuilder() { return new JBCefBrowserBuilder(); }

  public CefBrowser getCefBrowser() { return cefBrowser; }

  public JBCefClient getJBCefClient() { return client; }

  public JBCefCookieManager getJBCefCookieManager() { return cookieManager; }

  /**
   * An empty panel here: the page renders headless and nothing is drawn into it, whereas the IDE's
   * component shows the page.
   */
  public JComponent getComponent() { return component; }

  public void loadURL(String url) { navigate(d -> d.get(url)); }

  /** Shows the HTML from a temporary file, under {@code file:...#url=<url>}. */
  public void loadHTML(String html, String url) {
    try {
      Path file = Files.createTempFile(profile, "page", ".html");
      Files.writeString(file, html, StandardCharsets.UTF_8);
      loadURL(file.toUri() + "#url=" + url);
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Headless: there is no window for the developer tools. */
  public void openDevtools() {}

  void run(Consumer<ChromeDriver> task) {
    thread.execute(() -> {
      try {
        task.accept(driver);
      }
      catch (RuntimeException e) {
        LOG.log(Level.FINE, "Browser task failed", e);
      }
    });
  }

  private void navigate(Consumer<ChromeDriver> task) {
    run(d -> {
      task.accept(d);
      navigated = true;
    });
  }

  /** Runs a function body in the page; the promise gets its result as a string (or null). */
  AsyncPromise<String> evaluate(String functionBody) {
    AsyncPromise<String> promise = new AsyncPromise<>();
    thread.execute(() -> {
      try {
        Object result = ((JavascriptExecutor) driver).executeScript(functionBody);
        promise.setResult(result == null ? null : String.valueOf(result));
      }
      catch (RuntimeException e) {
        promise.setError(e);
      }
    });
    return promise;
  }

  private void poll() {
    try {
      Object result = driver.executeScript(POLL);
      if (!(result instanceof List)) return;
      List<?> state = (List<?>) result;
      url = (String) state.get(1);
      boolean fresh = Boolean.TRUE.equals(state.get(0)) || navigated;
      navigated = false;
      if (fresh && !"data:,".equals(url)) {
        // onLoadEnd gets a null frame and a fixed status of 200, and fires at most once per poll,
        // after a new document or a navigation that finished, whereas CEF passes the real frame
        // and HTTP status.
        for (CefLoadHandler handler : client.loadHandlers) handler.onLoadEnd(cefBrowser, null, 200);
      }
      for (Object item : (List<?>) state.get(2)) {
        List<?> entry = (List<?>) item;
        JBCefJSQuery query = queries.get(((Number) entry.get(0)).intValue());
        if (query != null) query.deliver((String) entry.get(1));
      }
      for (Object target : (List<?>) state.get(3)) {
        boolean cancel = false;
        // Only window.open calls reach onBeforePopup here, with a null frame and target name; an
        // uncancelled popup is only recorded in the page, not opened in a new window as in CEF.
        for (CefLifeSpanHandler handler : client.lifeSpanHandlers) cancel |= handler.onBeforePopup(cefBrowser, null, (String) target, null);
        if (!cancel) driver.executeScript("window.__jbcefOpened = (window.__jbcefOpened || []).concat([arguments[0]]);", target);
      }
    }
    catch (RuntimeException e) {
      LOG.log(Level.FINE, "Browser poll failed", e);
    }
  }

  @Override
  public void dispose() {
    thread.shutdownNow();
    try {
      driver.quit();
    }
    catch (RuntimeException e) {
      LOG.log(Level.FINE, "Browser quit failed", e);
    }
    try (var files = Files.walk(profile)) {
      files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
    catch (IOException ignored) {
    }
  }
}
