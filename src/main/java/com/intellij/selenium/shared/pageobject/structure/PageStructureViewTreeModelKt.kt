@file:JvmName("PageStructureViewTreeModelKt")

package com.intellij.selenium.shared.pageobject.structure

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.psi.xml.XmlTag

/**
 * Data keys that PageStructureViewComponent.getData answers with the selected tag or tags.
 */
val SELECTED_DOM_ELEMENT = DataKey.create<XmlTag>("PO_SELECTED_DOM_ELEMENT")
val SELECTED_DOM_ELEMENTS = DataKey.create<List<XmlTag>>("PO_SELECTED_DOM_ELEMENTS")
