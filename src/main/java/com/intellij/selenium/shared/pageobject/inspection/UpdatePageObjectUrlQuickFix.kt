/*
 * Replaces page object URL text with a stored URL when the fix from the mismatch inspection is
 * applied, editing the document inside a write action.
 */
package com.intellij.selenium.shared.pageobject.inspection

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiDocumentManager
import com.intellij.refactoring.suggested.startOffset
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.util.ThrowableRunnable

class UpdatePageObjectUrlQuickFix(@NlsSafe private val url: String) : LocalQuickFix {

  override fun getFamilyName(): String {
    // A URL longer than 50 characters is cut with a trailing ellipsis for the fix name only;
    // applyFix still writes the full URL.
    val shortenUrl = StringUtil.shortenTextWithEllipsis(url, 50, 0, "...")
    return SeleniumSharedBundle.message("inspection.url.not.matched.quick.fix.template", shortenUrl)
  }

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val element = descriptor.psiElement
    val file = element.containingFile
    val document = PsiDocumentManager.getInstance(project).getDocument(file) ?: return
    // Shifting right by the element start undoes the inspection's shiftLeft, giving document
    // offsets again; e.g. 2..22 on an element at 118 gives 120..140.
    val range = descriptor.textRangeInElement?.shiftRight(element.startOffset) ?: return
    WriteAction.run(ThrowableRunnable {
      document.replaceString(range.startOffset, range.endOffset, url)
    })
  }
}
