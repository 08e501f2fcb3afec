/*
 * Keeps a preview model holding the page name, URL, framework and picked page elements, generates
 * page-object source from it, and writes that source into a code file. The mode comes from
 * sourcePageObjectData: null means Playground, newly created means NewFile, and anything else
 * means ExistingFile. In Playground every update overwrites the whole code file with fresh code.
 * In the other modes only the code for the new element is worked out as a text difference and
 * merged into the source at an offset near the caret, and a blank page URL is filled in. The
 * browser page HTML is mirrored into an in-memory HTML file so that XPath lookups and the
 * structure view can run against it.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.codeInsight.actions.ReformatCodeProcessor
import com.intellij.ide.highlighter.HtmlFileType
import com.intellij.ide.structureView.StructureViewBuilder
import com.intellij.lang.Language
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.PsiManagerEx
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.pageobject.browser.BLANK_PAGE_URI
import com.intellij.selenium.shared.pageobject.browser.page.PageElementItem
import com.intellij.selenium.shared.pageobject.framework.FrameworkSelectionService
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.framework.PageObjectFrameworkSelectionService
import com.intellij.selenium.shared.pageobject.merge.PageObjectMergeProvider
import com.intellij.selenium.shared.pageobject.structure.PageStructureViewTreeModel
import com.intellij.selenium.shared.settings.SeleniumInternalSettingsState
import com.intellij.testFramework.LightVirtualFile
import com.intellij.util.ThrowableRunnable
import javax.swing.DefaultListModel
import org.apache.commons.lang.StringUtils
import org.intellij.plugins.xpathView.support.XPathSupport

/**
 * Framework selection is delegated to the project service, but getMostSuitableFramework and
 * mostSuitableLanguage are overridden so that the source page object's own values win.
 */
class PageObjectEditorBackend(
    override val project: Project,
    private val fileToEdit: PageObjectVirtualFile
) : PageObjectEditorInternalOperations, FrameworkSelectionService by project.service<PageObjectFrameworkSelectionService>() {
    private val sourcePageObjectData = fileToEdit.sourcePageObjectData

    /**
     * The setters replace this model as a whole but pass the same listModel along, so picked
     * elements survive URL and framework changes.
     */
    private var _previewModel: PageObjectPreviewModel = createPreviewModel()
    override val previewModel: PageObjectPreviewModel
        get() = _previewModel

    /**
     * Starts as "<html></html>" and is overwritten with each browser page snapshot.
     */
    private val browserPageStructureVirtualFile: LightVirtualFile =
        LightVirtualFile("page-object-structure.html", HtmlFileType.INSTANCE, "<html></html>")
    /**
     * Lazy, so the PSI is looked up on first use; the cast assumes an HTML file yields an XmlFile.
     */
    private val browserPageStructureFile: XmlFile by lazy {
        PsiManager.getInstance(project).findFile(browserPageStructureVirtualFile) as XmlFile
    }

    /**
     * Evaluated on every access, so it always reflects sourcePageObjectData.
     */
    override val editorMode: PageObjectEditorMode
        get() {
            return sourcePageObjectData?.let {
                if (it.isNewlyCreated) {
                    PageObjectEditorMode.NewFile
                } else {
                    PageObjectEditorMode.ExistingFile
                }
            } ?: PageObjectEditorMode.Playground
        }

    private val pageObjectGenerator = PageObjectGenerator()

    /**
     * Falls back to the last URL stored in the internal settings when there is no source page
     * object.
     */
    override val initialUrl: String?
        get() = sourcePageObjectData?.pageUrl ?:
                SeleniumInternalSettingsState.getInstance(project).state.lastUrl

    override val sourceCodePsiFile: PsiFile
        get() {
            return PsiManager.getInstance(project).findFile(codeVirtualFile) ?: throw IllegalStateException("Failed to find PSI file for the Page Object source code Virtual File ${codeVirtualFile.presentableName}")
        }

    override val canSelectFramework: Boolean
        get() = editorMode.canChangeTargetFramework

    override val canSelectLanguage: Boolean
        get() = editorMode.canChangeTargetLanguage

    /**
     * A framework stored with the source page object takes precedence over the service's
     * suggestion.
     */
    override fun getMostSuitableFramework(language: Language?): PageObjectFramework? =
        sourcePageObjectData?.framework
            ?: project.service<PageObjectFrameworkSelectionService>().getMostSuitableFramework(language)

    override val mostSuitableLanguage: Language? get() {
        return sourcePageObjectData?.language
            ?: project.service<PageObjectFrameworkSelectionService>().mostSuitableLanguage
    }

    /**
     * Must stay declared above init, which writes into it; the !! throws if the service suggests
     * no language.
     */
    private val codeVirtualFile: VirtualFile =
        sourcePageObjectData?.file ?: LightVirtualFile("", project.service<PageObjectFrameworkSelectionService>().mostSuitableLanguage!!, "")

    /**
     * NewFile and Playground start from generated, reformatted code; at this point the list model
     * is still empty, so only the page skeleton is produced.
     */
    init {
        if (editorMode != PageObjectEditorMode.ExistingFile) {
            replaceCodeFrom(generateCode(emptyList(), true, true))
        }
    }

    /**
     * For example, a source file LoginPage.java gives LoginPage whatever the URL is; only without
     * a file is the name derived from the URL.
     */
    override fun getPageName(urlString: String): String {
        return sourcePageObjectData?.file?.nameWithoutExtension
            ?: pageObjectGenerator.generatePageName(urlString)
    }

    override fun setCurrentUrl(urlString: String) {
        _previewModel =
            PageObjectPreviewModel(getPageName(urlString), urlString, _previewModel.framework, _previewModel.listModel)
    }

    override fun updateSelectedFramework(selectedFramework: PageObjectFramework) {
        _previewModel = PageObjectPreviewModel(_previewModel.pageName, _previewModel.pageUrl, selectedFramework,
                _previewModel.listModel)
    }

    /**
     * Builds the structure view from the same lazily created PSI that findElementInPageStructure
     * queries.
     */
    override fun getStructureViewBuilderForHtml(html: String): StructureViewBuilder {
        browserPageStructureVirtualFile.setContent(this, html, true)
        return PageStructureViewTreeModel.createStructureViewBuilder(browserPageStructureFile)
    }

    /**
     * reloadFromDisk makes the PSI re-read the content that was just set, so later XPath queries
     * see the new page.
     */
    override fun updateBrowserPageHtml(html: String) {
        WriteAction.run(ThrowableRunnable<Throwable> {
            browserPageStructureVirtualFile.setContent(this, html, true)
            PsiManager.getInstance(project).reloadFromDisk(browserPageStructureFile)
        })
    }

    /**
     * Evaluates from the document root and returns the first XmlTag in a list result; a non-list
     * result or a list without tags gives null.
     */
    override fun findElementInPageStructure(xpath: String): XmlTag? {
        val xPathQuery = XPathSupport.getInstance().createXPath(browserPageStructureFile, xpath)
        val contextNode = browserPageStructureFile.document
        val result = xPathQuery.evaluate(contextNode)
        if (result is List<*>) {
            for (element in result) {
                if (element is XmlTag) {
                    return element
                }
            }
        }
        return null
    }

    override fun getXPath(item: XmlTag?): String? {
        return XPathSupport.getInstance().getUniquePath(item, null)
    }

    /**
     * The assert only fires when assertions are enabled; error() is still reached if the language
     * is null or has no provider.
     */
    override fun getMergeProvider(): PageObjectMergeProvider {
        assert(editorMode != PageObjectEditorMode.Playground) { "MergeProvider not available in Playground Mode" }

        return sourcePageObjectData?.language?.let {
            PageObjectMergeProvider.getInstance(it)
        } ?: error("Language is not supported for modifications")
    }

    /**
     * Outside Playground, current field names from the source class are passed as reserved names,
     * and the merge provider decides which part of the element snippet to insert; if the result is
     * blank, nothing is written.
     */
    override fun updateCode(currentCaretOffset: Int) {
        if (editorMode != PageObjectEditorMode.Playground) { // If we are not in Playground Mode, then we should merge new elements with update of file
            val generatedPsi = generateCode(currentFieldNames, true, true)
            val elementsCode = generateElementsCode(currentFieldNames)

            val sourcePsi = sourceCodePsiFile
            val sourceDocument = PsiDocumentManager.getInstance(project).getDocument(sourcePsi) ?: error("Couldn't find source document")

            val codeToInsert = getMergeProvider().getCodeToInsert(generatedPsi, elementsCode)
            if (codeToInsert.trim().isNotEmpty()) {
                val positionToInsert = getMergeProvider().getOffsetForInsert(sourcePsi, currentCaretOffset, sourcePageObjectData?.classQualifiedName)
                        ?: error("Couldn't find place to insert generated code")

                val framework = previewModel.framework
                // Computed from the PSI before the document is changed inside the write command.
                val pageUrlTextRange = framework.getPageUrlRange(sourcePsi, sourcePageObjectData?.classQualifiedName)

                // Insertion, reformat, URL fill-in and save run as one command under the bundle's
                // add-element name.
                WriteCommandAction.runWriteCommandAction(project, SeleniumSharedBundle.message("page.object.command.add.page.element"), null, Runnable {
                    sourceDocument.insertString(positionToInsert, codeToInsert)

                    // Only the inserted range is reformatted, and undo-transparently, so it does
                    // not add its own undo step.
                    CommandProcessor.getInstance().runUndoTransparentAction {
                        ReformatCodeProcessor(project, sourcePsi, TextRange.from(positionToInsert, codeToInsert.length), false).run()
                    }

                    if (pageUrlTextRange != null) {
                        // An empty range marks where the URL belongs with no text yet, so the URL
                        // is inserted there. A non-empty range is replaced only if it still holds
                        // BLANK_PAGE_URI, which keeps URLs the user set.
                        if (pageUrlTextRange.isEmpty) {
                            sourceDocument.replaceString(pageUrlTextRange.startOffset, pageUrlTextRange.endOffset, previewModel.pageUrl)
                        } else {
                            val pageUrl = sourceDocument.getText(pageUrlTextRange)
                            // Hardcoded replace of url address
                            if (pageUrl.trim() == BLANK_PAGE_URI) {
                                sourceDocument.replaceString(pageUrlTextRange.startOffset, pageUrlTextRange.endOffset, previewModel.pageUrl)
                            }
                        }
                    }
                    FileDocumentManager.getInstance().saveDocument(sourceDocument)
                }, sourcePsi)
            }
        }

        // Playground regenerates the whole file with no reserved names and overwrites the code
        // file.
        if (editorMode == PageObjectEditorMode.Playground) {
            val generatedPsi = generateCode(emptyList(), true, true)
            replaceCodeFrom(generatedPsi)
        }
    }

    /**
     * Outside Playground the list is cleared first, so only the newest item is generated and
     * merged; Playground keeps accumulating items.
     */
    override fun addNewElement(item: PageElementItem) {
        if (editorMode != PageObjectEditorMode.Playground) {
            previewModel.listModel.clear()
        }

        previewModel.listModel.addElement(item)
    }

    /**
     * NewFile and ExistingFile both imply sourcePageObjectData is non-null, so the tab shows the
     * source file name; Playground shows the page name.
     */
    override fun refreshEditorTabName() {
        when (editorMode) {
            PageObjectEditorMode.Playground -> {
                fileToEdit.rename(this, previewModel.pageName)
            }
            PageObjectEditorMode.NewFile,
            PageObjectEditorMode.ExistingFile -> {
                fileToEdit.rename(this, sourcePageObjectData!!.file.name)
            }
        }

        FileEditorManagerEx.getInstanceEx(project).updateFilePresentation(fileToEdit)
    }

    /**
     * Copies the generated bytes into the code file inside a write command. In Playground it also
     * renames the file to the generated name and, for a light file whose type differs, switches
     * its language.
     */
    private fun replaceCodeFrom(generatedPsi: PsiFile) {
        var languageChanged = false
        WriteCommandAction.runWriteCommandAction(project, null, null, Runnable {
            codeVirtualFile.setBinaryContent(generatedPsi.virtualFile.contentsToByteArray())
            if (editorMode == PageObjectEditorMode.Playground) {
                codeVirtualFile.rename(this, generatedPsi.virtualFile.name)

                if (codeVirtualFile is LightVirtualFile && codeVirtualFile.fileType != generatedPsi.fileType) {
                    codeVirtualFile.language = generatedPsi.language

                    languageChanged = true
                }
            }
        }, sourceCodePsiFile)

        // Dropping the view provider after the command makes the PSI get rebuilt for the new
        // language.
        if (languageChanged) {
            val psiManagerEx = PsiManagerEx.getInstanceEx(project)
            psiManagerEx.fileManager.setViewProvider(codeVirtualFile, null)
        }
    }

    /**
     * Builds code from the current preview model, optionally without list items and without
     * reformatting, using the source file's package name when one is found.
     */
    private fun generateCode(reservedFieldNames: List<String>, isNeedReformat: Boolean, includeMembers: Boolean): PsiFile {
        val pageName = previewModel.pageName
        val pageUrl = previewModel.pageUrl
        val framework = previewModel.framework

        val items = if (includeMembers) {
            previewModel.listModel.elements().toList()
        } else {
            emptyList()
        }

        val page = pageObjectGenerator.generateCode(project, pageName, pageUrl, framework, items,
                reservedFieldNames, sourceFilePackageName)

        // The file type is taken from page.fileName's extension; the !! below throws if no PSI is
        // produced.
        val generatedFile = LightVirtualFile(page.fileName, page.code)
        val generatedPsi = PsiManager.getInstance(project).findFile(generatedFile)!!
        if (isNeedReformat) {
            ReformatCodeProcessor(project, generatedPsi, null, false).run()
        }
        return generatedPsi
    }

    /**
     * Generates the page with and without items, both unformatted, and keeps the tail of the full
     * text from the first differing character. For example, "class P {}" against "class P { By a;
     * }" gives " By a; }".
     */
    private fun generateElementsCode(reservedFieldNames: List<String> = emptyList()): String {
        val fullCode = generateCode(reservedFieldNames, false, true)
        val emptyCode = generateCode(reservedFieldNames, false, false)
        return StringUtils.difference(emptyCode.text, fullCode.text)
    }

    /**
     * Calls getMergeProvider, so this is only usable outside Playground.
     */
    private val currentFieldNames: List<String>
        get() = getMergeProvider().getExistingNames(sourceCodePsiFile, sourcePageObjectData?.classQualifiedName)

    /**
     * The framework comes from the source page object, then the framework last used by name, then
     * the first available one; first() throws if none are available.
     */
    private fun createPreviewModel(listModel: DefaultListModel<PageElementItem> = DefaultListModel<PageElementItem>()): PageObjectPreviewModel {
        val framework: PageObjectFramework = sourcePageObjectData?.framework
            ?: availableFrameworks.firstOrNull { it.name == lastFrameworkName }
            ?: availableFrameworks.first()

        val pageName: String = sourcePageObjectData?.file?.nameWithoutExtension ?: "PageObject"
        val pageUrl = BLANK_PAGE_URI
        return PageObjectPreviewModel(pageName, pageUrl, framework, listModel)
    }

    /**
     * Null in Playground, or when the language, the PSI of the source file or a merge provider is
     * missing.
     */
    private val sourceFilePackageName: String?
        get() {
            return sourcePageObjectData?.let {
                val language = it.language ?: return null
                val sourceFile = PsiManager.getInstance(project).findFile(it.file) ?: return null
                PageObjectMergeProvider.getInstance(language)?.getPackageName(sourceFile)
            }
        }
}
