/*
 * Configures the shared locator toggle for the tag-with-classes locator type, reading the TAG web
 * element attribute, shown with the CSS class icon and a localized label.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.WebElementAttribute

internal class PageElementTagWithClassesToggleAction :
  LocatorToggleAction(LocatorType.TAG_WITH_CLASSES, WebElementAttribute.TAG,
                      SeleniumSharedBundle.messagePointer("page.object.items.tag.classes.selector"), AllIcons.Xml.Css_class) {
}
