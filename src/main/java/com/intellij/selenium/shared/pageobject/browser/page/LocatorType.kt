package com.intellij.selenium.shared.pageobject.browser.page

import com.intellij.icons.AllIcons
import com.intellij.selenium.shared.SeleniumSharedBundle
import icons.XpathIcons
import javax.swing.Icon

/**
 * A kind of locator. locatorId is the attribute key (ID, NAME, TEXT, ARIA_LABEL, TAG_WITH_CLASSES) or the key of the
 * page element's locators map (XPATH, CSS); templates read it as `$element.locatorType`.
 */
enum class LocatorType(val locatorId: String, private val nameKey: String, val icon: Icon,
                       val needsToBePresentedWithExactAttribute: Boolean = false) {
  XPATH("xpath", "page.object.locator.type.xpath", AllIcons.FileTypes.Xml),
  CSS("css", "page.object.locator.type.css", AllIcons.FileTypes.Css),
  TAG_WITH_CLASSES("tag", "page.object.locator.type.tag.classes", AllIcons.Xml.Css_class),
  ID("id", "page.object.locator.type.id", AllIcons.Xml.Html_id),
  NAME("name", "page.object.locator.type.name", XpathIcons.Namespace),
  TEXT("text", "page.object.locator.type.text", AllIcons.FileTypes.Text),
  DATA("data", "page.object.locator.type.data", AllIcons.Actions.GroupByTestProduction, true),
  ARIA_LABEL("aria-label", "page.object.locator.type.aria.label", AllIcons.General.Balloon);

  /** Read from the bundle on each use, so the constants can be used before any message is. */
  val presentableName: String
    get() = SeleniumSharedBundle.message(nameKey)
}
