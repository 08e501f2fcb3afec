/*
 * Configures the shared locator toggle for the XPATH locator type; unlike the tag and text
 * toggles, it passes no web element attribute.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType

internal class PageElementXPathToggleAction :
  LocatorToggleAction(LocatorType.XPATH, null,
                      SeleniumSharedBundle.messagePointer("page.object.items.xpath.selector"), AllIcons.FileTypes.Xml) {
}
