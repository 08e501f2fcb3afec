package com.intellij.selenium.shared.pageobject.framework

import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.selenium.shared.pageobject.PageElementSelector

/**
 * An extension point which describes a page object framework.
 *
 */
interface PageObjectFramework {

  /**
   * Test framework name.
   */
  val name: String

  /**
   * Test framework language.
   */
  val language: Language?

  /**
   * A file extension to use. e.g. java, kt...
   */
  val fileExtension: String

  /**
   * Template name.
   */
  val templateName: String

  /**
   * Sort order of the framework.
   */
  val order: Int get() = 3

  /**
   * Returns if the framework is available or not.
   * @return true if the framework is available; otherwise returns false.
   */
  fun isAvailable(project: Project): Boolean

  /**
   * Directory-scoped counterpart of the project check. It has no default, so every framework must
   * implement both.
   */
  fun isAvailable(directory: PsiDirectory): Boolean

  /**
   * Returns if PsiElement is a framework's supported page object or not.
   * @param element is the target element to check.
   * @return true if PsiElement is a framework's supported; otherwise returns false.
   */
  fun isSupportedPageObject(element: PsiElement): Boolean = false

  /**
   * Returns the instance of [PageElementSelector] that describes
   * the element's selector used in the current framework.
   * @param element to use in searching.
   * @return instance of [PageElementSelector] that describes
   * the element's selector.
   */
  fun getSelector(element: PsiElement): PageElementSelector? = null

  /**
   * Returns URI range in class
   * In classes below you can see some how [getPageUrlRange] function should work
   *
   * ```java
   * @DefaultUrl("page/url")
   * ```
   * ```kotlin
   * @DefaultUrl("page/url")
   * ```
   * ```python
   * class PageName
   *  page_url = "page/url"
   * ```
   * @param sourceCode is code to search page object URL inside.
   * @param pageObjectClassQn is a qualified name of page object to be found.
   * @return range of URL found. Can be `null`
   */
  fun getPageUrlRange(sourceCode: PsiFile, pageObjectClassQn: String?): TextRange? = null

  /**
   * Returns URL associated with the page object class
   * E.g.
   *
   * ```java
   * @DefaultUrl("page/url")
   * public class SpotifySearchPage {
   *
   * }
   * ```
   * For this one [getPageURL] returns the "`page/url`" string.
   * On the other side, some frameworks  have page URL stored as field:
   * E.g.
   *
   * ```python
   * class SpotifySearchPage
   *   page_url = "page/url"
   * ```
   *
   * For this one the class is passed to [getPageURL] method
   */
  fun getPageURL(psiClass: PsiElement): String? = null

  companion object {
      /**
       * Captures the first run of non-whitespace after the equals sign, quotes included: `page_url
       * = "page/url"` yields `"page/url"`. The group may be empty when nothing follows.
       */
      val pageObjectUrlPattern: Regex = Regex("page_url\\s*=\\s*(?<URL>\\S*)\\s*")

    /**
     * Implementations are looked up under this id, both by getAvailable and by the selection
     * service.
     */
    val EP_NAME: ExtensionPointName<PageObjectFramework> =
      ExtensionPointName<PageObjectFramework>("com.intellij.selenium.pageObjectFramework")

      /**
       * Drops frameworks unavailable in the project. sortedBy is stable, so frameworks sharing an
       * order value, such as the default 3, keep extension list order.
       */
      fun getAvailable(project: Project): List<PageObjectFramework> = EP_NAME.extensionList
          .filter { it.isAvailable(project) }
          .sortedBy { it.order }
  }
}
