/*
 * Describes the FluentLenium page object framework for Groovy. It is offered when Groovy is
 * registered and the FluentLenium page base class is in the project's libraries. It recognizes
 * Groovy classes that inherit from that base class and reads a page's URL from the class's page
 * URL annotation. No text range is reported for the URL.
 */
package com.intellij.selenium.jvm.pageobject.groovy

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.selenium.jvm.FLUENTLENIUM_ANNOTATION_PAGE_URL
import com.intellij.selenium.jvm.FLUENTLENIUM_CORE_PAGE
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework

class FluentLeniumGroovyPageObject : JvmPageObjectFramework() {

  /**
   * Overrides the inherited ordering value with 1; the other Groovy frameworks here keep the
   * inherited value.
   */
  override val order = 1

  override val language
    get() = Language.findLanguageByID("Groovy")

  override val name: String = "FluentLenium"

  override fun isAvailable(project: Project): Boolean = language != null && JavaLibraryUtils.hasLibraryClass(project, FLUENTLENIUM_CORE_PAGE)

  override fun isSupportedPageObject(element: PsiElement): Boolean {
    // If Groovy is not registered, language is null and no element matches, so the check fails
    // early.
    if (element.language != language) return false

    if (element !is PsiClass) return false
    // Resolves the base class within the element's own resolve scope; if it is not visible there,
    // the class is not a page object.
    val fluentPage = JavaPsiFacade.getInstance(element.project)
               .findClass(FLUENTLENIUM_CORE_PAGE, element.resolveScope)
             ?: return false

    // Passing true checks the whole hierarchy, so indirect subclasses of the page base class count
    // too.
    return element.isInheritor(fluentPage, true)
  }

  override val fileExtension: String = "groovy"

  override val templateName = "FluentLenium Groovy Page Object.groovy"

  override fun getPageURL(psiClass: PsiElement): String? {
    if (psiClass !is PsiClass) return null

    // Takes the first page URL annotation in the modifiers and evaluates its value attribute as a
    // constant, so string constants resolve too. The result is returned only when it is a String;
    // otherwise the method returns null.
    PsiTreeUtil.findChildrenOfType(psiClass.modifierList, PsiAnnotation::class.java)
      .find { it.qualifiedName == FLUENTLENIUM_ANNOTATION_PAGE_URL }
      ?.findAttributeValue("value")
      ?.let { JavaPsiFacade.getInstance(psiClass.project).constantEvaluationHelper.computeConstantExpression(it) as? String }
      ?.let { return it }
    return null
  }

  override fun getPageUrlRange(sourceCode: PsiFile, pageObjectClassQn: String?): TextRange? {
    return null
  }
}
