/*
 * Configures the shared locator toggle for the TEXT locator type, reading the TEXT web element
 * attribute, shown with the text file icon and a localized label.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.WebElementAttribute

internal class PageElementTextToggleAction :
  LocatorToggleAction(LocatorType.TEXT, WebElementAttribute.TEXT,
                      SeleniumSharedBundle.messagePointer("page.object.items.text.selector"), AllIcons.FileTypes.Text) {
}
