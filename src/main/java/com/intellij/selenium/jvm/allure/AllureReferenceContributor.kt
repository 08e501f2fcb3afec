/*
 * Attaches navigable references to the string "value" of Allure annotations in any language UAST
 * covers. Person annotations get a PersonReference only while the "ide.symbol.allure" registry
 * flag is off, and label annotations (feature, epic, story) get tag references whose completion
 * variants come from project-wide lookups. Link values become web references as written. Issue and
 * TMS-link values are turned into URLs through a per-module template chosen by a config key,
 * falling back to issue-navigation references or a broken-issue reference when no template exists.
 */
package com.intellij.selenium.jvm.allure

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.icons.AllIcons
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastInjectionHostReferenceProvider
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.jvm.issue.createIssueNavigationReferences
import com.intellij.selenium.shared.ALLURE_REFERENCE_CLICK_EVENT
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.evaluateString
import javax.swing.Icon

/**
 * Each registration below pairs one annotation's "value" parameter with a provider, so a literal
 * gets at most the references of the annotation it sits in.
 */
internal class AllureReferenceContributor : PsiReferenceContributor() {

  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    // Shared base pattern matching UAST expressions backed by a PSI injection host; each call to
    // annotationParam narrows it to one annotation.
    val expressionPattern = injectionHostUExpression()
    // All person annotations in ALLURE_PERSON_ANNOTATIONS share one provider through oneOf instead
    // of one registration each.
    registrar.registerUastReferenceProvider(expressionPattern.annotationParam(StandardPatterns.string().oneOf(ALLURE_PERSON_ANNOTATIONS),
                                                                              "value"),
                                            uastInjectionHostReferenceProvider { _, host: PsiLanguageInjectionHost ->
                                              // person references come from AllureReferenceProvider when symbol support is on
                                              if (Registry.`is`("ide.symbol.allure")) return@uastInjectionHostReferenceProvider PsiReference.EMPTY_ARRAY
                                              arrayOf<PsiReference>(PersonReference(host))
                                            })

    registrar.registerUastReferenceProvider(expressionPattern.annotationParam(ALLURE_FEATURE, "value"),
                                            uastInjectionHostReferenceProvider { _, host: PsiLanguageInjectionHost ->
                                              arrayOf<PsiReference>(FeatureReference(host))
                                            })
    registrar.registerUastReferenceProvider(expressionPattern.annotationParam(ALLURE_EPIC, "value"),
                                            uastInjectionHostReferenceProvider { _, host: PsiLanguageInjectionHost ->
                                              arrayOf<PsiReference>(EpicReference(host))
                                            })
    registrar.registerUastReferenceProvider(expressionPattern.annotationParam(ALLURE_STORY, "value"),
                                            uastInjectionHostReferenceProvider { _, host: PsiLanguageInjectionHost ->
                                              arrayOf<PsiReference>(StoryReference(host))
                                            })

    // Link values need no template: the evaluated string is used directly as the target URL.
    registrar.registerUastReferenceProvider(expressionPattern.annotationParam(ALLURE_LINK, "value"),
                                            uastInjectionHostReferenceProvider { expr, host ->
                                              createAbsoluteWebReference(expr, host)
                                            })
    // Issue and TMS link share createTicketReference, and only the config key differs, so each can
    // use its own URL template.
    registrar.registerUastReferenceProvider(expressionPattern.annotationParam(ALLURE_ISSUE, "value"),
                                            uastInjectionHostReferenceProvider { expr, host ->
                                              createTicketReference(expr, host, ALLURE_ISSUE_LINK_CONFIG_KEY)
                                            })
    registrar.registerUastReferenceProvider(expressionPattern.annotationParam(ALLURE_TMS_LINK, "value"),
                                            uastInjectionHostReferenceProvider { expr, host ->
                                              createTicketReference(expr, host, ALLURE_TMS_LINK_CONFIG_KEY)
                                            })
  }

  /**
   * Builds references for an issue or TMS value: nothing for unevaluable or blank text, a single
   * web reference when the module has a template for configKey, and otherwise whatever issue
   * navigation yields.
   */
  private fun createTicketReference(expr: UExpression,
                                    host: PsiLanguageInjectionHost,
                                    configKey: String): Array<PsiReference> {
    // evaluateString also folds constant expressions, so a value built from string constants still
    // resolves; a non-constant value gives null and no reference.
    val value = expr.evaluateString()
    if (value == null || value.isBlank()) {
      return emptyArray()
    }
    // The template lookup is per module, so an element outside any module gets no references.
    val module = ModuleUtil.findModuleForPsiElement(host) ?: return emptyArray()

    val template = getAllureIssueLinkTemplate(module, configKey)
    if (template == null) {
      val project = module.project
      // Without a template, issue-navigation references are tried first. Only if that yields an
      // empty array is a single broken reference returned, which keeps the config key that was
      // missing.
      return createIssueNavigationReferences(host, value, project).ifEmpty { arrayOf<PsiReference>(AllureBrokenIssueReference(host, configKey)) }
    }
    else {
      // With template "base/{}" and value "ABC-12" the URL is "base/ABC-12", and every "{}" is
      // replaced. A template without "{}", such as "base/", gets the value appended, giving
      // "base/ABC-12".
      val url = if (template.contains("{}")) template.replace("{}", value)
      else template + value
      return arrayOf<PsiReference>(AllureWebReference(host, url))
    }
  }

  /**
   * Used for plain links, where the evaluated value already is the full address. Null or blank
   * values give no reference.
   */
  private fun createAbsoluteWebReference(expr: UExpression,
                                         host: PsiLanguageInjectionHost): Array<PsiReference> {
    val value = expr.evaluateString()
    if (value == null || value.isBlank()) {
      return emptyArray()
    }
    return arrayOf(AllureWebReference(host, value))
  }

  /**
   * Reference on a person annotation value, completing names from getAllurePersons for the
   * element's project.
   */
  class PersonReference(element: PsiElement) : ExternalDefinitionReference(element), HighlightedReference {
    override fun getReferenceTypeName(): String = SeleniumJvmBundle.message("selenium.allure.ref.teammate")

    override fun getReferenceIcon(): Icon = AllIcons.General.User


    override fun getReferenceVariants(): Collection<String> = getAllurePersons(element.project)

    /**
     * Runs the base navigation first, then logs a click event tagged "username" so person clicks
     * are counted apart from labels.
     */
    override fun referenceNavigated() {
      super.referenceNavigated()
      ALLURE_REFERENCE_CLICK_EVENT.log(element.project, "username")
    }

    /**
     * Blank names are rejected; any other text is accepted.
     */
    override fun validate(value: String): Boolean = !value.isBlank()
  }

  /**
   * Common base for feature, epic and story references, which share the tag icon, blank-value
   * rejection and a "label" click event. Subclasses supply only the type name and completion
   * variants.
   */
  abstract class LabelReference(element: PsiElement) : ExternalDefinitionReference(element), HighlightedReference {
    override fun getReferenceIcon(): Icon? {
      return AllIcons.Nodes.Tag
    }

    override fun validate(value: String): Boolean = !value.isBlank()

    override fun referenceNavigated() {
      super.referenceNavigated()
      ALLURE_REFERENCE_CLICK_EVENT.log(element.project, "label")
    }
  }

  /**
   * Completes from getAllureFeatures for the element's project.
   */
  class FeatureReference(element: PsiElement) : LabelReference(element) {
    override fun getReferenceTypeName(): String = SeleniumJvmBundle.message("selenium.allure.ref.feature")

    override fun getReferenceVariants(): Collection<String> =
      getAllureFeatures(element.project)

  }

  /**
   * Completes from getAllureEpics for the element's project.
   */
  class EpicReference(element: PsiElement) : LabelReference(element) {
    override fun getReferenceTypeName(): String = SeleniumJvmBundle.message("selenium.allure.ref.epic")

    override fun getReferenceVariants(): Collection<String> =
      getAllureEpics(element.project)

  }

  /**
   * Completes from getAllureStories for the element's project.
   */
  class StoryReference(element: PsiElement) : LabelReference(element) {
    override fun getReferenceTypeName(): String = SeleniumJvmBundle.message("selenium.allure.ref.story")

    override fun getReferenceVariants(): Collection<String> =
      getAllureStories(element.project)

  }
}
