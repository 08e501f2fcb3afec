/*
 * Gives the Selenoid icon to JSON files named browsers.json in any letter case; every other
 * element gets null, which leaves the icon to other providers.
 */
package com.intellij.selenium.shared.selenoid

import com.intellij.ide.IconProvider
import com.intellij.json.psi.JsonFile
import com.intellij.psi.PsiElement

import icons.SeleniumSharedIcons

import javax.swing.Icon

/**
 * Sets the Selenoid icon to `browsers.json`
 */
class SelenoidIconProvider : IconProvider() {
  override fun getIcon(element: PsiElement, flags: Int): Icon? {
    // A JsonFile whose virtualFile is null gets no icon, even when it is named browsers.json.
    return if (element is JsonFile && element.virtualFile != null && SELENOID_CONFIG_NAME.equals(element.name, true)) {
      SeleniumSharedIcons.Selenoid
    }
    else {
      null
    }
  }
}
