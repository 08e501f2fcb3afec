/*
 * In-memory page object file, named and parented after the described source file, or named "Page
 * Object" without parent.
 */
package com.intellij.selenium.shared.pageobject

import com.intellij.testFramework.LightVirtualFile

class PageObjectVirtualFile @JvmOverloads constructor(val sourcePageObjectData: PageObjectDescription? = null
) : LightVirtualFile(sourcePageObjectData?.file?.name ?: "Page Object", PageObjectFileType, "") {
  override fun getParent() = sourcePageObjectData?.file?.parent
}
