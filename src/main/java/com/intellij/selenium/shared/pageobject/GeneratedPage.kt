/*
 * Holds the file name and source text of one generated page.
 */
package com.intellij.selenium.shared.pageobject

class GeneratedPage(val fileName: String, val code: String)
