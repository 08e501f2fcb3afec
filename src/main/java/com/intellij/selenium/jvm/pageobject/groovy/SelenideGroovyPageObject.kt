/*
 * Adapts the Selenide page object support to Groovy, inheriting its availability check. A Groovy
 * class counts as a page object when any variable inside it is declared with the Selenide element
 * type. The page URL comes from a web link in the comments directly above the class.
 */
package com.intellij.selenium.jvm.pageobject.groovy

import com.intellij.lang.Language
import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiVariable
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.selenium.jvm.SELENIDE_ELEMENT
import com.intellij.selenium.jvm.pageobject.SelenideJvmPageObject

class SelenideGroovyPageObject : SelenideJvmPageObject() {

  override val language
    get() = Language.findLanguageByID("Groovy")

  override fun isSupportedPageObject(element: PsiElement): Boolean {
    if (element.language != language) return false

    if (element !is PsiClass) return false

    // findChildrenOfType searches every descendant, so locals and parameters inside methods count
    // as well as fields. Variables without a type element are skipped.
    for (fld in PsiTreeUtil.findChildrenOfType(element, PsiVariable::class.java)) {
      if (fld.typeElement?.type?.canonicalText == SELENIDE_ELEMENT) {
        return true
      }
    }

    return false
  }

  override val name: String = "Selenide"

  override val fileExtension: String = "groovy"

  override val templateName = "Selenide Groovy Page Object.groovy"

  override fun getPageURL(psiClass: PsiElement): String? {
    if (psiClass !is PsiClass) return null
    // Walks back over the comments and line breaks right above the class, looking for a web link
    var sibling: PsiElement? = psiClass.prevSibling
    while (sibling != null) {
      // Stops at the first sibling that is neither a comment nor exactly one newline, so a blank
      // line ends the search.
      if (sibling !is PsiComment && sibling.text != "\n") break
      val refs = sibling.references
      for (ref in refs) {
        if (ref is WebReference) {
          // The nearest web reference wins, since the walk starts next to the class.
          return ref.url
        }
      }
      sibling = sibling.prevSibling
    }
    return null
  }

  override fun getPageUrlRange(sourceCode: PsiFile, pageObjectClassQn: String?): TextRange? = null
}
