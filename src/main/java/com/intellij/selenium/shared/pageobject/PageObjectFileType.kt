/*
 * Registers a named, non-binary file type for Selenium page objects with the Selenium icon and a
 * localized description.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.fileTypes.FileType
import com.intellij.selenium.shared.SeleniumSharedBundle
import icons.SeleniumSharedIcons
import javax.swing.Icon

internal object PageObjectFileType : FileType {
  override fun getName(): String = "Selenium Page Object"

  override fun getDescription(): String = SeleniumSharedBundle.message("filetype.page.object.description")

  override fun getDefaultExtension(): String = ".page-object"

  override fun getIcon(): Icon = SeleniumSharedIcons.Selenium

  override fun isBinary(): Boolean = false
}
