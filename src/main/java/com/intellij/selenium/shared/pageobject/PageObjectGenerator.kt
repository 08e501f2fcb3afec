/*
 * Derives page class names from URLs and renders page object source code from a framework's file
 * template. generatePageName turns the host and the start of the path into a capitalized
 * identifier ending in Page. generateCode gives every page element a field name that is unique
 * within one page, then passes the named elements, the escaped URL, the page name and the package
 * to the template. The generated file name is the page name plus the framework's file extension.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.selenium.shared.pageobject.browser.BLANK_PAGE_URI
import com.intellij.selenium.shared.pageobject.browser.page.NamedPageElementItem
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.browser.page.WebElementAttribute
import com.intellij.selenium.shared.pageobject.browser.page.hasDataAttribute
import com.intellij.selenium.shared.pageobject.browser.page.javaEscaper
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.framework.PageObjectNameGeneratorService
import org.apache.commons.lang.WordUtils
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

class PageObjectGenerator {
  private val nameCharsRegex = "[^A-Za-z0-9]".toRegex()
  private val permittedCharsRegex = "[^a-zA-Z0-9 ]".toRegex()
  private val ipAddressRegex = "[0-9.]+".toRegex()
  private val suffixes = listOf(".ru", ".net", ".com", ".io", ".de", ".eu", ".org", ".me", ".fr", ".info")

  /**
   * Builds a page class name from the host and the first path segments of the URL.
   */
  @Suppress("SpellCheckingInspection")
  fun generatePageName(urlString: String): String {
    if (urlString == BLANK_PAGE_URI) return "BlankPage"

    val url = try {
      URL(urlString)
    }
    catch (e: MalformedURLException) {
      return "Page"
    }

    val host = url.host.removePrefix("www.")
    var hostDomainless = host
    suffixes.forEach {
      if (host.endsWith(it)) {
        hostDomainless = hostDomainless.removeSuffix(it)
        return@forEach
      }
    }

    if (hostDomainless.matches(ipAddressRegex)) {
      hostDomainless = "site"
    }
    val hostName = WordUtils.capitalizeFully(permittedCharsRegex.replace(hostDomainless, " "))
      .replace(" ", "")

    val path = url.path
    // The path is split on "/", the first three pieces are kept, and they are joined without a
    // separator. For /shop/cart/item the pieces are "", "shop" and "cart", so the result is
    // "shopcart". With the host above, the name becomes ExampleShopcartPage.
    val firstPageLevelPath = path.split("/").take(3).joinToString(separator = "")
    val pathName = WordUtils.capitalizeFully(permittedCharsRegex.replace(firstPageLevelPath, " "))
      .replace(" ", "")

    val name = hostName + pathName

    // Names of 25 or more characters are cut to their first 25 characters before Page is appended.
    return if (name.length < 25)
      "${correctNameWithDigit(name)}Page"
    else
      "${correctNameWithDigit(name.substring(0, 25))}Page"
  }

  private fun correctNameWithDigit(name: String): String {
    // Prefixes a leading digit so the name is not an invalid identifier.
    return if (name.firstOrNull()?.isDigit() == true)
      "Site$name"
    else
      name
  }

  fun generateCode(
    project: Project,
    pageName: String,
    pageUrl: String,
    framework: PageObjectFramework,
    items: List<PageElementItem>,
    reservedFieldNames: List<String>,
    packageName: String?
  ): GeneratedPage {
    // All items in one page share a single copy of the reserved names, and generateElementName
    // adds each name it picks to that set, so later items avoid it.
    val existingPropertyNames = HashSet(reservedFieldNames)
    val namedItems = items
      .map { NamedPageElementItem(generateElementName(framework.language, it, existingPropertyNames), it) }

    val template = FileTemplateManager.getInstance(project).getJ2eeTemplate(framework.templateName)
    val code = template.getText(mapOf(
      "PACKAGE_NAME" to packageName,
      "PAGE_URL" to javaEscaper.escape(pageUrl),
      "PAGE_NAME" to pageName,
      "PAGE_ELEMENTS" to namedItems,
    ))

    return GeneratedPage("$pageName.${framework.fileExtension}", code)
  }

  private fun simplifyName(value: String?): String {
    return value
             ?.replace(nameCharsRegex, "")
             ?.replace("\n", "")
             ?.replace(" ", "")
           ?: ""
  }

  private fun generateElementName(language: Language?, item: PageElementItem, existedPropertyNames: MutableSet<String>): String {
    val attributes = item.pageElement.attributes.mapNotNull { (key, value) -> WebElementAttribute.find(key)?.let { it to value } }.toMap()

    val tag = attributes[WebElementAttribute.TAG] ?: ""
    val keyWords = linkedSetOf<String>()

    // Keywords come from one source, in this order: the parts of the data attribute value split on
    // "-", then the name, then the id, then the first class that differs from the tag name
    // ignoring case, and otherwise "element".
    if (item.pageElement.hasDataAttribute) {
      item.dataAttributeValue.split("-").forEach {
        keyWords.add(it)
      }
    }
    else if (attributes[WebElementAttribute.NAME] != null) {
      keyWords.add(attributes[WebElementAttribute.NAME]!!)
    }
    else if (attributes[WebElementAttribute.ID] != null) {
      keyWords.add(attributes[WebElementAttribute.ID]!!)
    }
    else if (attributes[WebElementAttribute.CLAZZ] != null) {
      attributes[WebElementAttribute.CLAZZ]!!
        .split(" ")
        .firstOrNull { !it.equals(tag, true) }
        ?.let { keyWords.add(it) }
    }
    else {
      keyWords.add("element")
    }

    // The tag is added unless it already appears, ignoring case, somewhere in the text of the
    // keyword set. An empty tag always counts as present. Anchors get "link" instead of their tag.
    if (tag != "a") {
      if (keyWords.toString().contains(tag, true).not()) {
        keyWords.add(tag)
      }
    }
    else {
      keyWords.add("link")
    }
    // For the id "submit-btn2" on a button, the keywords become submit, btn and button. The digit
    // splits off as an empty piece, which the filter then removes.
    val optimizedKeyWords = keyWords
      .flatMap { it.split("[^A-Za-z]".toRegex()) }
      .map { it.trim().lowercase(Locale.getDefault()) }
      .filter { it.isNotEmpty() }
      .distinct()

    // Uses the name generator registered for the language. If there is no language or no
    // registered generator, the default generator builds the name.
    val generatedName = language?.run {
      PageObjectNameGeneratorService.getByLanguage(this)?.generateFieldName(optimizedKeyWords)
      ?: PageObjectNameGeneratorService.generateFieldNameDefault(optimizedKeyWords)
    } ?: PageObjectNameGeneratorService.generateFieldNameDefault(optimizedKeyWords)

    // check that name is not used yet
    var finalName: String = generatedName
    var i = 2
    // If submitButton is already taken, this tries submitButton2, then submitButton3, and so on
    // until it finds a free name.
    while (existedPropertyNames.contains(finalName)) {
      finalName = "$generatedName$i"
      i++
    }
    existedPropertyNames.add(finalName)
    return finalName
  }
}
