/*
 * Builds the settings panel: an outer panel holds a titled page-object section, and that section
 * holds one checkbox bound both ways to the model.
 */
package com.intellij.selenium.shared.settings

import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.components.JBCheckBox
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.components.BorderLayoutPanel

import javax.swing.JComponent

fun seleniumSettings(model: SeleniumSettingsModel): JComponent = BorderLayoutPanel().apply {
  addToTop(pageObjectSettings(model))
}

fun pageObjectSettings(model: SeleniumSettingsModel): JComponent = BorderLayoutPanel().apply {
  addToTop(useTextCheckBox(model))
  border = IdeBorderFactory.createTitledBorder(
    SeleniumSharedBundle.message("selenium.settings.page.object.section"), false, JBInsets.emptyInsets()
  )
}

fun useTextCheckBox(model: SeleniumSettingsModel) = JBCheckBox(SeleniumSharedBundle.message("selenium.settings.page.object.use.text")).apply {
  // Starts from the model's value at build time.
  isSelected = model.useTextInPageObjectLocators.value
  // Keeps the box in sync when reset assigns a new value to the model.
  model.useTextInPageObjectLocators.onChanged { isSelected = model.useTextInPageObjectLocators.value }
  // Writes user clicks back to the model. Setting isSelected in code fires no action event, so the
  // two listeners do not loop.
  addActionListener { model.useTextInPageObjectLocators.value = isSelected }
}
