/*
 * Describes FluentLenium page objects written in Kotlin. The framework is offered when Kotlin is
 * installed and FluentLenium's page base class is on the project's libraries. A Kotlin class
 * counts as a page object when its declared supertypes include that class. The URL range points
 * inside the page URL annotation's value. Its order is 1, while the other Kotlin frameworks here
 * leave order unset.
 */
package com.intellij.selenium.kotlin.pageobject

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.selenium.jvm.FLUENTLENIUM_ANNOTATION_PAGE_URL
import com.intellij.selenium.jvm.FLUENTLENIUM_CORE_PAGE
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UFile
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.toUElementOfType

class FluentLeniumKotlinPageObject : JvmPageObjectFramework() {
  override val name: String get() {
    return "FluentLenium"
  }

  override val language: Language? get() {
    return Language.findLanguageByID("kotlin")
  }

  override val fileExtension: String get() {
    return "kt"
  }

  override val templateName: String get() {
    return "FluentLenium Kotlin Page Object.kt"
  }

  override val order: Int get() = 1

  override fun isAvailable(project: Project): Boolean {
    return Language.findLanguageByID("kotlin") != null && JavaLibraryUtils.hasLibraryClass(project, FLUENTLENIUM_CORE_PAGE)
  }

  override fun isSupportedPageObject(element: PsiElement): Boolean {
    // Elements of any other language are rejected before any UAST conversion is attempted.
    if (element.language != language) return false

    // An element that does not convert to a class yields false.
    return element.toUElementOfType<UClass>()?.uastSuperTypes?.any { it.qualifiedName == FLUENTLENIUM_CORE_PAGE } ?: false
  }

  override fun getPageUrlRange(sourceCode: PsiFile, pageObjectClassQn: String?): TextRange? {
    val uFile = sourceCode.getUastParentOfType<UFile>()
    // Prefer the requested page object class, otherwise fall back to the first class in the file
    val uc = uFile?.classes?.let { classes ->
      classes.find { it.qualifiedName == pageObjectClassQn } ?: classes.firstOrNull()
    } ?: return null

    val annotation = uc.uAnnotations.find { it.qualifiedName == FLUENTLENIUM_ANNOTATION_PAGE_URL } ?: return null
    // The range covers the annotation's value expression without its quotes, not the whole annotation.
    val expression = annotation.findAttributeValue("value") ?: return null
    val textRange = UastUtils.getTextRange(expression) ?: return null
    // For example, a value whose text, quotes included, spans offsets 40 to 47 as "/home" gives 41
    // to 46, covering just /home.
    return TextRange(textRange.startOffset + 1, textRange.endOffset - 1)
  }
}
