/*
 * Shows the Selenium icon for Selenium Grid hub or node JSON configuration files, using the same
 * file-name checks as the schema factory. Any other element gets null, which leaves the icon
 * decision to other providers.
 */
package com.intellij.selenium.shared.seleniumhq

import com.intellij.ide.IconProvider
import com.intellij.json.psi.JsonFile
import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.seleniumhq.SeleniumGridJsonSchemaProviderFactory.Companion.isHubConfig
import com.intellij.selenium.shared.seleniumhq.SeleniumGridJsonSchemaProviderFactory.Companion.isNodeConfig

import icons.SeleniumSharedIcons

import javax.swing.Icon

@Suppress("UnstableApiUsage")
internal class SeleniumGridIconProvider : IconProvider() {

  /**
   * Requiring a virtual file skips JSON files that exist only in memory. Because the match is on
   * the exact file name, "hub-config.json" gets the icon but "my-hub-config.json" does not.
   */
  override fun getIcon(element: PsiElement, flags: Int): Icon? =
    if (element is JsonFile && element.virtualFile != null &&
      (isHubConfig(element.name) || isNodeConfig(element.name)))
      SeleniumSharedIcons.Selenium
    else null

}
