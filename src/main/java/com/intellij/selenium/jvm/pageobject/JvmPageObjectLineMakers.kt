/*
 * Gutter line-marker support for JVM page objects. A marker target is only a class's own name
 * identifier, and only when some available framework supports that class; getPageObjectDescription
 * then finds the class again, picks the first supporting framework and gathers the file, class
 * name and page URL.
 */
package com.intellij.selenium.jvm.pageobject

import com.intellij.psi.PsiElement
import com.intellij.selenium.shared.pageobject.PageObjectDescription
import com.intellij.selenium.shared.pageobject.PageObjectLineMakers
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.sourcePsiElement

class JvmPageObjectLineMakers : PageObjectLineMakers() {

  override fun PsiElement.isPageObjectLineMarkerTargetElement(): Boolean {
    val uClass = UastUtils.getUParentForIdentifier(this) as? UClass? ?: return false
    // Only the class anchor qualifies, so identifiers inside the class body get no marker.
    if (uClass.uastAnchor?.sourcePsiElement != this) return false
    return PageObjectFramework.getAvailable(project).any {
      it.isSupportedPageObject(uClass.sourcePsi!!)
    }
  }

  override fun getPageObjectDescription(element: PsiElement): PageObjectDescription {
    val uClass = element.getUastParentOfType<UClass>() ?: error("Page Object can't be detected on gutter position")
    // If no framework supports the class this is null, and the page URL is then null too.
    val supportedFramework = PageObjectFramework.getAvailable(element.project).firstOrNull { it.isSupportedPageObject(uClass.sourcePsi!!) }
    val pageObjectClassQN = uClass.qualifiedName
    val pageObjectUrl = supportedFramework?.getPageURL(uClass.sourcePsi!!)
    return PageObjectDescription(
      file = element.containingFile.virtualFile,
      isNewlyCreated = false,
      framework = supportedFramework,
      classQualifiedName = pageObjectClassQN,
      pageUrl = pageObjectUrl
    )
  }
}
