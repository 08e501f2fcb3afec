/*
 * Builds a pair of linked language and framework combo boxes plus a code-actions toolbar on top of
 * a FrameworkSelectionService. Choosing a language records its id in the service, refills the
 * framework list for that language and preselects the best framework. Choosing a framework runs
 * the caller's callback and then records the framework's name. Enabling of each box follows the
 * service's canSelect flags. NewPageObjectFrameworkSelectionView and
 * PageObjectEditorFrameworkSelectionView only lay these controls out.
 */
package com.intellij.selenium.shared.pageobject.framework

import com.intellij.lang.Language
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.observable.util.whenItemSelected
import com.intellij.openapi.ui.ComboBox
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes

import javax.swing.DefaultComboBoxModel
import javax.swing.JComponent
import javax.swing.JList

class FrameworkSelectionViewControlsHolder(
    private val frameworksSelectionService: FrameworkSelectionService,
    private val parentComponent: JComponent? = null,
    private val whenFrameworkSelected: (PageObjectFramework) -> Unit = {}
) {
    // Starts empty and is filled only by the language listener, so frameworks appear only after a
    // language is selected.
    private val frameworksModel = DefaultComboBoxModel<PageObjectFramework>()
    private val languagesModel = DefaultComboBoxModel<Language>().apply {
        addAll(frameworksSelectionService.availableLanguages)
    }
    val frameworksComboBox = ComboBox(frameworksModel)
    val languagesComboBox = ComboBox(languagesModel)

    // Built during construction, before init runs, so parentComponent must already be set when the
    // holder is created.
    val codeActionsToolbarComponent = buildCodeActionToolbar()

    init {
        frameworksComboBox.apply {
            renderer = object : ColoredListCellRenderer<PageObjectFramework>() {
                override fun customizeCellRenderer(
                    list: JList<out PageObjectFramework>,
                    value: PageObjectFramework?,
                    index: Int,
                    selected: Boolean,
                    hasFocus: Boolean
                ) {
                    // Frameworks listed for a language but missing from availableFrameworks are
                    // still shown and selectable, but greyed, with an explanatory tooltip.
                    if (frameworksSelectionService.availableFrameworks.contains(value)) {
                        append(value?.name ?: "")
                        toolTipText = ""
                    } else {
                        append(value?.name ?: "", SimpleTextAttributes.GRAYED_ATTRIBUTES, true)
                        toolTipText = SeleniumSharedBundle.message("selenium.framework.unavailable.message")
                    }
                }
            }

            // A null selection, such as after the list is cleared, is ignored, so neither the
            // callback nor lastFrameworkName sees null.
            whenItemSelected { selectedFramework ->
                if (selectedFramework == null) return@whenItemSelected

                whenFrameworkSelected(selectedFramework)
                frameworksSelectionService.lastFrameworkName = selectedFramework.name
            }
        }

        languagesComboBox.apply {
            renderer = object : ColoredListCellRenderer<Language>() {
                override fun customizeCellRenderer(
                    list: JList<out Language>,
                    value: Language?,
                    index: Int,
                    selected: Boolean,
                    hasFocus: Boolean
                ) {
                    append(value?.displayName ?: "")
                    icon = value?.associatedFileType?.icon
                }
            }

            // Unlike the framework listener, a null language is passed through: its id is stored
            // as null and the frameworks are looked up for null.
            whenItemSelected { language ->
                frameworksSelectionService.lastFrameworkLanguageId = language?.id

                // Clearing first keeps frameworks from a previous language out of the list.
                frameworksModel.removeAllElements()
                frameworksModel.addAll(frameworksSelectionService.getAllFrameworksForLanguage(language))
                // Setting this fires the framework listener, so the callback runs for the
                // preselected framework; if null is returned, the listener ignores it.
                frameworksComboBox.selectedItem = frameworksSelectionService.getMostSuitableFramework(language)
            }

            // Set after the listener is registered, so a change of selection here fills the
            // framework list and preselects a framework before the view is shown.
            selectedItem = frameworksSelectionService.mostSuitableLanguage

            isEnabled = frameworksSelectionService.canSelectLanguage
        }

        frameworksComboBox.isEnabled = frameworksSelectionService.canSelectFramework
    }

    private fun buildCodeActionToolbar(): JComponent {
        val actionManager = ActionManager.getInstance()

        // The action registered under this id must be an ActionGroup, or the cast throws.
        val group = actionManager.getAction("PoPageCodeActions") as ActionGroup
        val toolbar: ActionToolbar = actionManager.createActionToolbar("ToolbarDecorator", group, true)

        // Toolbar actions take their data context from this component; it may be null.
        toolbar.targetComponent = parentComponent

        return toolbar.component
    }
}
