/*
 * Collects the fully qualified JDI Light names, annotation attribute tables, factory and element
 * method names, selector markers and property keys that the language injector and the two
 * implicit-usage providers compare against. The two hasJdiLight overloads tell whether the UI
 * annotation class is resolvable in a project or in a module. Callers use that check as a gate
 * before doing their other work.
 */
package com.intellij.selenium.jvm.jdi

import com.intellij.jam.JavaLibraryUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Project-wide check; the properties provider calls both overloads, so the library must be visible
 * to the project and to the module.
 */
internal fun hasJdiLight(project: Project): Boolean =
  JavaLibraryUtils.hasLibraryClass(project, JDI_UI)

internal fun hasJdiLight(module: Module): Boolean =
  JavaLibraryUtils.hasLibraryClass(module, JDI_UI)

internal const val JDI_UI: String = "com.epam.jdi.light.elements.pageobjects.annotations.locators.UI"
internal const val JDI_CORE_ELEMENT: String = "com.epam.jdi.light.elements.interfaces.base.ICoreElement"
internal const val JDI_UI_FACTORY: String = "com.epam.jdi.light.elements.init.UIFactory"
internal const val JDI_URL: String = "com.epam.jdi.light.elements.pageobjects.annotations.Url"
/**
 * Prefix on a selector value that is removed before the language is chosen, and whose characters
 * are left out of the first host's injected range.
 */
internal const val JDI_UI_ROOT: String = "*root*"
internal val JDI_SELECTOR_ANNOTATIONS: List<String> = listOf("com.epam.jdi.light.elements.pageobjects.annotations.locators.Css", "com.epam.jdi.light.elements.pageobjects.annotations.locators.XPath")
internal const val JDI_FORMAT_PLACEHOLDER: String = "%s"
internal const val JDI_SAFE_FORMAT_PLACEHOLDER: String = "'%s'"
/**
 * Markers of text-matching selectors: a value that starts with a WDIO marker or contains a JDI
 * marker gets no injection at all.
 */
internal const val JDI_MAGIC_SELECTOR_EXACT: String = "['"
internal const val JDI_MAGIC_SELECTOR_CONTAINS: String = "[*'"
internal const val WDIO_MAGIC_SELECTOR_EXACT: String = "="
internal const val WDIO_MAGIC_SELECTOR_CONTAINS: String = "*="
/**
 * Matches an index such as "[3]" in "li[3]", and any such match also stops injection.
 */
internal val JDI_INDEXED_SELECTOR_REGEX: Regex = """\[\d+]""".toRegex()
internal val JDI_PLACEHOLDER_BRACES = "{" to "}"
internal val JDI_SAFE_PLACEHOLDER_BRACES = "'{" to "}'"

/**
 * Maps an annotation's qualified name to the attribute names whose string holds a selector; an
 * attribute missing from its set, or an annotation missing from the map, gets no injection.
 */
internal val JDI_MARKUP_LOCATORS: Map<String, Set<String>> = mapOf(
  JDI_UI to setOf("value"),
  "com.epam.jdi.light.elements.pageobjects.annotations.locators.JTable" to setOf("root", "headers", "filter", "row", "jsRow", "column", "jsColumn", "cell", "allCells", "rowHeader", "fromCellToRow", "footer"),
  "com.epam.jdi.light.elements.pageobjects.annotations.locators.JDropdown" to setOf("root", "value", "list", "expand"),
  "com.epam.jdi.light.ui.html.elements.annotations.JMenu" to setOf("value"),
  "com.epam.jdi.light.elements.pageobjects.annotations.Frame" to setOf("value")
)

internal val JDI_UI_FACTORY_METHODS: Set<String> = setOf("\$", "element", "list", "\$\$", "selector", "dropdown", "formWithLocator", "form", "submitForm", "loginAs", "table", "dataTable")
internal val JDI_UI_ELEMENT_METHODS: Set<String> = setOf("find", "finds", "findFirst")

internal val JDI_PROPERTIES: Set<String> = setOf(
  "strategy", "driver", "driver.version",
  "drivers.folder", "timeout.wait.element", "timeout.wait.page", "domain", "screens.folder",
  "list.start.index", "log.info.details", "screenshot.strategy", "html.code.strategy", "requests.strategy",
  "browser.kill", "browser.size", "element.search.strategy",
  "page.load.strategy", "page.check.after.open",
  "assert.type", "click.type", "text.type", "set.text.type",
  "remote.type", "driver.remote.url",
  "log.level", "allure.steps",
  "smart.locator", "smart.locator.to.name", "smart.search",
  "headless",
  "chrome.capabilities.path", "ff.capabilities.path",
  "ie.capabilities.path", "edge.capabilities.path",
  "opera.capabilities.path", "safari.capabilities.path",
  "common.capabilities.path"
)
