package com.intellij.selenium.shared.pageobject

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.browser.page.WebElementAttribute

/**
 * @see LocatorType.ARIA_LABEL
 */
class PageElementAriaLabelToggleAction : LocatorToggleAction(
  LocatorType.ARIA_LABEL,
  WebElementAttribute.ARIA_LABEL,
  SeleniumSharedBundle.messagePointer("page.object.items.aria.selector"),
  AllIcons.General.Balloon
)
