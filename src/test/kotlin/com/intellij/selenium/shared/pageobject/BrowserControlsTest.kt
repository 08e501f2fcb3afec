/*
 * Drives one BrowserView in headless Chromium against a local HttpServer started once for the
 * whole class. It checks the navigation controls and the settings the view hands out through
 * getData. The server writes the request path and the mutable version field into each page. A
 * script in the page copies document.cookie into a data-cookie attribute, so navigation, reloads
 * and cookies can all be read back from the page HTML. Page loads are asynchronous, so every step
 * polls with waitFor. Both tests share the view and its history, and the second test expects
 * selection mode to start off.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.selenium.shared.pageobject.browser.BrowserControls
import com.intellij.selenium.shared.pageobject.browser.BrowserSettings
import com.intellij.selenium.shared.pageobject.browser.BrowserView
import com.intellij.ui.jcef.JBCefApp
import com.intellij.ultimate.PluginVerifier
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/** PO8: the browser controls and settings that BrowserView gives its toolbars, on pages served here, in headless Chromium. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class BrowserControlsTest {
  private val disposable = Disposer.newDisposable()
  /**
   * Port 0 lets the system choose a free port. base reads the bound port back each time it is
   * used.
   */
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
  private val base get() = "http://127.0.0.1:${server.address.port}"
  /**
   * Read by the server's handler whenever it builds a page. Raising it lets a reloaded page be
   * told apart from the old one.
   */
  private var version = 1
  private lateinit var view: BrowserView

  @BeforeAll
  fun start() {
    // If Chromium is unavailable, the assumption skips the whole class instead of failing it.
    assumeTrue(JBCefApp.isSupported(), "chromium and chromium-driver are not installed")
    server.createContext("/") { exchange ->
      val name = exchange.requestURI.path.removePrefix("/")
      // Only the /cookie page sets the cookie, so later pages can show whether it was kept or
      // deleted.
      if (name == "cookie") exchange.responseHeaders.add("Set-Cookie", "visited=yes")
      val body = "<html><body><p id='p'>$name $version</p><script>document.getElementById('p').dataset.cookie = document.cookie</script></body></html>"
      // The length passed is the byte count of the body, which is the exact number of bytes
      // written below.
      exchange.sendResponseHeaders(200, body.toByteArray().size.toLong())
      exchange.responseBody.use { it.write(body.toByteArray()) }
    }
    server.start()
    val project = Project("po-controls", null)
    // Only what BrowserView reads of the editor backend.
    val backend = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PageObjectEditorInternalOperations::class.java)) { _, method, _ ->
      when (method.name) {
        "getInitialUrl" -> "$base/first"
        "getProject" -> project
        else -> null
      }
    } as PageObjectEditorInternalOperations
    // Both callbacks are no-ops. The view is tied to disposable, which stop releases.
    view = BrowserView(backend, {}, { _, _ -> }, disposable)
  }

  @AfterAll
  fun stop() {
    // The view is disposed before the server stops serving.
    Disposer.dispose(disposable)
    server.stop(0)
  }

  /**
   * A null HTML result reads as an empty string, so the waitFor conditions simply keep polling.
   */
  private fun html() = view.getCurrentPageHtmlAsync().blockingGet(10, TimeUnit.SECONDS) ?: ""

  /**
   * Polls every 50 ms for up to 15 seconds. Once the deadline has passed with the condition still
   * false, it fails naming what was awaited.
   */
  private fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
      assertTrue(System.currentTimeMillis() < end, "never: $what")
      Thread.sleep(50)
    }
  }

  @Test
  fun `PO8 back, forward, refresh and clearing cookies`() {
    val controls = view.getData(BrowserControls.KEY.name) as BrowserControls
    // The first URL comes from getInitialUrl on the proxied backend, which gives $base/first.
    waitFor("first page") { view.currentUrl == "$base/first" }
    view.loadWebPage("$base/second")
    waitFor("second page") { view.currentUrl == "$base/second" }
    controls.goBack()
    waitFor("back to the first page") { view.currentUrl == "$base/first" }
    controls.goForward()
    waitFor("forward to the second page") { view.currentUrl == "$base/second" }
    // From now on the server renders version 2. Only a real reload turns "second 1" into "second
    // 2".
    version = 2
    controls.reload()
    waitFor("the reloaded page") { "second 2" in html() }
    view.loadWebPage("$base/cookie")
    // The script stores the cookie in dataset.cookie, which appears in the serialized HTML as a
    // data-cookie attribute.
    waitFor("the cookie set") { "data-cookie=\"visited=yes\"" in html() }
    controls.deleteCookies()
    // A new path makes the server send a fresh page whose script reads document.cookie after the
    // deletion. version is still 2, hence "check 2".
    view.loadWebPage("$base/check")
    waitFor("a page without the cookie") { "check 2" in html() }
    // An empty data-cookie means the page saw no cookie at all. The full HTML is the failure
    // message.
    assertTrue("data-cookie=\"\"" in html(), html())
  }

  @Test
  fun `PO8 settings switch selection mode, the hint page meets the licence check`() {
    val settings = view.getData(BrowserSettings.KEY.name) as BrowserSettings
    assertFalse(settings.selectionMode)
    settings.selectionMode = true
    // Turning on the setting must switch the view's page inspector into selection mode.
    assertTrue(view.pageInspector.isSelectionMode)
    settings.selectionMode = false
    // Keys the view does not know give null.
    assertNull(view.getData("unknown"))
    // With no URL the browser shows the hint page, whose text comes from the gated bundle.
    assertTrue(PluginVerifier.isRefusal(assertThrows(Throwable::class.java) { view.loadWebPage(null) }))
  }
}
