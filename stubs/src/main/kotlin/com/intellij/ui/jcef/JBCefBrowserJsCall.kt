// Stand-in for the IDE host API.
package com.intellij.ui.jcef

import org.jetbrains.concurrency.Promise

/** Runs the code (a function body that returns a value) in the page; the promise gets the value as a string. */
fun JBCefBrowser.executeJavaScriptAsync(javaScriptExpression: String): Promise<String?> = evaluate(javaScriptExpression)
