/*
 * Provides the base for a synthetic PSI element that stands for an issue link that cannot be
 * resolved, placed over a sub-range of a real element. The element acts as its own declaration and
 * metadata, so its name (the subclass's configuration hint) and its type name are what the IDE
 * shows for the target. Navigating to it does not move the caret. Instead it shows a warning
 * balloon with the subclass's message. In that balloon, a link with a URL opens the browser, and a
 * link without one opens Issue Navigation settings and then reparses the current file. Subclasses
 * supply only the two messages.
 */
package com.intellij.selenium.jvm.issue

import com.intellij.codeInspection.util.InspectionMessage
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vcs.configurable.IssueNavigationConfigurable
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.SyntheticElement
import com.intellij.psi.impl.FakePsiElement
import com.intellij.psi.meta.PsiMetaData
import com.intellij.psi.meta.PsiMetaOwner
import com.intellij.psi.meta.PsiPresentableMetaData
import com.intellij.selenium.jvm.SeleniumJvmBundle

import javax.swing.Icon
import javax.swing.event.HyperlinkEvent

abstract class BrokenIssuePsiElement(private val element: PsiElement, private val rangeInElement: TextRange)
  : FakePsiElement(), SyntheticElement, PsiPresentableMetaData, PsiMetaOwner {
  override fun getIcon(): Icon? = null

  @InspectionMessage
  protected abstract fun getConfigurationHint(): String

  @InspectionMessage
  protected abstract fun getConfigurationRequiredMessage(): String

  override fun getDeclaration(): PsiElement = this

  override fun getMetaData(): PsiMetaData = this

  /**
   * Nothing needs loading, because the metadata is this element itself.
   */
  override fun init(element: PsiElement?) {
  }

  override fun getName(context: PsiElement?) = name

  override fun getName() = getConfigurationHint()

  override fun getTypeName() =
    SeleniumJvmBundle.message("selenium.issue.unresolved.link")

  override fun getParent(): PsiElement {
    return element
  }

  override fun getTextRange(): TextRange? {
    // The stored range is relative to the element. For an element starting at 100 with range 3..8,
    // the result is 103..108. If the element has no text range, the relative range is returned
    // unchanged.
    return element.textRange?.let { rangeInElement.shiftRight(it.startOffset) } ?: rangeInElement
  }

  override fun navigate(requestFocus: Boolean) {
    // While indexes are being built, navigation does nothing.
    if (DumbService.getInstance(project).isDumb) {
      return
    }

    // The balloon is anchored to the selected text editor. Without one, nothing is shown.
    val editor = FileEditorManager.getInstance(project).selectedTextEditor ?: return
    val popupLocation = JBPopupFactory.getInstance().guessBestPopupLocation(editor)
    JBPopupFactory.getInstance().createHtmlTextBalloonBuilder(getConfigurationRequiredMessage(), MessageType.WARNING) { event ->
      if (event.eventType == HyperlinkEvent.EventType.ACTIVATED) {
        if (event.url != null) {
          BrowserUtil.browse(event.url!!)
        }
        else {
          // The reparse call is made after the settings call returns, so the issue references are
          // built again against any changed patterns.
          ShowSettingsUtil.getInstance().showSettingsDialog(editor.project, IssueNavigationConfigurable::class.java)
          PsiDocumentManager.getInstance(project).getPsiFile(editor.document)?.let {
            PsiDocumentManager.getInstance(project).reparseFiles(listOf(it.virtualFile), true)
          }
        }
      }
    }.setHideOnLinkClick(true).createBalloon().show(popupLocation, Balloon.Position.below)
  }
}
