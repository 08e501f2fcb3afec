/*
 * Adapts a JCEF JS query callback: each result string, possibly null, goes with the bound promise
 * to the handler, and the page then gets an empty response.
 */
package com.intellij.selenium.shared.pageobject.browser

import com.intellij.ui.jcef.JBCefJSQuery
import org.jetbrains.concurrency.AsyncPromise
import java.util.function.Function

internal class ResultHandler<T>(private val asyncPromise: AsyncPromise<T>, private val handler: (String?, AsyncPromise<T>) -> Unit) : Function<String?, JBCefJSQuery.Response> {
  override fun apply(resultString: String?): JBCefJSQuery.Response {
    handler(resultString, asyncPromise)
    return JBCefJSQuery.Response(null)
  }
}
