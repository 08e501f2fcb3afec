/*
 * Base for JVM page-object frameworks that finds a page URL written in a class comment.
 * getPageUrlRange returns the file range of the URL group in the class's last matching comment;
 * getPageURL maps that range back to a PSI element and reads the URL from its web reference.
 */
package com.intellij.selenium.jvm.pageobject

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.parents
import com.intellij.refactoring.suggested.startOffset
import com.intellij.selenium.jvm.seleniumhq.hasSelenium
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElementOfType

abstract class JvmPageObjectFramework : PageObjectFramework {

  /**
   * False for directories outside any module; otherwise it needs both the subclass's project check
   * and Selenium in the module.
   */
  final override fun isAvailable(directory: PsiDirectory): Boolean =
    ModuleUtilCore.findModuleForFile(directory.virtualFile, directory.project)?.let { module ->
      isAvailable(module.project) && hasSelenium(module)
    } ?: false

  override fun getPageUrlRange(sourceCode: PsiFile, pageObjectClassQn: String?): TextRange? {
    val classToFindUrl = findUClassWithQnOrAny(sourceCode, pageObjectClassQn) ?: return null

    // the last comment carrying a URL wins
    for (comment in classToFindUrl.comments.reversed()) {
      val url = PageObjectFramework.pageObjectUrlPattern.find(comment.text)?.groups?.get("URL")?.range
      if (url != null) {
        // The regex range is inclusive and relative to the comment text, so a URL at 3..20 in a
        // comment starting at offset 100 gives 103..121.
        return TextRange(
          comment.sourcePsi.startOffset + url.first,
          comment.sourcePsi.startOffset + url.last + 1,
        )
      }
    }
    return null
  }

  override fun getPageURL(psiClass: PsiElement): String? {
    val uClass = psiClass.toUElementOfType<UClass>() ?: return null
    val uFile = psiClass.containingFile
    val range = getPageUrlRange(uFile, uClass.qualifiedName) ?: return null
    val leafElement = uFile.findElementAt(range.startOffset) ?: return null
    val element = leafElement.parents(true).take(3).firstOrNull { WebReference.isWebReferenceWorthy(it) } ?: return null
    return element.references?.filterIsInstance<WebReference>()?.firstOrNull()?.url
  }

}
