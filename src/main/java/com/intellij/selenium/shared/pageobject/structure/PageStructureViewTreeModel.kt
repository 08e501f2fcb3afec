/*
 * Supplies a structure view for page XML files: a tree model rooted at PageFileTreeElement, and a
 * Swing component that puts a search field beside the toolbar. Typing in the field calls
 * updateFilter, which swaps the filter inside the shared FilteringContext and fires a model update
 * so the tree rebuilds. The renderer then bolds tags matched by a non-empty filter. The builder
 * ties the model's disposal to the component's. The component withholds the standard navigation
 * and PSI data keys and answers two custom keys with the selected PsiElement values instead.
 */
package com.intellij.selenium.shared.pageobject.structure

import com.intellij.ide.structureView.StructureView
import com.intellij.ide.structureView.StructureViewBuilder
import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder
import com.intellij.ide.structureView.impl.xml.XmlStructureViewTreeModel
import com.intellij.ide.structureView.newStructureView.StructureViewComponent
import com.intellij.ide.ui.customization.CustomizationUtil
import com.intellij.ide.util.treeView.NodeRenderer
import com.intellij.ide.util.treeView.smartTree.NodeProvider
import com.intellij.ide.util.treeView.smartTree.Sorter
import com.intellij.ide.util.treeView.smartTree.TreeElementWrapper
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.psi.PsiElement
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.PlaceHolder
import com.intellij.ui.SearchTextField
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.panels.HorizontalLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTree
import javax.swing.event.DocumentEvent
import javax.swing.tree.DefaultMutableTreeNode

/**
 * XML structure model with no sorters or node providers, whose place string is stored so the
 * PlaceHolder contract can hand it back.
 */
class PageStructureViewTreeModel(file: XmlFile)
  : XmlStructureViewTreeModel(file, null), PlaceHolder {

  companion object {
    fun createStructureViewBuilder(file: XmlFile): StructureViewBuilder {
      return object : TreeBasedStructureViewBuilder() {
        override fun createStructureView(fileEditor: FileEditor?, project: Project): StructureView {
          // The editor is passed on, but createStructureViewModel ignores it and builds the model
          // from the captured file.
          val model = createStructureViewModel((fileEditor as? TextEditor)?.editor)
          val structureViewComponent = PageStructureViewComponent(fileEditor, model, project)

          // Disposing the component also disposes the model, so the model lives exactly as long as
          // the view showing it.
          Disposer.register(structureViewComponent, object : Disposable {
            override fun dispose() {
              Disposer.dispose(model)
            }
          })
          return structureViewComponent
        }

        override fun createStructureViewModel(editor: Editor?): PageStructureViewTreeModel {
          return PageStructureViewTreeModel(file)
        }
      }
    }
  }

  /**
   * Handed to every root that getRoot builds, so a filter set here reaches each fresh
   * PageFileTreeElement.
   */
  private val filteringContext = FilteringContext()

  private var myStructureViewPlace: String? = null

  override fun setPlace(place: String) {
    myStructureViewPlace = place
  }

  override fun getPlace(): String? = myStructureViewPlace

  override fun getSorters(): Array<Sorter> {
    return Sorter.EMPTY_ARRAY
  }

  override fun getNodeProviders(): Collection<NodeProvider<*>> {
    return emptyList()
  }

  override fun getRoot(): StructureViewTreeElement {
    return PageFileTreeElement(psiFile, filteringContext)
  }

  /**
   * Whitespace-only text counts as blank, so "  " clears the filter, while "btn" installs
   * ContainsTextTagFilter("btn"); fireModelUpdate then makes the tree ask for a new root.
   */
  fun updateFilter(text: String) {
    if (text.isBlank()) {
      filteringContext.resetFilter()
    } else {
      filteringContext.updateFilter(ContainsTextTagFilter(text))
    }
    fireModelUpdate()
  }

  private class PageStructureViewComponent(
          fileEditor: FileEditor?,
          private val model: PageStructureViewTreeModel,
          project: Project) : StructureViewComponent(fileEditor, model, project, false) {

    /**
     * Created on the first setToolbar call and reused afterwards, so the document listener is
     * attached only once.
     */
    private lateinit var searchTextField: SearchTextField

    init {
      tree.cellRenderer = object : NodeRenderer() {
        override fun customizeCellRenderer(tree: JTree,
                                           value: Any?,
                                           selected: Boolean,
                                           expanded: Boolean,
                                           leaf: Boolean,
                                           row: Int, hasFocus: Boolean) {
          super.customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus)
          val element = (value as? DefaultMutableTreeNode)?.let {
            (it.userObject as? TreeElementWrapper)?.value as? PageTagTreeElement
          }

          // Only the first text fragment of the node is switched to bold; any later fragments keep
          // their attributes.
          if (element != null && element.isTagFilteredWithNonEmptyFilter) {
            val i = iterator()
            if (i.hasNext()) {
              i.next()
              i.setTextAttributes(SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
            }
          }
        }
      }
    }

    /**
     * Turns off the scroll-to-source and scroll-from-source toolbar actions.
     */
    override fun showScrollToFromSourceActions(): Boolean = false

    override fun createActionGroup(): ActionGroup {
      return ActionManager.getInstance().getAction("PoStructureActions") as ActionGroup
    }

    override fun setToolbar(toolbar: JComponent?) {
      if (!::searchTextField.isInitialized) {
        searchTextField = SearchTextField(false)
        searchTextField.addDocumentListener(object : DocumentAdapter() {
          override fun textChanged(e: DocumentEvent) {
            model.updateFilter(searchTextField.text)
          }
        })
      }
      // A zero-gap horizontal row, with the toolbar on the left and the search field to its right.
      val panel = JPanel(HorizontalLayout(0))
      panel.add(toolbar)
      panel.add(searchTextField)
      super.setToolbar(panel)
    }

    override fun installTreePopupHandlers() {
      // The context menu is built from the same action group as the toolbar.
      CustomizationUtil.installPopupHandler(tree, "PoStructureActions", "StructureViewPopup")
    }

    override fun getData(dataId: String): Any? {
      return when {
        // Returning null here hides navigation and PSI element data from callers that ask this
        // component.
        CommonDataKeys.NAVIGATABLE.`is`(dataId)
                || CommonDataKeys.NAVIGATABLE_ARRAY.`is`(dataId)
                || CommonDataKeys.PSI_ELEMENT.`is`(dataId)
                || LangDataKeys.PSI_ELEMENT_ARRAY.`is`(dataId) -> null
        // single() yields null unless exactly one PsiElement is selected, so selecting two tags
        // gives null, and an invalid element is also dropped to null.
        SELECTED_DOM_ELEMENT.`is`(dataId) ->
          getSelectedValues(tree).filter(PsiElement::class.java).single()?.takeIf { it.isValid }

        // Invalid elements are removed, giving an empty list when nothing valid is selected.
        SELECTED_DOM_ELEMENTS.`is`(dataId) ->
          getSelectedValues(tree).filter(PsiElement::class.java).collect().toList().filter { it.isValid }

        else -> super.getData(dataId)
      }
    }
  }
}

/**
 * Custom data keys answered by PageStructureViewComponent.getData.
 */
val SELECTED_DOM_ELEMENT = DataKey.create<XmlTag>("PO_SELECTED_DOM_ELEMENT")
val SELECTED_DOM_ELEMENTS = DataKey.create<List<XmlTag>>("PO_SELECTED_DOM_ELEMENTS")
