/*
 * Edits four path settings of a DockerSelenoidModel through a simple form: the browsers
 * configuration file, the local video output path, and the local and remote log output paths.
 * createEditor builds the labeled form. resetEditorFrom copies each model value into its field,
 * and applyEditorTo writes each field's text back without any checking or conversion.
 */
package com.intellij.selenium.docker

import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.selenium.docker.i18n.SeleniumDockerBundle.message
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.FormBuilder

import javax.swing.JComponent
import javax.swing.JPanel

internal class DockerSelenoidModelEditor : SettingsEditor<DockerSelenoidModel>() {

  /**
   * Three paths get a browse button; the remote log path is a plain text field with none.
   */
  private val browserJsonPath = TextFieldWithBrowseButton()
  private val videoLocalPath = TextFieldWithBrowseButton()
  private val logsLocalPath = TextFieldWithBrowseButton()
  private val logsRemotePath = JBTextField()

  override fun createEditor(): JComponent {
    // The empty panel added last takes up the leftover vertical space, which keeps the fields
    // packed at the top of the form.
    return FormBuilder()
      .addLabeledComponent(message("selenium.docker.model.editor.configuration.file"),
                           browserJsonPath)
      .addLabeledComponent(message("selenium.docker.model.editor.video.path.local"),
                           videoLocalPath)
      .addSeparator()
      .addLabeledComponent(message("selenium.docker.model.editor.logs.path.local"),
                           logsLocalPath)
      .addLabeledComponent(message("selenium.docker.model.editor.logs.path.remote"),
                           logsRemotePath)
      .addComponentFillVertically(JPanel(), 0)
      .panel
  }

  override fun resetEditorFrom(model: DockerSelenoidModel) {
    browserJsonPath.text = model.browsersJsonPath
    videoLocalPath.text = model.videoOutputLocalPath
    logsLocalPath.text = model.logOutputLocalPath
    logsRemotePath.text = model.logOutputRemotePath
  }

  /**
   * Text is stored exactly as typed, so an emptied field is saved as an empty string; nothing is
   * trimmed or validated.
   */
  override fun applyEditorTo(model: DockerSelenoidModel) {
    model.browsersJsonPath = browserJsonPath.text
    model.videoOutputLocalPath = videoLocalPath.text
    model.logOutputLocalPath = logsLocalPath.text
    model.logOutputRemotePath = logsRemotePath.text;
  }
}
