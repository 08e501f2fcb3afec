package com.intellij.selenium.shared.pageobject

import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework

/**
 * Holder of information about the Page Object.
 *
 * @property file - file of the page object
 * @property isNewlyCreated - whether the page object is created or already present on disk
 * @property framework - framework of the page object
 * @property classQualifiedName - qualified name
 * @property pageUrl - url which has been used for creation of the page object
 */
data class PageObjectDescription(
  val file: VirtualFile,
  val isNewlyCreated: Boolean,
  val framework: PageObjectFramework? = null,
  val classQualifiedName: String? = null,
  val pageUrl: String? = null
) {
  /**
   * Computed once from the file type at construction and null for non-language file types.
   * Declared in the body, it is excluded from equals, hashCode and copy.
   */
  val language: Language? = (file.fileType as? LanguageFileType)?.language
}
