/*
 * Builds Python field names by joining keywords with underscores, so login and button give
 * login_button.
 */
package com.intellij.selenium.python.pageobject

import com.intellij.selenium.shared.pageobject.framework.PageObjectNameGeneratorService

class PythonPageObjectNameGeneratorService : PageObjectNameGeneratorService {
  override fun generateFieldName(keyWords: List<String>): String = keyWords.joinToString("_")

}
