/*
 * Supplies gutter markers for Python page object classes: an element is marked only when it is a
 * class's name identifier and some available framework accepts that class, and the marker's
 * description is built from the enclosing class.
 */
package com.intellij.selenium.python.pageobject

import com.intellij.psi.PsiElement
import com.intellij.psi.util.parentOfType
import com.intellij.selenium.shared.pageobject.PageObjectDescription
import com.intellij.selenium.shared.pageobject.PageObjectLineMakers
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.jetbrains.python.psi.PyClass

class PyPageObjectLineMakers : PageObjectLineMakers() {

  override fun PsiElement.isPageObjectLineMarkerTargetElement(): Boolean {
    val clazz = getParentPyClassForLineMarkerElement(this)
    return clazz != null && PageObjectFramework.getAvailable(project).any { it.isSupportedPageObject(clazz) }
  }

  private fun getParentPyClassForLineMarkerElement(lineMarkerElement: PsiElement): PyClass? {
    // Only the name token of a class qualifies, not its other direct children.
    return (lineMarkerElement.parent as? PyClass)?.takeIf { it.nameIdentifier == lineMarkerElement }
  }

  override fun getPageObjectDescription(element: PsiElement): PageObjectDescription {
    return element.parentOfType<PyClass>()?.let {
      // The framework is null when no available framework accepts the class, and the first match
      // in getAvailable order wins.
      val framework = PageObjectFramework.getAvailable(element.project).find { frameworkPageObject -> frameworkPageObject.isSupportedPageObject(it) }
      PageObjectDescription(
        element.containingFile.virtualFile,
        false,
        framework,
        it.qualifiedName,
        null)
    }
           ?: throw IllegalStateException("Page Object can't be detected on gutter position")
  }
}
