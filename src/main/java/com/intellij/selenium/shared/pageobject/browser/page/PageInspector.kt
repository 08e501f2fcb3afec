/*
 * Injects an inspector script into the embedded browser page and turns clicks and selector lookups
 * there into PageElement objects parsed from JSON with Gson. After each finished load, onLoadEnd
 * injects the script and then reapplies the current isSelectionMode, so the page toggle matches
 * the Kotlin state. A click in the page sends JSON through elementClickedQuery, which turns
 * selection mode off and passes the parsed element to selectedElementHandler on the dispatch
 * thread. XPath and CSS lookups run script on demand and return promises of the parsed element.
 * disposableFlag and the query are tied to parentDisposable, and the flag stops click results from
 * being handled after disposal.
 */
package com.intellij.selenium.shared.pageobject.browser.page

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Attachment
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.openapi.util.Disposer
import com.intellij.selenium.shared.pageobject.browser.runJs
import com.intellij.selenium.shared.settings.SeleniumSettingsState
import com.intellij.ui.jcef.JBCefBrowser
import com.intellij.ui.jcef.JBCefJSQuery
import com.intellij.ui.jcef.executeJavaScriptAsync
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.handler.CefLoadHandlerAdapter
import org.intellij.lang.annotations.Language
import org.jetbrains.concurrency.Promise

class PageInspector(
  private val jbBrowser: JBCefBrowser,
  internal val selectedElementHandler: (PageElement) -> Unit,
  private val parentDisposable: Disposable,
) : CefLoadHandlerAdapter() {

  private val gson = Gson()
  /**
   * Registered under parentDisposable, so it is disposed together with the parent; the query
   * handler checks it to drop clicks that arrive afterwards.
   */
  internal val disposableFlag: CheckedDisposable = Disposer.newCheckedDisposable()
  private val elementClickedQuery: JBCefJSQuery

  init {
    Disposer.register(parentDisposable, disposableFlag)

    // The query's inject code is placed into the page script, which gives the page its way to send
    // the clicked element's JSON back here.
    elementClickedQuery = JBCefJSQuery.create(jbBrowser).also { query ->
      Disposer.register(parentDisposable, query)

      query.addHandler { resultString ->
        isSelectionMode = false

        if (disposableFlag.isDisposed) return@addHandler null

        // A null, blank or malformed result gives null here, and the handler is then not called.
        convertToPageElement(resultString)?.also { pageElement ->
          ApplicationManager.getApplication().invokeLater({ selectedElementHandler(pageElement) },
                                                          ModalityState.defaultModalityState())
        }

        null
      }
    }
  }

  /**
   * The setter always stores the value first; the page toggle is updated at once on the dispatch
   * thread and is otherwise scheduled there.
   */
  var isSelectionMode: Boolean = false
    set(value) {
      field = value
      if (ApplicationManager.getApplication().isDispatchThread) {
        updateToggleMode(value)
      }
      else {
        ApplicationManager.getApplication().invokeLater({ updateToggleMode(value) }, ModalityState.defaultModalityState())
      }
    }

  /**
   * The optional chaining makes these calls do nothing before injection; onLoadEnd calls this
   * again after injecting.
   */
  private fun updateToggleMode(value: Boolean) {
    if (value) {
      jbBrowser.runJs("window.intellijPageObject?.highlighter?.setToggleOn()")
    }
    else {
      jbBrowser.runJs("window.intellijPageObject?.highlighter?.setToggleOff()")
    }
  }

  /**
   * A null xpath clears the current highlight instead of highlighting an element.
   */
  fun highlightElement(xpath: String?) {
    // Note that the xpath may contain characters like ` $ { }
    if (xpath != null) {
      // Escaping keeps the xpath literal inside the backtick string, for example a`b becomes a\`b
      // and ${ becomes \${.
      jbBrowser.runJs("window.intellijPageObject?.highlighter?.highlightAndScrollByXpath(`${escapeJsTemplate(xpath)}`)")
    }
    else {
      jbBrowser.runJs("window.intellijPageObject?.highlighter?.unHighlight()")
    }
  }

  /**
   * The promise resolves to null when the script returns blank text or JSON that cannot be parsed.
   */
  fun findPageElementByXPathAsync(xpath: String): Promise<PageElement?> {
    // Note that the xpath may contain characters like ` $ { }
    //language=JavaScript
    val xpathInspectorCode = """
      return JSON.stringify(window.intellijPageObject.pageInspector.getElementDataByXpath(`${escapeJsTemplate(xpath)}`, ${jsonSettings()}))
    """.trimIndent()

    return jbBrowser.executeJavaScriptAsync(xpathInspectorCode).then { convertToPageElement(it) }
  }

  fun findPageElementByCssAsync(selector: String): Promise<PageElement?> {
    //language=JavaScript
    val cssInspectorCode = """
      return JSON.stringify(window.intellijPageObject.pageInspector.getElementDataByCss(`${escapeJsTemplate(selector)}`, ${jsonSettings()}))
    """.trimIndent()

    return jbBrowser.executeJavaScriptAsync(cssInspectorCode).then { convertToPageElement(it) }
  }

  @Language("JavaScript")
  private fun jsonSettings(): String {
    // Read on each call, so a lookup uses the settings as they are at that moment.
    val settings = SeleniumSettingsState.getInstance().state
    return """{    
                useText: ${settings.useTextInPageObjectLocators}
              }""".trimIndent()
  }

  /**
   * Parse errors are logged with the raw response attached as response.json, and the method then
   * returns null rather than throwing.
   */
  internal fun convertToPageElement(resultString: String?): PageElement? {
    if (!resultString.isNullOrBlank()) {
      return try {
        gson.fromJson(resultString, PageElement::class.java)
      }
      catch (e: JsonSyntaxException) {
        Logger.getInstance(PageInspector::class.java).error("Unable to read JSON response from page: ",
                                                            e,
                                                            Attachment("response.json", resultString))
        null
      }
    }

    return null
  }

  private fun injectJs() {
    // The script is read from a classpath resource; the !! throws if it is missing.
    val inspectorJsCode = javaClass.getResource("/browser/page-inspector.js")!!.readBytes().toString(Charsets.UTF_8)

    //language=JavaScript
    val js = """
      if (window.intellijPageObject === undefined) {
        $inspectorJsCode

        const plugin = {};
        plugin.pageInspector = new PageObjectIdeaInspector(document);
        plugin.overlayClickedCallback = ()=> {
          const result = plugin.pageInspector.computeLocatorsAndAttributes(plugin.highlighter.chosenElement);
          const json = JSON.stringify(result);
          ${elementClickedQuery.inject("json")};
        };
        
        plugin.highlighter = new PageObjectIdeaHighlighter(
            window,
            document, 
            plugin.overlayClickedCallback, 
            plugin.pageInspector
        );
        window.intellijPageObject = plugin;
      }
    """

    // The undefined check in the script keeps a second run on the same page from creating the
    // plugin again.
    jbBrowser.runJs(js)
  }

  /**
   * A new page starts with a fresh window object, so the script is injected again after each load
   * and the saved toggle state is applied again.
   */
  override fun onLoadEnd(cefBrowser: CefBrowser?, cefFrame: CefFrame?, statusCode: Int) {
    if (ApplicationManager.getApplication().isDispatchThread) {
      injectJs()
      updateToggleMode(isSelectionMode)
    }
    else {
      ApplicationManager.getApplication().invokeLater(
        {
          injectJs()
          updateToggleMode(isSelectionMode)
        }, ModalityState.defaultModalityState())
    }
  }

  // Escapes a value so it can be placed literally inside a JS template literal
  private fun escapeJsTemplate(value: String): String =
    value.replace("\\", "\\\\").replace("`", "\\`").replace("\$", "\\\$")

}
