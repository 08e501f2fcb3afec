/*
 * Reports a page object whose page URL text differs from the URL currently set in the selected
 * page object editor, and offers a fix that writes that URL into the file. For each visited
 * element, the visitor finds the editor and asks its framework whether the element is a supported
 * page object and where the URL text lies. It then reads that text from the document and compares
 * it with the editor's URL.
 */
package com.intellij.selenium.shared.pageobject.inspection

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiDocumentManager
import com.intellij.refactoring.suggested.startOffset
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.PageObjectEditor

class MismatchedSeleniumPageObjectUrlInspection : LocalInspectionTool() {

  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
    return object : PsiElementVisitor() {
      override fun visitElement(element: PsiElement) {
        val editor = PageObjectEditor.findSelectedPageObjectEditor(element) ?: return
        val framework = editor.editorControls.framework
        if (!framework.isSupportedPageObject(element)) return
        val pageUrlRange = framework.getPageUrlRange(element.containingFile, null)?: return
        val document = PsiDocumentManager.getInstance(element.project).getDocument(element.containingFile) ?: return
        val pageUrl = document.getText(pageUrlRange)
        val browserUrl = editor.editorControls.url
        // The problem is anchored on the leaf at the URL start, so the range is shifted left by
        // that leaf's offset to make it element-relative; e.g. range 120..140 with a leaf starting
        // at 118 becomes 2..22.
        val elementWithProblem = element.containingFile.findElementAt(pageUrlRange.startOffset) ?: return
        if (pageUrl != browserUrl) {
          holder.registerProblem(
            elementWithProblem,
            pageUrlRange.shiftLeft(elementWithProblem.startOffset),
            SeleniumSharedBundle.message("inspection.url.not.matched.description.template"),
            UpdatePageObjectUrlQuickFix(browserUrl)
          )
        }
      }
    }
  }
}
