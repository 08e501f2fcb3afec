@file:JvmName("PageObjectEditorViewKt")

package com.intellij.selenium.shared.pageobject

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.util.Key

/**
 * Key for a Boolean user-data flag.
 */
val PAGE_OBJECT_SOURCE_CODE_EDITOR = Key.create<Boolean>("PAGE_OBJECT_SOURCE_CODE_EDITOR")
/**
 * PageObjectEditorViewDataProvider resolves this key to the view's editor controls.
 */
val PAGE_OBJECT_EDITOR_CONTROLS = DataKey.create<PageObjectEditorControls>("PAGE_OBJECT_EDITOR_CONTROLS")
