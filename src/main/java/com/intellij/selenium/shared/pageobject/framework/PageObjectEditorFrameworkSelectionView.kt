/*
 * Builds a single-row toolbar of language and framework pickers for a page object editor. The
 * shared controls forward framework selections to the caller's callback. The language picker
 * appears only when the service allows it.
 */
package com.intellij.selenium.shared.pageobject.framework

import com.intellij.ide.plugins.newui.HorizontalLayout
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBPanelWithEmptyText

import javax.swing.Box
import javax.swing.JComponent

class PageObjectEditorFrameworkSelectionView(
    frameworksSelectionService: FrameworkSelectionService,
    parentComponent: JComponent? = null,
    whenFrameworkSelected: (PageObjectFramework) -> Unit
) {
    /**
     * Controls, and with them the service reads and the initial selection callbacks, are created
     * on first access to component, not when this view is constructed.
     */
    val component: JComponent by lazy {
        val controls = FrameworkSelectionViewControlsHolder(frameworksSelectionService, parentComponent, whenFrameworkSelected)
        buildFrameworksPanel(controls)
    }

    private fun buildFrameworksPanel(controls: FrameworkSelectionViewControlsHolder): JBPanelWithEmptyText = JBPanelWithEmptyText().apply {
        background = JBColor.PanelBackground

        layout = HorizontalLayout(0)
        // These widths are raw pixels, not scaled by JBUIScale.
        controls.languagesComboBox.setMinimumAndPreferredWidth(150)
        controls.frameworksComboBox.setMinimumAndPreferredWidth(150)

        withPreferredHeight(28)

        // Enabling mirrors canSelectLanguage, so when the language cannot change, its label and
        // box are left out of the row.
        if (controls.languagesComboBox.isEnabled) {
            add(Box.createHorizontalStrut(10))
            add(JBLabel(SeleniumSharedBundle.message("selenium.page.object.language")))
            add(Box.createHorizontalStrut(5))

            add(controls.languagesComboBox)
        }

        add(Box.createHorizontalStrut(10))
        add(JBLabel(SeleniumSharedBundle.message("selenium.page.object.framework")))
        add(Box.createHorizontalStrut(5))

        add(controls.frameworksComboBox)
        add(controls.codeActionsToolbarComponent)
        // The glue takes the leftover width and keeps the controls packed to the left.
        add(Box.createHorizontalGlue())
    }
}
