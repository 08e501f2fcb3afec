/*
 * Describes the Selenium page object framework for Groovy. It is offered when Groovy is registered
 * and the Selenium web element class is in the project's libraries. A Groovy class is treated as a
 * page object when any variable inside it carries the Selenium FindBy annotation. The page URL is
 * read from a web link in the comments just above the class, and no URL text range is reported.
 */
package com.intellij.selenium.jvm.pageobject.groovy

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiVariable
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.selenium.jvm.SELENIUM_FIND_BY
import com.intellij.selenium.jvm.SELENIUM_WEB_ELEMENT
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.toUElement

class SeleniumGroovyPageObject : JvmPageObjectFramework() {

  override val language
    get() = Language.findLanguageByID("Groovy")

  override val name: String = "Selenium"

  override fun isAvailable(project: Project): Boolean = language != null && JavaLibraryUtils.hasLibraryClass(project, SELENIUM_WEB_ELEMENT)

  override fun isSupportedPageObject(element: PsiElement): Boolean {
    if (element.language != language) return false

    if (element !is PsiClass) return false

    // Descendant search, so annotated locals and parameters inside methods count as well as
    // fields.
    for (fld in PsiTreeUtil.findChildrenOfType(element, PsiVariable::class.java)) {
      for (anno in PsiTreeUtil.findChildrenOfType(fld.modifierList, PsiAnnotation::class.java)) {
        // Converts the annotation to UAST to get its qualified name; if the conversion fails, the
        // name is null and the annotation is skipped.
        val qn = anno.toUElement(UAnnotation::class.java)?.qualifiedName
        if (qn == SELENIUM_FIND_BY) {
          return true
        }
      }
    }

    return false
  }

  override val fileExtension: String = "groovy"

  override val templateName = "Selenium Groovy Page Object.groovy"

  override fun getPageURL(psiClass: PsiElement): String? {
    if (psiClass !is PsiClass) return null
    // Walks back over the comments and line breaks right above the class, looking for a web link
    var sibling: PsiElement? = psiClass.prevSibling
    while (sibling != null) {
      // A single line break between stacked comment lines is crossed. A blank line or indentation
      // text ends the walk.
      if (sibling !is PsiComment && sibling.text != "\n") break
      val refs = sibling.references
      for (ref in refs) {
        if (ref is WebReference) {
          // Returns the first web reference found, which is the one nearest the class.
          return ref.url
        }
      }
      sibling = sibling.prevSibling
    }
    return null
  }

  override fun getPageUrlRange(sourceCode: PsiFile, pageObjectClassQn: String?): TextRange? = null
}
