/*
 * Builds selector line markers for page-object code in an editor and then installs them.
 * doCollectInformation runs under read access. For each PSI tree of the file that highlighting
 * allows, it picks a framework and records one marker per element that framework gives a selector
 * for. doApplyInformationToEditor then installs those markers over the whole file and marks this
 * pass up to date. The lineMarkers list carries the results from the collect phase to the apply
 * phase, so collect must run first.
 */
package com.intellij.selenium.shared.pageobject.validation

import com.intellij.codeHighlighting.EditorBoundHighlightingPass
import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.impl.DaemonCodeAnalyzerEx
import com.intellij.codeInsight.daemon.impl.LineMarkersUtil
import com.intellij.codeInsight.daemon.impl.analysis.HighlightingLevelManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.descendants
import com.intellij.selenium.shared.pageobject.PageObjectEditorControls
import com.intellij.selenium.shared.pageobject.framework.PageObjectFrameworkSelectionService

internal class PageObjectSelectorValidationHighlightingPass(
  private val pageObjectEditorControls: PageObjectEditorControls,
  editor: Editor,
  psiFile: PsiFile,
) : EditorBoundHighlightingPass(editor, psiFile, /* runIntentionPassAfter = */ false) {

  private val pageObjectFrameworks = psiFile.project.service<PageObjectFrameworkSelectionService>()
  /**
   * Cleared after apply and on cancellation, so a run of this pass never sees markers left over
   * from an earlier run.
   */
  private val lineMarkers = mutableListOf<LineMarkerInfo<PsiElement>>()
  private val highlightingLevelManager = HighlightingLevelManager.getInstance(myProject)

  override fun doCollectInformation(progress: ProgressIndicator) {
    ApplicationManager.getApplication().assertReadAccessAllowed()

    try {
      // One file can hold several PSI trees, one per language of its view provider; trees whose
      // highlighting level is turned off are skipped.
      val psiRoots = myFile.viewProvider.languages
        .mapNotNull { myFile.viewProvider.getPsi(it) }
        .filter(highlightingLevelManager::shouldHighlight)
        .toList()

      progress.checkCanceled()

      for (psiFile in psiRoots) {
        val frameworks = pageObjectFrameworks.getAllFrameworksForLanguage(psiFile.language)

        progress.checkCanceled()

        // Only the first framework, in the order the service returns them, that supports at least
        // one element in this tree is used. Later frameworks are never asked, and a tree where
        // none match adds no markers.
        val selectedFramework =
          frameworks.firstOrNull { framework ->
            psiFile.descendants().any { element ->
              framework.isSupportedPageObject(element)
            }
          }

        progress.checkCanceled()

        if (selectedFramework != null) {
          // This is a second full walk of the tree; elements for which the framework returns a
          // null selector add no marker.
          psiFile.descendants().forEach { element ->
            val pageObjectSelector = selectedFramework.getSelector(element) ?: return@forEach

              lineMarkers.add(pageObjectEditorControls.getSelectorLineMarker(element, pageObjectSelector))
          }
        }
      }
    }
    catch (e: ProcessCanceledException) {
      // Drops the partial results of an interrupted collect before rethrowing, so the platform can
      // rerun the pass from an empty list.
      lineMarkers.clear()
      throw e
    }
  }

  override fun doApplyInformationToEditor() {
    try {
      thisLogger().warn("LNMRKRS: ${lineMarkers.size}")
      // Replaces this pass's markers across the whole file range, so an empty list removes the
      // markers from a previous run.
      LineMarkersUtil.setLineMarkersToEditor(myProject, document, myFile.textRange, lineMarkers, id)
      val analyzer = DaemonCodeAnalyzerEx.getInstanceEx(myProject)
      analyzer.fileStatusMap.markFileUpToDate(myDocument, id)
    }
    catch (_: IndexNotReadyException) {
      // Ignore: indices are not ready yet.
    }
    finally {
      // Runs even when the indices were not ready, so markers that were never applied are also
      // discarded.
      lineMarkers.clear()
    }
  }
}
