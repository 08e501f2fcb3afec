/*
 * Offers a language-injection option with the id selenium-name and a CSS file icon. Whatever range
 * is injected, it attaches one ElementNameReference built from the host element.
 */
package com.intellij.selenium.shared.dom

import com.intellij.icons.AllIcons
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.util.ProcessingContext
import javax.swing.Icon

class SeleniumNameReferenceInjector : ReferenceInjector() {
    override fun getId(): String = "selenium-name"

    override fun getDisplayName(): String = SeleniumSharedBundle.message("selenium.inject.name")

    override fun getAdditionalDescription(): String = SeleniumSharedBundle.SELENIUM_TYPE_HINT

    override fun getIcon(): Icon = AllIcons.FileTypes.Css

    /**
     * The context and range are not used, so each call returns a one-element array for the whole
     * element.
     */
    override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange): Array<PsiReference> {
        return arrayOf(ElementNameReference(element))
    }
}
