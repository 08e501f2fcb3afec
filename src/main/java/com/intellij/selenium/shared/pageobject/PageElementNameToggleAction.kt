package com.intellij.selenium.shared.pageobject

import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.WebElementAttribute
import icons.XpathIcons

/**
 * @see LocatorType.NAME
 */
class PageElementNameToggleAction : LocatorToggleAction(
  LocatorType.NAME,
  WebElementAttribute.NAME,
  SeleniumSharedBundle.messagePointer("page.object.items.name.selector"),
  XpathIcons.Namespace
)
