/*
 * Describes FluentLenium Java page objects. Availability comes from the FLUENTLENIUM_CORE_PAGE
 * library class, and a Java class counts as a page object when one of its declared supertypes is
 * that class. The page URL is read from the class's FLUENTLENIUM_ANNOTATION_PAGE_URL annotation
 * and returned as offsets inside the string literal.
 */
package com.intellij.selenium.jvm.pageobject.java

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.selenium.jvm.FLUENTLENIUM_ANNOTATION_PAGE_URL
import com.intellij.selenium.jvm.FLUENTLENIUM_CORE_PAGE
import com.intellij.selenium.jvm.pageobject.JvmPageObjectFramework
import com.intellij.selenium.jvm.pageobject.findUClassWithQnOrAny
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.toUElementOfType

internal class FluentLeniumJavaPageObject : JvmPageObjectFramework() {
  override val name: String = "FluentLenium"
  override val language: Language get() = JavaLanguage.INSTANCE
  override val fileExtension: String = "java"
  override val templateName: String = "FluentLenium Java Page Object.java"

  /**
   * Overrides the inherited order with 1, while the other Java frameworks here keep the inherited
   * value.
   */
  override val order: Int get() = 1

  override fun isAvailable(project: Project): Boolean =
    JavaLibraryUtils.hasLibraryClass(project, FLUENTLENIUM_CORE_PAGE)

  override fun isSupportedPageObject(element: PsiElement): Boolean {
    if (element.language != language) return false

    val uc = element.toUElementOfType<UClass>() ?: return false
    // Only declared supertypes are compared, so a class that extends a subclass of the core page
    // is not matched.
    return uc.uastSuperTypes.any {
      it.qualifiedName == FLUENTLENIUM_CORE_PAGE
    }
  }

  override fun getPageUrlRange(sourceCode: PsiFile, pageObjectClassQn: String?): TextRange? {
    // Returns null at any missing step: no class, no annotation with
    // FLUENTLENIUM_ANNOTATION_PAGE_URL, no value attribute, or no text range.
    val uc = findUClassWithQnOrAny(sourceCode, pageObjectClassQn) ?: return null

    val annotation = uc.uAnnotations.firstOrNull {
      it.qualifiedName == FLUENTLENIUM_ANNOTATION_PAGE_URL
    }

    val expression = annotation?.findAttributeValue("value") ?: return null
    // For a value "/login" spanning offsets 10 to 18 with its quotes, the returned range is 11 to
    // 17.
    val textRange = UastUtils.getTextRange(expression) ?: return null
    // skip the surrounding quotes of the literal
    return TextRange(textRange.startOffset + 1, textRange.endOffset - 1)
  }
}
