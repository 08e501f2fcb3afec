/*
 * Builds the page object editor screen: a generated source code editor beside an embedded browser,
 * with a structure tree of the loaded page below it. After each page load the browser callback
 * fetches the page HTML, and a debounced update rebuilds the tree from it. Selecting a tree node
 * highlights that node in the browser and resolves it to a page element in the background. Adding
 * an element resolves its XPath off the UI thread, finds it in the live page, then regenerates
 * code inside a write action. The editor is recreated whenever regenerated code changes file type,
 * and it is released on dispose.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.codeInsight.daemon.impl.analysis.FileHighlightingSetting
import com.intellij.codeInsight.daemon.impl.analysis.HighlightLevelUtil
import com.intellij.ide.DataManager
import com.intellij.ide.structureView.StructureView
import com.intellij.ide.structureView.newStructureView.StructureViewComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.html.HtmlTag
import com.intellij.psi.xml.XmlTag
import com.intellij.selenium.shared.pageobject.browser.BrowserView
import com.intellij.selenium.shared.pageobject.browser.page.ExtendedLocatorType
import com.intellij.selenium.shared.pageobject.browser.page.PageElement
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.browser.page.firstXPathLocatorString
import com.intellij.selenium.shared.pageobject.browser.page.toPageElementItem
import com.intellij.selenium.shared.pageobject.framework.PageObjectEditorFrameworkSelectionView
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.JBColor
import com.intellij.ui.LightColors
import com.intellij.ui.OnePixelSplitter
import com.intellij.util.ThrowableRunnable
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import java.awt.BorderLayout
import java.util.concurrent.Callable
import javax.swing.BorderFactory
import javax.swing.JComponent

/**
 * Parent disposable for the structure view, the update queue and the browser view, all of which
 * receive this instance at construction.
 */
class PageObjectEditorView(private val backend: PageObjectEditorInternalOperations) : Disposable {

  companion object {
    /**
     * Data key typed to the page element that is computed in advance when a structure tree node is
     * selected; see precalculatedPageElement.
     */
    val PRECALCULATED_PAGE_ELEMENT: DataKey<PageElementItem> = DataKey.create<PageElementItem>("PO_CONTEXT_PAGE_ELEMENT")

    /**
     * Set to true by setupEditor on every editor that is not in Playground mode.
     */
    val EXISTING_FILE_MODIFICATION: Key<Boolean> = Key.create<Boolean>("PO_EXISTING_FILE_MODIFICATION")
  }

  /**
   * Passed to invokeLater so queued structure rebuilds are dropped once this view has been
   * disposed.
   */
  private val uiDisposedCondition = Condition<Any> { Disposer.isDisposed(this) }

  private val project = backend.project

  /**
   * The data provider is registered on the root panel, so components placed inside it can reach
   * this view through DataManager.
   */
  private val rootContentPanel = BorderLayoutPanel().also {
    DataManager.registerDataProvider(it, PageObjectEditorViewDataProvider(this))
  }

  /**
   * Page callback: the tree is refreshed when the URL changed or when auto update is on, and code
   * analysis restarts on the original source file in either case.
   */
  internal val browserView = BrowserView(backend, this::selectInStructure, { urlChanged, _ ->
    if (urlChanged || autoUpdateStructure) {
      refreshStructureViewAsync()
    }
    DaemonCodeAnalyzer.getInstance(project).restart(backend.sourceCodePsiFile.originalFile)
  }, this)

  /**
   * Starts from an empty HTML document; real page content arrives later through
   * updateBrowserPageHtml followed by a rebuild.
   */
  private val browserPageStructureView: StructureView = run {
    backend.getStructureViewBuilderForHtml("<html></html>")
      .createStructureView(null, backend.project).also { Disposer.register(this, it) }
  }

  private val selectedElementsView = SelectedPageObjectElementsView(backend)

  private val codeEditorPanel = BorderLayoutPanel()

  internal lateinit var editor: EditorEx

  private val codeEditorNotificationPanel = EditorNotificationPanel(LightColors.RED).also { it.isVisible = false }

  /**
   * The backend is updated before regeneration so that the new framework is used; the regeneration
   * is not incremental, so scroll position is not restored.
   */
  private val frameworkSelectionView =
    PageObjectEditorFrameworkSelectionView(backend, codeEditorPanel, { selectedFramework ->
      backend.updateSelectedFramework(selectedFramework)
      if (backend.editorMode === PageObjectEditorMode.Playground) {
        updateGeneratedCode(incremental = false)
      }
    })

  /**
   * Debounces structure view refreshes.
   */
  private val structureViewUpdateQueue = MergingUpdateQueue("PageObjectEditor", 300, true, null, this)

  /**
   * When false, the structure tree is refreshed only on URL changes; editorControls reads and
   * writes this field.
   */
  private var autoUpdateStructure: Boolean = true

  /**
   * Controls exposed to other components, forwarding each call to this view, the backend or the
   * browser view.
   */
  internal val editorControls: PageObjectEditorControls = object : PageObjectEditorControls {

    override var autoUpdateStructure: Boolean by this@PageObjectEditorView::autoUpdateStructure

    override val framework: PageObjectFramework
      get() = backend.previewModel.framework

    override val url: String
      get() = browserView.currentUrl

    override fun refreshStructure() {
      refreshStructureViewAsync()
    }

    override fun updateCode(incremental: Boolean) = updateGeneratedCode(incremental)

    // If no XPath or no matching element is found, nothing is added; otherwise the addition is
    // posted to the UI thread with default modality.
    override fun addElement(element: XmlTag, explicitLocator: ExtendedLocatorType?) {
      tryComputePageElementAsync(element) { pageElement ->
        ApplicationManager.getApplication().invokeLater({
                                                          addPageElement(pageElement, explicitLocator)
                                                        }, ModalityState.defaultModalityState())
      }
    }

    override fun highlight(element: PageElementItem) {
      val xpath = element.pageElement.firstXPathLocatorString
      browserView.highlightElementByXPath(xpath)
    }

    // Answers from the browser view's cache instead of querying the live page.
    override fun tryGetPageElement(selector: PageElementSelector): CachedPageElementItem {
      return browserView.getCachedPageElement(selector)
    }
  }

  /**
   * Null until a selected tree node has resolved to a page element; it is overwritten on each
   * later tree selection that resolves.
   */
  internal var precalculatedPageElement: PageElementItem? = null

  val component: JComponent = rootContentPanel

  val preferredFocusedComponent: JComponent = browserView.preferredFocusedComponent

  /**
   * Kotlin runs initializers in textual order, so buildUi sees every field declared above it,
   * including the browser view and the panels.
   */
  init {
    buildUi()
  }

  /**
   * Assumes the structure view built for HTML is a StructureViewComponent; any other
   * implementation fails here with a ClassCastException.
   */
  private val browserPageStructureViewComponent: StructureViewComponent
    get() = browserPageStructureView.component as StructureViewComponent

  private fun buildUi() {
    val structureViewPanel = BorderLayoutPanel()
    structureViewPanel.add(browserPageStructureView.component, BorderLayout.CENTER)

    // Events with a null path are ignored. A removed path clears the highlight. An added path
    // highlights the first selected value if it is an HtmlTag; a non-HtmlTag value passes null to
    // highlightElement.
    browserPageStructureViewComponent.tree.selectionModel.addTreeSelectionListener { e ->
      if (e.path != null) {
        if (e.isAddedPath) {
          val selection = StructureViewComponent.getSelectedValues(browserPageStructureViewComponent.tree)
          val item = selection.firstOrNull() as? HtmlTag
          browserView.highlightElement(item)

          if (item != null) {
            tryComputePageElementAsync(item) { pageElement ->
              ApplicationManager.getApplication().invokeLater({
                                                                precalculatedPageElement = pageElement.toPageElementItem()
                                                              }, ModalityState.defaultModalityState())
            }
          }
        }
        else {
          browserView.highlightElement(null)
        }
      }
    }
    // setupEditor puts the editor in the center of codeEditorPanel, so only the notification panel
    // is added here, to the north.
    editor = setupEditor(backend.sourceCodePsiFile)
    codeEditorPanel.add(codeEditorNotificationPanel, BorderLayout.NORTH)
    val editorPanelWithFrameworks = BorderLayoutPanel()
    editorPanelWithFrameworks.addToTop(frameworkSelectionView.component)
    editorPanelWithFrameworks.addToCenter(codeEditorPanel)
    // Shows the selected elements list beside the tree only when the mode asks for it; otherwise
    // the tree fills the lower area.
    val downPanel: JComponent = if (backend.editorMode.showSelectedElementsPanel) {
      OnePixelSplitter(false, 0.5f, 0.1f, 0.9f).apply {
        setSplitterProportionKey("PageObjectEditor.leftElementsAndRightTreeSplitter")
        firstComponent = selectedElementsView.component
        secondComponent = structureViewPanel
      }
    }
    else {
      structureViewPanel
    }
    // Proportions persist under the given keys, and each splitter stays between 0.1 and 0.9; here
    // the browser starts at 80% of the height.
    val browserTopAndToolsDownSplitter = OnePixelSplitter(true, 0.8f, 0.1f, 0.9f).also {
      it.setSplitterProportionKey("PageObjectEditor.browserTopAndToolsDownSplitter")
      it.firstComponent = browserView.component
      it.secondComponent = downPanel
    }
    val leftEditorAndRightBrowserWithToolsSplitter = OnePixelSplitter(false, 0.5f, 0.1f, 0.9f).also {
      it.setSplitterProportionKey("PageObjectEditor.leftRight")
      it.firstComponent = editorPanelWithFrameworks
      it.secondComponent = browserTopAndToolsDownSplitter
    }
    rootContentPanel.add(leftEditorAndRightBrowserWithToolsSplitter, BorderLayout.CENTER)
    // The page is loaded last, after every component its callbacks touch is in place.
    browserView.loadWebPage(backend.initialUrl)
  }

  /**
   * Maps a browser element back to a tree node by its first XPath locator; nothing is selected
   * when no node matches.
   */
  private fun selectInStructure(element: PageElement) {
    val itemToSelect = backend.findElementInPageStructure(element.firstXPathLocatorString)
    if (itemToSelect != null) {
      browserPageStructureViewComponent.select(itemToSelect, true)
    }
  }

  private fun addPageElement(element: PageElement, explicitLocator: ExtendedLocatorType?) {
    if (backend.editorMode == PageObjectEditorMode.Playground) {
      if (backend.previewModel.listModel.isEmpty) {
        // In playground mode the url is taken from the first added element only
        backend.setCurrentUrl(browserView.currentUrl)
        backend.refreshEditorTabName()
      }
    }
    if (backend.editorMode != PageObjectEditorMode.Playground) {
      // Outside playground mode the url follows the latest added element
      backend.setCurrentUrl(browserView.currentUrl)
    }
    val pageElementItem = element.toPageElementItem(explicitLocator)
    backend.addNewElement(pageElementItem)
    selectedElementsView.setSelectedElement(pageElementItem)
    updateGeneratedCode(true)
    EditorUtil.runWithAnimationDisabled(editor, Runnable {
      val document = editor.getDocument()
      val lineCount = document.getLineCount()
      editor.getScrollingModel().scrollTo(
        LogicalPosition(if (lineCount > 0) lineCount - 1 else lineCount, 0),
        ScrollType.MAKE_VISIBLE)
    })


  }

  /**
   * Throws if the PSI file has no document. The editor is read-only when the mode cannot modify
   * source code, and gutter icons follow the same flag. In Playground mode inspections are skipped
   * for the file.
   */
  private fun setupEditor(sourceCodeFile: PsiFile): EditorEx {
    val document: Document = PsiDocumentManager.getInstance(backend.project).getDocument(sourceCodeFile)
                                   ?: throw IllegalStateException("Unable to find generated document")
    val editor = EditorFactory.getInstance().createEditor(document, backend.project, sourceCodeFile.virtualFile, !backend.editorMode.canModifySourceCode) as EditorEx
    val editorComponent = editor.component
    editorComponent.border = BorderFactory.createMatteBorder(1, 0, 0, 0, JBColor.lightGray)
    editor.putUserData(PAGE_OBJECT_SOURCE_CODE_EDITOR, true)
    if (backend.editorMode != PageObjectEditorMode.Playground) {
      editor.putUserData(EXISTING_FILE_MODIFICATION, true)
    }
    editor.getSettings().setAdditionalLinesCount(0)
    editor.getSettings().setAutoCodeFoldingEnabled(false)
    editor.getSettings().setGutterIconsShown(backend.editorMode.canModifySourceCode)
    editor.setFile(sourceCodeFile.virtualFile)
    if (backend.editorMode == PageObjectEditorMode.Playground) {
      HighlightLevelUtil.forceRootHighlighting(sourceCodeFile, FileHighlightingSetting.SKIP_INSPECTION)
    }
    codeEditorPanel.add(editor.component, BorderLayout.CENTER)
    codeEditorPanel.repaint()
    return editor
  }

  /**
   * Only the editor needs an explicit release here; the structure view and the update queue are
   * registered with Disposer under this view.
   */
  override fun dispose() {
    EditorFactory.getInstance().releaseEditor(editor)
  }

  /**
   * Scroll offsets are captured before the write action, because the editor may be replaced inside
   * it; they are restored only for incremental updates.
   */
  private fun updateGeneratedCode(incremental: Boolean) {
    val scrollingModel = editor.getScrollingModel()
    val hOffset = scrollingModel.getHorizontalScrollOffset()
    val vOffset = scrollingModel.getVerticalScrollOffset()

    WriteAction.run(ThrowableRunnable<Throwable> {
      val virtualFile = editor.virtualFile
      val currentLanguage = virtualFile.fileType as? LanguageFileType

      // The current caret offset is handed to the backend's code update.
      backend.updateCode(currentCaretOffset = editor.caretModel.offset)

      val resultFile = backend.sourceCodePsiFile
      val resultFileLanguage = resultFile.fileType as? LanguageFileType

      // Compares file types before and after the update; a change swaps in a new editor. When both
      // are non-language file types, both sides are null and the editor is kept.
      if (resultFileLanguage != currentLanguage) {
        codeEditorPanel.remove(editor.component)
        EditorFactory.getInstance().releaseEditor(editor)
        editor = setupEditor(resultFile)
        backend.refreshEditorTabName()
      }
      if (backend.editorMode == PageObjectEditorMode.Playground) {
        // Playground mode reloads the PSI from disk after the regeneration.
        val file = PsiManager.getInstance(project).findFile(editor.virtualFile)
               ?: throw IllegalStateException("Unable to find generated virtual file")
        PsiManager.getInstance(project).reloadFromDisk(file)
      }
    })

    if (incremental) {
      EditorUtil.runWithAnimationDisabled(editor, Runnable {
        editor.getScrollingModel().scroll(hOffset, vOffset)
      })
    }
  }

  /**
   * The HTML arrives asynchronously. Updates share the identity this, so the queue merges bursts
   * within its 300 ms window into a single rebuild.
   */
  private fun refreshStructureViewAsync() {
    browserView.getCurrentPageHtmlAsync().onSuccess { sourcePageHtml ->
      structureViewUpdateQueue.queue(Update.create(this) {
        ApplicationManager.getApplication().invokeLater(
          { updateBrowserPageStructureView(sourcePageHtml) },
          uiDisposedCondition)
      })
    }
  }

  /**
   * The backend receives the new HTML before the rebuild, so the tree reads the current page.
   */
  private fun updateBrowserPageStructureView(sourceDocumentHtml: String) {
    backend.updateBrowserPageHtml(sourceDocumentHtml)
    browserPageStructureViewComponent.rebuild()
  }

  /**
   * The XPath is computed in a non-blocking read action on the app executor once indexes are
   * ready. It finishes on the UI thread in any modality. onSuccess runs only when both the XPath
   * and the browser lookup return non-null.
   */
  private fun tryComputePageElementAsync(pageDocumentItem: XmlTag, onSuccess: (PageElement) -> Unit) {
    ReadAction.nonBlocking(Callable {
      backend.getXPath(pageDocumentItem)
    }).finishOnUiThread(ModalityState.any()) { xpath ->
      if (xpath != null) {
        browserView.pageInspector.findPageElementByXPathAsync(xpath).onSuccess { pageElement ->
          pageElement?.let(onSuccess)
        }
      }
    }
      .inSmartMode(backend.project)
      .submit(AppExecutorUtil.getAppExecutorService())
  }

}

/**
 * Set to true by setupEditor on each source code editor it creates.
 */
val PAGE_OBJECT_SOURCE_CODE_EDITOR = Key.create<Boolean>("PAGE_OBJECT_SOURCE_CODE_EDITOR")
/**
 * Data key typed to PageObjectEditorControls, the interface that editorControls implements.
 */
val PAGE_OBJECT_EDITOR_CONTROLS = DataKey.create<PageObjectEditorControls>("PAGE_OBJECT_EDITOR_CONTROLS")
