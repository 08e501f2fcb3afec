/*
 * Tests the parts of the page object editor that need no browser. These are: opening the editor
 * and its actions being refused, the file editor provider, the page structure tree and its filter,
 * the selector validation highlighting pass, and the URL inspection with its quick fix. file()
 * builds plain-text PSI with one leaf child per given string, so inspections and passes visit
 * exactly those pieces. The pass test switches on a registry key and registers a framework
 * extension, and undoes both in finally. It shows that a pass is created only when the key is on,
 * the editor is marked as the source editor and a data provider supplies the editor controls.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.codeHighlighting.TextEditorHighlightingPassFactoryRegistrar
import com.intellij.codeHighlighting.TextEditorHighlightingPassRegistrar
import com.intellij.codeInsight.daemon.impl.DaemonCodeAnalyzerEx
import com.intellij.codeInsight.daemon.impl.LineMarkersUtil
import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.ide.DataManager
import com.intellij.ide.highlighter.HtmlFileType
import com.intellij.ide.plugins.PluginHost
import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorPolicy
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileTypes.PlainTextLanguage
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.PsiFileImpl
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.xml.XmlFile
import com.intellij.selenium.shared.pageobject.browser.page.LocatorType
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.inspection.UpdatePageObjectUrlQuickFix
import com.intellij.selenium.shared.pageobject.structure.PageStructureViewTreeModel
import com.intellij.selenium.shared.pageobject.structure.PageTagTreeElement
import com.intellij.testFramework.LightVirtualFile
import com.intellij.ultimate.PluginVerifier
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import javax.swing.JPanel

class PageObjectEditorPartsTest {
  private val project = Project("po-parts", null)

  /**
   * The document text is the leaves joined. For example, file("open(", "//button", ")") has the
   * text "open(//button)" and three children.
   */
  private fun file(vararg leaves: String) =
    PsiFileImpl(project, LightVirtualFile("Page.txt", PlainTextLanguage.INSTANCE, leaves.joinToString("")), PlainTextLanguage.INSTANCE)
      .withChildren(*leaves.map { LeafPsiElement(null, it) }.toTypedArray()) as PsiFileImpl

  @Test
  fun `PO1 opening meets the licence check, the provider takes page object files only`() {
    // Opening the editor must be refused, and so must each of the three listed actions.
    assertTrue(PluginVerifier.isRefusal(assertThrows(Throwable::class.java) { PageObjectEditor.open(project) }))
    for (id in listOf("Selenium.PageObject.OpenEditor", "Selenium.PageObject.NewFile", "Selenium.PageObject.Browser.Back")) {
      assertTrue(PluginVerifier.isRefusal(assertThrows(Throwable::class.java) { ActionManager.getInstance().getAction(id) }), id)
    }
    val provider = ExtensionPointName<FileEditorProvider>("com.intellij.fileEditorProvider").extensionList.single { it is PageObjectEditorProvider }
    val source = LightVirtualFile("LoginPage.txt", PlainTextLanguage.INSTANCE, "")
    // The provider accepts a PageObjectVirtualFile and rejects an ordinary source file.
    assertTrue(provider.accept(project, PageObjectVirtualFile()))
    assertFalse(provider.accept(project, source))
    assertEquals(FileEditorPolicy.HIDE_DEFAULT_EDITOR, provider.policy)
    assertEquals("Selenium.PageObject.Editor", provider.editorTypeId)
    // A wrapped source file takes the source's name. Without a description the name is "Page
    // Object".
    assertEquals("LoginPage.txt", PageObjectVirtualFile(PageObjectDescription(source, false)).name)
    assertEquals("Page Object", PageObjectVirtualFile().name)
  }

  @Test
  fun `PO2 the structure tree shows page tags without head, scripts and highlighter boxes, and filters by text`() {
    // The page includes a head, a script and a highlighter div, none of which may appear in the
    // tree.
    val html = """<html><head><title>t</title></head><body>
      <form id="login"><input name="user" type="text"><script>var x</script></form>
      <ul><li>Home</li><li aria-label="Contact us">Contact</li></ul>
      <div class="intellij-idea-highlighter"></div></body></html>"""
    val xml = PsiManager.getInstance(project).findFile(LightVirtualFile("page.html", HtmlFileType.INSTANCE, html)) as XmlFile
    val model = PageStructureViewTreeModel(xml)
    // Renders a node as its text, then its location in brackets, then its children in parentheses.
    // For example, "ul (li [Home], li [aria-label=Contact us])".
    fun tree(e: StructureViewTreeElement): String =
      e.presentableText + ((e as? PageTagTreeElement)?.locationString?.let { " [$it]" } ?: "") +
      e.children.takeIf { it.isNotEmpty() }?.joinToString(", ", " (", ")") { tree(it) }.orEmpty()
    // Leaf items show their text, or their aria-label when they have one, as the location.
    assertEquals("body (form#login (input [name=user]), ul (li [Home], li [aria-label=Contact us]))",
                 model.root.children.joinToString { tree(it) })
    // After filtering, body keeps only ul, and ul keeps only the matching li. That li is flagged
    // as matched, while its ancestor ul is kept without the flag.
    model.updateFilter("contact")
    val ul = model.root.children.single().children.single()
    val contact = ul.children.single() as PageTagTreeElement
    assertEquals("aria-label=Contact us", contact.locationString)
    assertTrue(contact.isTagFilteredWithNonEmptyFilter)
    assertFalse((ul as PageTagTreeElement).isTagFilteredWithNonEmptyFilter)
    // A blank filter brings every node back: one input under form plus two li under ul gives 3.
    model.updateFilter(" ")
    assertEquals(3, model.root.children.single().children.sumOf { it.children.size })
  }

  @Test
  fun `PO7 the selector validation pass runs only with the registry key, in the editor of the page object editor`() {
    val registrar = TextEditorHighlightingPassRegistrar.getInstance(project)
    // The highlighting pass factories are registered by hand against this project's registrar.
    ExtensionPointName<TextEditorHighlightingPassFactoryRegistrar>("com.intellij.highlightingPassFactory").extensionList
      .forEach { it.registerHighlightingPassFactory(registrar, project) }
    val psi = file("open(", "//button", ")")
    val editor = EditorFactory.getInstance().createEditor(FileDocumentManager.getInstance().getDocument(psi.virtualFile)!!, project, psi.virtualFile, false)
    val asked = mutableListOf<PageElementSelector>()
    // The stub's framework throws if it is read. tryGetPageElement records every selector it is
    // asked for and always answers noValue.
    val controls = object : PageObjectEditorControls {
      override val framework get() = TODO()
      override var autoUpdateStructure = true
      override val url = "about:blank"
      override fun refreshStructure() = Unit
      override fun updateCode(incremental: Boolean) = Unit
      override fun addElement(element: com.intellij.psi.xml.XmlTag, explicitLocatorType: com.intellij.selenium.shared.pageobject.browser.page.ExtendedLocatorType?) = Unit
      override fun highlight(element: com.intellij.selenium.shared.pageobject.browser.page.PageElementItem) = Unit
      override fun tryGetPageElement(selector: PageElementSelector) = CachedPageElementItem.noValue.also { asked += selector }
    }
    val key = Registry.get("selenium.page.object.selector.validation")
    // The key is off by default, so no pass is created.
    assertFalse(key.asBoolean())
    assertTrue(registrar.instantiatePasses(psi, editor).isEmpty())
    val disposable = Disposer.newDisposable()
    try {
      key.setValue(true)
      assertTrue(registrar.instantiatePasses(psi, editor).isEmpty(), "not the page object editor's code editor")
      editor.putUserData(PAGE_OBJECT_SOURCE_CODE_EDITOR, true)
      assertTrue(registrar.instantiatePasses(psi, editor).isEmpty(), "no editor controls in the data context")
      // The editor component goes into a panel whose data provider answers
      // PAGE_OBJECT_EDITOR_CONTROLS with the stub and anything else with null.
      JPanel().apply { add(editor.component) }.also { panel ->
        DataManager.registerDataProvider(panel) { if (PAGE_OBJECT_EDITOR_CONTROLS.`is`(it)) controls else null }
      }
      val pass = registrar.instantiatePasses(psi, editor).single()
      // With no framework registered, collecting and applying leaves no line markers, and the file
      // status is then up to date for this pass.
      pass.collectInformation(ProgressIndicator())
      pass.applyInformationToEditor()
      assertTrue(LineMarkersUtil.getLineMarkers(editor.document, pass.id).isEmpty(), "no framework knows the file")
      assertTrue(DaemonCodeAnalyzerEx.getInstanceEx(project).fileStatusMap.isUpToDate(editor.document, pass.id))
      // The test framework claims exactly this file and maps the "//button" leaf to an XPath
      // selector. Registering under disposable removes it in finally.
      PluginHost.getInstance().registerExtension("com.intellij.selenium.pageObjectFramework", object : PageObjectFramework {
        override val name = "Test"
        override val language = PlainTextLanguage.INSTANCE
        override val fileExtension = "txt"
        override val templateName = "Test Page Object"
        override fun isAvailable(project: Project) = true
        override fun isAvailable(directory: PsiDirectory) = true
        override fun isSupportedPageObject(element: PsiElement) = element == psi
        override fun getSelector(element: PsiElement) = if (element.text == "//button") PageElementSelector("//button", LocatorType.XPATH) else null
      }, disposable)
      // A marker's text comes from the gated bundle.
      assertTrue(PluginVerifier.isRefusal(assertThrows(Throwable::class.java) { pass.collectInformation(ProgressIndicator()) }))
      // Before the refusal, the pass asked the controls exactly once, for the //button selector.
      assertEquals(listOf(PageElementSelector("//button", LocatorType.XPATH)), asked)
    }
    finally {
      // The key is reset and the framework removed even when an assertion fails.
      key.setValue(false)
      Disposer.dispose(disposable)
    }
  }

  @Test
  fun `PO7 the URL inspection needs the page object editor, its quick fix writes the browser URL`() {
    val psi = file("page_url = ", "about:blank")
    val inspection = ExtensionPointName<LocalInspectionTool>("com.intellij.localInspection").extensionList
      .single { it is com.intellij.selenium.shared.pageobject.inspection.MismatchedSeleniumPageObjectUrlInspection }
    val holder = ProblemsHolder(null, psi, true)
    val visitor = inspection.buildVisitor(holder, true)
    // Each leaf is visited, but nothing is reported while no page object editor is selected.
    psi.children.forEach { visitor.visitElement(it) }
    assertTrue(holder.results.isEmpty(), "no page object editor is selected")
    val url = psi.children[1]
    // The problem is registered by hand. TextRange(0, 11) spans the whole 11-character leaf
    // "about:blank".
    holder.registerProblem(url, TextRange(0, 11), "", UpdatePageObjectUrlQuickFix("https://shop.test/login"))
    (holder.results.single().fixes.single()).applyFix(project, holder.results.single())
    // Applying the fix replaced only the URL leaf, and the document text now ends with the new
    // URL.
    assertEquals("page_url = https://shop.test/login", FileDocumentManager.getInstance().getDocument(psi.virtualFile)!!.text)
  }
}
