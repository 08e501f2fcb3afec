package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.WebElementAttribute

/**
 * @see LocatorType.ID
 */
class PageElementIdToggleAction : LocatorToggleAction(
  LocatorType.ID,
  WebElementAttribute.ID,
  SeleniumSharedBundle.messagePointer("page.object.items.id.selector"),
  AllIcons.Xml.Html_id,
)
