/*
 * Base for references that resolve not to a real declaration but to a synthetic element standing
 * for the referenced text. resolve() builds that element when the subclass's validate accepts the
 * value; otherwise it returns null, and the unresolved message is shown. Completion offers the
 * subclass's variants with its icon. Navigating to the synthetic element runs Find Usages instead
 * of opening a declaration.
 */
package com.intellij.selenium.shared.utils

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.find.actions.ShowUsagesAction
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.SyntheticElement
import com.intellij.psi.impl.FakePsiElement
import com.intellij.psi.meta.PsiMetaData
import com.intellij.psi.meta.PsiMetaOwner
import com.intellij.psi.meta.PsiPresentableMetaData
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.SearchScope
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.util.ArrayUtil
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * Subclasses must supply the type name and may override the icon, variants, validation and
 * navigation hook.
 */
abstract class ExternalDefinitionReference : PsiReferenceBase<PsiElement>, EmptyResolveMessageProvider {
  constructor(element: PsiElement, range: TextRange) : super(element, range)
  /**
   * This constructor covers only the element's value range, so for a string literal the quotes are
   * left out of the reference.
   */
  constructor(element: PsiElement) : super(element, ElementManipulators.getValueTextRange(element))

  @Nls(capitalization = Nls.Capitalization.Title)
  protected abstract fun getReferenceTypeName(): String
  protected open fun getReferenceIcon(): Icon? = null
  protected open fun getReferenceVariants(): Collection<String> = emptyList()
  protected open fun validate(value: String): Boolean = true
  /**
   * Hook called from navigate just before Find Usages starts, and only when navigation gets that
   * far.
   */
  protected open fun referenceNavigated() {}

  override fun resolve(): PsiElement? {
    // A new element is built on each resolve. The equality defined below makes these instances
    // interchangeable.
    val refValue = value
    if (!validate(refValue)) return null
    return ExternalDefinitionPsiElement(element, getReferenceTypeName(), getReferenceIcon(), refValue, this.javaClass)
  }

  override fun getUnresolvedMessagePattern(): String {
    // In the message format, doubled single quotes print a literal quote, so a value foo appears
    // as 'foo' after the type text.
    return SeleniumSharedBundle.message("selenium.ref.incorrect", getReferenceTypeName()) + " ''{0}''"
  }

  override fun getVariants(): Array<Any?> {
    // Each variant string becomes a lookup item carrying the same icon as the resolved element.
    return ArrayUtil.toObjectArray(getReferenceVariants().map {
      LookupElementBuilder.create(it).withIcon(getReferenceIcon())
    })
  }

  /**
   * As an inner class, each instance holds its outer reference. referenceClass keeps the concrete
   * subclass so different kinds of reference stay apart.
   */
  inner class ExternalDefinitionPsiElement(private val parent: PsiElement,
                                           @Nls(capitalization = Nls.Capitalization.Title) private val typeName: String,
                                           private val icon: Icon?,
                                           private val referenceValue: String,
                                           val referenceClass: Class<*>) : FakePsiElement(),
                                                                           PsiMetaOwner,
                                                                           PsiPresentableMetaData,
                                                                           SyntheticElement {

    override fun getName(): String = referenceValue
    override fun getParent(): PsiElement = parent
    override fun getName(context: PsiElement): String = name
    override fun getText(): String = referenceValue
    /**
     * The element is its own declaration, navigation target and metadata, so no real source
     * element stands behind it.
     */
    override fun getDeclaration(): PsiElement = this

    override fun init(element: PsiElement) {}

    override fun getIcon(): Icon? = icon
    override fun getMetaData(): PsiMetaData = this
    override fun getTypeName(): String = typeName

    /**
     * Usages are searched in all project and library files, not limited to the file or module of
     * the reference.
     */
    override fun getUseScope(): SearchScope = GlobalSearchScope.allScope(project)

    override fun getResolveScope(): GlobalSearchScope = GlobalSearchScope.allScope(project)

    override fun getNavigationElement(): PsiElement = this

    override fun canNavigate(): Boolean = true

    override fun navigate(requestFocus: Boolean) {
      // Find Usages needs indexes, so nothing happens in dumb mode. Nothing happens either when
      // there is no selected text editor to place the popup in.
      val dumbService = DumbService.getInstance(project)
      if (dumbService.isDumb) return

      val fileEditorManager = FileEditorManager.getInstance(project)
      val editor = fileEditorManager.selectedTextEditor ?: return
      val popupPosition = JBPopupFactory.getInstance().guessBestPopupLocation(editor)

      // The hook runs before the search starts and is skipped by both early returns above.
      referenceNavigated()
      ShowUsagesAction.startFindUsages(this, popupPosition, editor)
    }

    /**
     * Parent, type name and icon are ignored. Two references of the same subclass with text login
     * resolve to equal elements even in different files, so they count as the same target.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ExternalDefinitionPsiElement) return false

      if (referenceValue != other.referenceValue) return false
      if (referenceClass != other.referenceClass) return false

      return true
    }

    /**
     * Built from the same two fields as equals, so equal elements share a hash.
     */
    override fun hashCode(): Int {
      var result = referenceValue.hashCode()
      result = 31 * result + referenceClass.hashCode()
      return result
    }
  }
}
