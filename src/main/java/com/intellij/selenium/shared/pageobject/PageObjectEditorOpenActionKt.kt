@file:JvmName("PageObjectEditorOpenActionKt")

package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework

internal fun Project.isSeleniumProject(): Boolean {
  // Frameworks may need indexes, so the project counts as non-Selenium while indexing runs.
  if (DumbService.isDumb(this)) {
    return false
  }

  // True when any registered framework reports itself available.
  return PageObjectFramework.EP_NAME.findFirstSafe { it.isAvailable(this) } != null
}
