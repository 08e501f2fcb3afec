/*
 * Builds the form for creating a new page object: a file-name field and the shared language and
 * framework combo boxes, laid out with the code-actions toolbar. It builds its own
 * PageObjectFrameworkSelectionService for the project, so earlier language and framework choices
 * come from there. Callers read fileName and selectedFramework.
 */
package com.intellij.selenium.shared.pageobject.framework

import com.intellij.openapi.project.Project
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.ui.components.JBTextField
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.FormBuilder

import javax.swing.JComponent

class NewPageObjectFrameworkSelectionView(project: Project) {
    /**
     * No parent component or callback is given, so toolbar actions have no target component and a
     * framework selection only updates the service.
     */
    private val controls = FrameworkSelectionViewControlsHolder(PageObjectFrameworkSelectionService(project))
    private val fileNameField = JBTextField()

    /**
     * Declared after controls and fileNameField so both exist when the panel is built.
     */
    val component: JComponent = buildFrameworksPanel()

    /**
     * Null when the chosen language offers no suggested framework.
     */
    val selectedFramework: PageObjectFramework?
        get() = controls.frameworksComboBox.item

    private fun buildFrameworksPanel(): JComponent {
        controls.languagesComboBox.setMinimumAndPreferredWidth(JBUIScale.scale(250))
        controls.frameworksComboBox.setMinimumAndPreferredWidth(JBUIScale.scale(250))

        return FormBuilder.createFormBuilder()
            .addLabeledComponent(SeleniumSharedBundle.message("selenium.page.object.filename"), fileNameField)
            .addLabeledComponent(SeleniumSharedBundle.message("selenium.page.object.language"), controls.languagesComboBox)
            .addLabeledComponent(SeleniumSharedBundle.message("selenium.page.object.framework"), controls.frameworksComboBox)
            .addComponent(controls.codeActionsToolbarComponent)
            .panel
    }

    val fileName: String
        get() = fileNameField.text
}
