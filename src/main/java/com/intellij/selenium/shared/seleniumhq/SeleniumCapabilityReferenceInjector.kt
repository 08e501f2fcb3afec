/*
 * Lets users inject a Selenium capability reference into a string literal, and gives that
 * reference completion variants. The injector creates one reference per element, and that
 * reference builds its variants on demand. Variants come from three sources merged into one
 * name-keyed map in a fixed order: the built-in list, then every registered provider for the
 * element's module, then capability values already used by other capability references in the same
 * file. Each completion request also logs a usage event.
 */
package com.intellij.selenium.shared.seleniumhq

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.icons.AllIcons
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.shared.SELENIUM_CAPABILITY_COMPLETION
import com.intellij.selenium.shared.SELENIUM_CODE_COMPLETION_EVENT
import com.intellij.selenium.shared.SeleniumSharedBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.selenium.shared.utils.collectReferenceValues
import com.intellij.util.ArrayUtil
import com.intellij.util.ProcessingContext

import javax.swing.Icon

class SeleniumCapabilityReferenceInjector : ReferenceInjector() {

  override fun getId() = "selenium-capability"

  override fun getDisplayName() = SeleniumSharedBundle.message("selenium.inject.capability")

  override fun getIcon() = AllIcons.RunConfigurations.TestCustom

  override fun getAdditionalDescription() = SeleniumSharedBundle.SELENIUM_TYPE_HINT

  /**
   * The context and range are ignored, so the reference always spans the whole element.
   */
  override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange) =
    arrayOf<PsiReference>(SeleniumCapabilityReference(element))

  private class SeleniumCapabilityReference(element: PsiElement) : ExternalDefinitionReference(element), HighlightedReference {

    override fun getReferenceTypeName(): String = SeleniumSharedBundle.message("selenium.ref.capability")

    override fun getReferenceIcon(): Icon = AllIcons.Nodes.PropertyWrite

    // Any non-blank text counts as a valid capability, so unknown names are accepted.
    override fun validate(value: String) = value.isNotBlank()

    override fun getVariants(): Array<Any?> {
      // Without a containing file, there are no file-local values to collect, so completion is
      // empty and no event is logged.
      val file = element.containingFile ?: return arrayOf()
      SELENIUM_CODE_COMPLETION_EVENT.log(element.project, SELENIUM_CAPABILITY_COMPLETION)

      // mutableMapOf keeps insertion order, so built-in names come first. A name replaced by a
      // provider keeps its original position but takes the provider's category.
      val capabilities = mutableMapOf<String, SeleniumCapability>()
      standardSeleniumCapabilities.forEach { capabilities[it.name] = it }
      val module = ModuleUtilCore.findModuleForPsiElement(element)
      if (module != null) {
        // putAll overwrites existing names, so providers win over the built-in list, and later
        // providers win over earlier ones. Modules that cannot be resolved get only the built-in
        // and file-local names.
        capabilities.putAll(SeleniumCapabilitiesProvider.EP_NAME.extensions.flatMap { it.getCapabilities(module) }.map { it.name to it })
      }

      // File-local values never override a known capability. For example, "browserName" keeps its
      // empty category, while an unseen "myFlag" is added with the custom label.
      collectReferenceValues(file, SeleniumCapabilityReference::class.java).forEach {
        if (!capabilities.containsKey(it))
          capabilities[it] = SeleniumCapability(it, SeleniumSharedBundle.message("selenium.capability.custom"))
      }

      return ArrayUtil.toObjectArray(capabilities.values.map {
        LookupElementBuilder.create(it.name).withTypeText(it.category).withIcon(getReferenceIcon())
      })
    }
  }
}
