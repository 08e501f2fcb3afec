/*
 * Embeds a JCEF browser in a panel with a URL search field and two action toolbars, for inspecting
 * web pages. Element selection, highlighting and element lookup go through PageInspector, whose
 * selection callback here first drops browser focus. When a page finishes loading, the URL field
 * is synced, the caller is notified, the element cache is cleared and the URL is saved to
 * settings. Toolbar actions get BrowserControls and BrowserSettings through getData, because the
 * panel is registered as this object's data provider. The component is built lazily, so load and
 * popup handlers are attached only on first access to component.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.concurrency.ConcurrentCollectionFactory
import com.intellij.ide.DataManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.openapi.util.text.HtmlChunk.li
import com.intellij.psi.html.HtmlTag
import com.intellij.selenium.shared.SeleniumSharedBundle.message
import com.intellij.selenium.shared.pageobject.CachedPageElementItem
import com.intellij.selenium.shared.pageobject.PageElementSelector
import com.intellij.selenium.shared.pageobject.PageObjectEditorInternalOperations
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.PageElement
import com.intellij.selenium.shared.pageobject.browser.page.PageInspector
import com.intellij.selenium.shared.pageobject.browser.page.toPageElementItem
import com.intellij.selenium.shared.settings.SeleniumInternalSettingsState
import com.intellij.ui.JBColor
import com.intellij.ui.SearchTextField
import com.intellij.ui.jcef.JBCefApp
import com.intellij.ui.jcef.JBCefBrowser
import com.intellij.ui.jcef.JBCefJSQuery
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.containers.HashingStrategy
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.StartupUiUtil.isUnderDarcula
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.handler.CefLifeSpanHandlerAdapter
import org.cef.handler.CefLoadHandlerAdapter
import org.jetbrains.concurrency.AsyncPromise
import java.awt.Dimension
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentMap
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.SwingUtilities

internal class BrowserView(private val backend: PageObjectEditorInternalOperations,
                           private val selectedElementHandler: (element: PageElement) -> Unit,
                           private val pageLoadedHandler: (isNewUrl: Boolean, url: String?) -> Unit,
                           private val parentDisposable: Disposable) : DataProvider {
  /**
   * Passed to invokeLater as the expiry condition, so queued UI work is dropped once the parent
   * disposable is disposed.
   */
  private val uiDisposedCondition = Condition<Any> { Disposer.isDisposed(parentDisposable) }
  /**
   * Maps selectors to found elements. It is filled asynchronously by getCachedPageElement, and
   * cleared after every load end and after each reload.
   */
  private val pageElementCache: ConcurrentMap<PageElementSelector, CachedPageElementItem> =
    ConcurrentCollectionFactory.createConcurrentMap(HashingStrategy.canonical())
  private var popupsEnabled = false
  /**
   * The pool size is set on the client before the browser and the document query are created from
   * it.
   */
  private val jbBrowser = JBCefApp.getInstance().createClient().run {
    setProperty("JBCefClient.JSQuery.poolSize", 1024)
    JBCefBrowser.createBuilder()
      .setUrl(backend.initialUrl)
      .setClient(this)
      .build()
      .apply { Disposer.register(parentDisposable, this) }
  }
  private val documentHtmlCodeQuery = JBCefJSQuery.create(jbBrowser).also { Disposer.register(parentDisposable, it) }
  /**
   * The wrapped handler queues a focus release on the browser before forwarding the selected
   * element to the caller's handler.
   */
  internal val pageInspector = PageInspector(
    jbBrowser = jbBrowser,
    selectedElementHandler = {
      clearFocusAsync()
      selectedElementHandler(it)
    },
    parentDisposable = parentDisposable)

  private val searchTextField = object : SearchTextField() {
    init {
      setHistoryPropertyName("PageObjectEditor.URLHistory")
    }

    // Keeps the width computed by the superclass but fixes the height at 28 pixels, scaled for the
    // screen.
    override fun getPreferredSize(): Dimension {
      val size = super.getPreferredSize()
      return Dimension(size.width, JBUI.scale(28))
    }

    // Picking an entry from history loads it at once, with no Enter key needed.
    override fun historyItemChosen(item: String?) {
      super.historyItemChosen(item)
      loadEnteredWebPage()
    }
  }

  private val browserSettings: BrowserSettings = object : BrowserSettings {
    // Delegated properties, so toolbar actions read and write the inspector's selection mode and
    // this view's popup flag directly.
    override var selectionMode: Boolean by pageInspector::isSelectionMode

    override var popupsEnabled: Boolean by this@BrowserView::popupsEnabled
  }

  private val browserControls: BrowserControls = object : BrowserControls {
    override fun openDevTools() = jbBrowser.openDevtools()

    override fun goForward() = jbBrowser.cefBrowser.goForward()

    override fun goBack() = jbBrowser.cefBrowser.goBack()

    // Reload is skipped on the empty-state page. After a real reload the cache clear is queued on
    // the UI thread.
    override fun reload() {
      if (currentUrl == BLANK_PAGE_URI) {
        return
      }
      jbBrowser.cefBrowser.reload()
      ApplicationManager.getApplication().invokeLater({ pageElementCache.clear() }, ModalityState.defaultModalityState())
    }

    override fun deleteCookies() {
      jbBrowser.jbCefCookieManager.deleteCookies(true)
    }
  }

  /**
   * The first access builds the panel and attaches the handlers. Registering this object as data
   * provider is what lets getData answer for the panel.
   */
  val component by lazy { buildComponent().also { DataManager.registerDataProvider(it, this) } }

  val preferredFocusedComponent: JComponent = searchTextField

  /**
   * A null browser URL is treated as an empty string. File and blank URLs are all reported as
   * BLANK_PAGE_URI, so callers compare against that one constant.
   */
  internal val currentUrl: String get() = (jbBrowser.cefBrowser.url ?: "").run { if (isFileOrBlankUrl()) BLANK_PAGE_URI else this }

  /**
   * Runs the script in the page and resolves the promise with the returned string. Because of the
   * optional chaining, a page with no document element can give a null result.
   */
  internal fun getCurrentPageHtmlAsync(): AsyncPromise<String> =
    documentHtmlCodeQuery.executeAsync(jbBrowser, "document.documentElement?.outerHTML") { resultString: String?, promise: AsyncPromise<String> ->
      promise.setResult(resultString)
    }

  private fun loadEnteredWebPage() {
    loadWebPage(searchTextField.text)
  }

  /**
   * A null URL shows the generated hint page under BLANK_PAGE_URI instead of loading anything.
   */
  internal fun loadWebPage(url: String?) {
    if (url != null) {
      jbBrowser.loadURL(url)
    }
    else {
      jbBrowser.loadHTML(buildBrowserEmptyState(), BLANK_PAGE_URI)
    }
  }

  internal fun highlightElementByXPath(xpath: String?) = pageInspector.highlightElement(xpath)

  /**
   * A null element clears the highlight at once. Otherwise the XPath is computed in a non-blocking
   * read action once indexing is done, and the highlight is applied on the UI thread in any
   * modality.
   */
  internal fun highlightElement(element: HtmlTag?) {
    if (element == null) {
      highlightElementByXPath(null)
      return
    }
    ReadAction.nonBlocking(Callable { backend.getXPath(element) })
      .finishOnUiThread(ModalityState.any()) { xpath -> highlightElementByXPath(xpath) }
      .inSmartMode(backend.project)
      .submit(AppExecutorUtil.getAppExecutorService())
  }

  private fun clearFocusAsync() = SwingUtilities.invokeLater { jbBrowser.cefBrowser.setFocus(false) }

  /**
   * Handlers are attached here, so they exist only after the lazy component is first read. Loads
   * that finish earlier do not reach the load handler below.
   */
  private fun buildComponent(): JPanel {
    jbBrowser.jbCefClient.addLifeSpanHandler(PopupHandler(), jbBrowser.cefBrowser)
    jbBrowser.jbCefClient.addLoadHandler(pageInspector, jbBrowser.cefBrowser)
    jbBrowser.jbCefClient.addLoadHandler(object : CefLoadHandlerAdapter() {
      override fun onLoadEnd(cefBrowser: CefBrowser?, frame: CefFrame?, httpStatusCode: Int) {
        ApplicationManager.getApplication().invokeLater({
                                                          val text = searchTextField.text
                                                          // Compares the field text, before it is overwritten,
                                                          // with the raw browser URL rather than currentUrl.
                                                          // Typed "x" against a loaded "x/" counts as a new
                                                          // URL.
                                                          val changedUrl = text != cefBrowser?.url
                                                          searchTextField.text = currentUrl
                                                          pageLoadedHandler(changedUrl, currentUrl)
                                                          pageElementCache.clear()
                                                          // Only real pages are saved as lastUrl, so the
                                                          // empty-state page never replaces a saved address.
                                                          if (currentUrl != BLANK_PAGE_URI) {
                                                            SeleniumInternalSettingsState.getInstance(backend.project).run {
                                                              loadState(state.copy(lastUrl = currentUrl))
                                                            }
                                                          }
                                                        }, uiDisposedCondition)
      }
    }, jbBrowser.cefBrowser)

    jbBrowser.component.border = BorderFactory.createMatteBorder(1, 0, 0, 0, JBColor.lightGray)
    searchTextField.text = currentUrl
    searchTextField.setHistorySize(20)
    searchTextField.addKeyboardListener(object : KeyAdapter() {
      override fun keyTyped(e: KeyEvent) {
        // Enter arrives as the '\n' key char, and it loads whatever text is in the field.
        if (e.keyChar == '\n') {
          loadEnteredWebPage()
        }
      }
    })
    val actionManager = ActionManager.getInstance()
    // The action group is looked up by id and cast. An id that is not bound to an ActionGroup
    // throws here.
    val navigationToolbar = actionManager.createActionToolbar("ToolbarDecorator", actionManager.getAction("PoBrowserNavigationActions") as ActionGroup, true).apply {
      setReservePlaceAutoPopupIcon(false)
    }
    val settingToolbar = actionManager.createActionToolbar("ToolbarDecorator", actionManager.getAction("PoBrowserSettingActions") as ActionGroup, true).apply {
      setReservePlaceAutoPopupIcon(false)
    }
    val browserViewTopPanel = JPanel(GridBagLayout()).apply {
      add(navigationToolbar.component)
      // Column 1 with weight 0.8 lets the search field take the spare width between the two
      // toolbars, which use default constraints.
      add(searchTextField, GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 0.8, 0.0,
                                              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, Insets(0, 0, 0, 0), 0, 0))
      add(settingToolbar.component)
      // Keeps the top row at least one toolbar height tall.
      minimumSize = JBUI.size(minimumSize.width, JBUI.CurrentTheme.Popup.toolbarHeight())
    }
    return JPanel(GridBagLayout()).apply {
      val insets = Insets(0, 0, 0, 0)
      add(browserViewTopPanel, GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0))
      add(jbBrowser.component, GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
                                                  GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0))
    }.also {

      // The actions' data context comes from this panel, which resolves BrowserControls and
      // BrowserSettings through getData.
      settingToolbar.targetComponent = it
      navigationToolbar.targetComponent = it
    }
  }

  /**
   * Four hint steps form an ordered list inside an h3, followed by a centered result hint. The
   * section is centered with absolute 50% offsets and a -50% translate, and its colors follow the
   * dark or light theme.
   */
  private fun buildBrowserEmptyState(): String {
    val steps = HtmlBuilder()
      .append(li().addText(message("selenium.page.step1.hint")))
      .append(li().addText(message("selenium.page.step2.hint")))
      .append(li().addText(message("selenium.page.step3.hint")))
      .append(li().addText(message("selenium.page.step4.hint")))
      .wrapWith("ol")
      .wrapWith("h3")
    val stepsStyles = """
      html {
        background-color: ${if (isUnderDarcula()) "#45494A" else "white"};
      }
      * {
        color: ${if (isUnderDarcula()) "#A0A0A0" else "#99999B"};
        font-weight: normal;
        line-height: 1.5;
        font-family: "Open Sans", Roboto, Lato, Helvetica, Montserrat, Arial, sans-serif;
      }
      section {
        position: absolute;
        top: 50%;
        left: 50%;
        margin-right: -50%;
        transform: translate(-50%, -50%);
      }
      ol {
        margin-bottom: 10px;
      }
    """.trimIndent()
    val stepsStylesHtml = "<style>$stepsStyles</style>"

    return HtmlBuilder()
      .append(steps)
      .append(HtmlChunk.tag("h3").style("text-align: center").addText(message("selenium.page.result.hint")))
      .wrapWith("section")
      .addRaw(stepsStylesHtml)
      .wrapWith("body")
      .wrapWith("html")
      .toString()
  }

  /**
   * Any key other than the two browser keys gives null, leaving it to other providers.
   */
  override fun getData(dataId: String): Any? = when {
    BrowserControls.KEY.`is`(dataId) -> browserControls
    BrowserSettings.KEY.`is`(dataId) -> browserSettings
    else -> null
  }

  // Unless popups are enabled, a popup is cancelled and its URL is opened in this browser instead
  private inner class PopupHandler : CefLifeSpanHandlerAdapter() {
    /**
     * Returning true cancels the popup, so with popups disabled a popup whose target URL is null
     * is cancelled and nothing is loaded.
     */
    override fun onBeforePopup(browser: CefBrowser, frame: CefFrame?, targetUrl: String?, targetFrameName: String?): Boolean {
      if (targetUrl != null && !popupsEnabled) {
        browser.loadURL(targetUrl)
      }
      return !popupsEnabled
    }
  }

  /**
   * Returns the cached item when there is one. On a miss it starts an async lookup for XPath or
   * CSS selectors and returns noValue at once. The final let runs even when the safe call gives
   * null, so any other locator type also gets noValue and is never cached.
   */
  fun getCachedPageElement(selector: PageElementSelector) = pageElementCache[selector]
    ?: when (selector.type) {
        LocatorType.XPATH -> pageInspector.findPageElementByXPathAsync(selector.locatorString)
        LocatorType.CSS -> pageInspector.findPageElementByCssAsync(selector.locatorString)
        else -> null
      }?.onProcessed {
        // A lookup that finds nothing still stores an item built from null, so later calls hit the
        // cache and do not search again.
        pageElementCache[selector] = CachedPageElementItem.create(it?.toPageElementItem())
      }
    .let { CachedPageElementItem.noValue }
}
