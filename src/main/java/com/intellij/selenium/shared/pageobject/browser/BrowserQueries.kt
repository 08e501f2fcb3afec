/*
 * Runs a JavaScript query in a JCEF browser and returns its answer as a promise. executeAsync
 * registers a ResultHandler on the query, then injects the expression and runs it with runJs. Both
 * steps happen on the dispatch thread; when called from another thread, they are posted there with
 * invokeLater. Once the promise settles, the handler is removed again on the dispatch thread, so
 * each call's handler lasts only as long as its promise. runJs asserts the dispatch thread before
 * it executes the script.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.ui.jcef.JBCefBrowser
import com.intellij.ui.jcef.JBCefJSQuery
import org.intellij.lang.annotations.Language
import org.jetbrains.concurrency.AsyncPromise

/**
 * Use [JBCefBrowser.executeJavaScriptAsync] or [JBCefBrowserJsCall] instead.
 */
@Deprecated("Use JBCefBrowserJsCall or executeJavaScriptAsync")
internal fun <T> JBCefJSQuery.executeAsync(
  browser: JBCefBrowser,
  expression: String,
  handler: (result: String?, promise: AsyncPromise<T>) -> Unit,
): AsyncPromise<T> {
  val resultPromise = AsyncPromise<T>()
  val resultHandler = ResultHandler(resultPromise, handler)
  // This is registered before the query starts, so the handler is removed after success, after an
  // error, and after the catch below rejects the promise.
  resultPromise.onProcessed {
    if (ApplicationManager.getApplication().isDispatchThread) {
      removeHandler(resultHandler)
    }
    else {
      ApplicationManager.getApplication().invokeLater({
                                                        removeHandler(resultHandler)
                                                      }, ModalityState.defaultModalityState())
    }
  }

  if (ApplicationManager.getApplication().isDispatchThread) {
    // The handler is added before the script runs, so an answer that arrives at once is not
    // missed.
    addHandler(resultHandler)
    try {
      runQueryInBrowser(browser, expression)
    }
    catch (ex: Exception) {
      // If the query fails to start, the promise is rejected; onProcessed then removes the
      // handler.
      resultPromise.setError(ex)
    }
  }
  else {
    ApplicationManager.getApplication().invokeLater({
                                                      addHandler(resultHandler)
                                                      try {
                                                        runQueryInBrowser(browser, expression)
                                                      }
                                                      catch (ex: Exception) {
                                                        resultPromise.setError(ex)
                                                      }
                                                    }, ModalityState.defaultModalityState())
  }
  return resultPromise
}


private fun JBCefJSQuery.runQueryInBrowser(browser: JBCefBrowser, expression: String) {
  browser.runJs(inject(expression))
}

internal fun JBCefBrowser.runJs(@Language("JavaScript") script: String) {
  ApplicationManager.getApplication().assertIsDispatchThread()
  cefBrowser.executeJavaScript(script, "", 0)
}
