/*
 * Gathers helpers for Selenium JVM support. They check whether Selenium is present, build
 * left-aligned gutter navigation builders that share two function constants, and test strings for
 * placeholders. One helper collects directories across module dependencies, and another turns web
 * references inside an enclosing annotation into navigable forwarder elements. No mutable state is
 * kept between calls.
 */
package com.intellij.selenium.jvm.seleniumhq

import com.intellij.codeInsight.navigation.NavigationGutterIconBuilder
import com.intellij.icons.AllIcons
import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.Language
import com.intellij.navigation.GotoRelatedItem
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.module.Module
import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiRecursiveElementVisitor
import com.intellij.selenium.jvm.SELENIUM_WEBDRIVER
import com.intellij.selenium.shared.utils.NavigatableForwarderElement
import com.intellij.selenium.shared.utils.SeleniumGutterIconBuilder
import com.intellij.util.NotNullFunction
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.text.PlaceholderTextRanges
import javax.swing.Icon
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

fun hasSelenium(project: Project): Boolean =
  JavaLibraryUtils.hasLibraryClass(project, SELENIUM_WEBDRIVER)

fun hasSelenium(module: Module): Boolean =
  JavaLibraryUtils.hasLibraryClass(module, SELENIUM_WEBDRIVER)

/**
 * Returns null when no language with this ID is registered, so callers must handle its absence.
 */
fun xpathLanguage(): Language? =
  Language.findLanguageByID("XPath")

fun cssLanguage(): Language? =
  Language.findLanguageByID("CSS")

/**
 * Each navigation target is the element itself, or an empty list when the element is null.
 */
private val DEFAULT_PSI_CONVERTER: NotNullFunction<PsiElement, Collection<PsiElement>> = NotNullFunction {
  ContainerUtil.createMaybeSingletonList(it)
}
/**
 * Every target appears in the goto-related popup under the group name Selenium.
 */
private val PSI_GOTO_RELATED_ITEM_PROVIDER: NotNullFunction<PsiElement, Collection<GotoRelatedItem>> = NotNullFunction {
  listOf(GotoRelatedItem(it, "Selenium"))
}

internal fun newLineMarkerBuilder(icon: Icon): NavigationGutterIconBuilder<PsiElement> = NavigationGutterIconBuilder.create(
  icon, DEFAULT_PSI_CONVERTER, PSI_GOTO_RELATED_ITEM_PROVIDER).setAlignment(GutterIconRenderer.Alignment.LEFT)
internal fun newIssueLineMarkerBuilder(icon: Icon): NavigationGutterIconBuilder<PsiElement> = SeleniumGutterIconBuilder.createNavigationBuilder(
  icon, DEFAULT_PSI_CONVERTER, PSI_GOTO_RELATED_ITEM_PROVIDER).setAlignment(GutterIconRenderer.Alignment.LEFT)

internal fun newOwnerLineMarkerBuilder(icon: Icon): NavigationGutterIconBuilder<PsiElement> = SeleniumGutterIconBuilder.createShowUsagesBuilder(
  icon, DEFAULT_PSI_CONVERTER, PSI_GOTO_RELATED_ITEM_PROVIDER).setAlignment(GutterIconRenderer.Alignment.LEFT)

// A placeholder is unsafe unless it lies within some safe placeholder.
internal fun hasUnsafePlaceholders(value: String?, placeholderBraces: Pair<String, String>, safePlaceholderBraces: Pair<String, String>): Boolean {
  // A null value, or one without any opening brace, returns false without parsing.
  if (value?.contains(placeholderBraces.first) == true) {
    val placeholders = PlaceholderTextRanges.getPlaceholderRanges(value, placeholderBraces.first, placeholderBraces.second)
    if (placeholders.isEmpty()) {
      return false
    }
    val safePlaceholders = PlaceholderTextRanges.getPlaceholderRanges(value, safePlaceholderBraces.first, safePlaceholderBraces.second)
    // For example, with braces { } and safe braces [ ], the value a{x}b has one placeholder and no
    // safe ranges, so the result is true.
    return placeholders.any {textRange ->
      safePlaceholders.none { it.contains(textRange) }
    }
  }
  return false
}

/**
 * Adds the PSI directory of each content root and source folder of this module to the shared
 * configs set, then does the same for every module it depends on. The visitedModules set stops
 * dependency cycles from recursing forever.
 */
internal fun collectConfigDirectories(module: Module, configs: MutableSet<PsiDirectory> = HashSet(), visitedModules: MutableSet<Module> = HashSet()): Set<PsiDirectory> {
  // A revisit returns an empty set, but the directories from the earlier visit are already in the
  // shared configs that the top-level call returns.
  if (visitedModules.contains(module)) return setOf()
  visitedModules.add(module)

  val moduleRootManager = ModuleRootManager.getInstance(module)
  for (entry in moduleRootManager.contentEntries) {
    entry.file?.takeIf { it.isDirectory }?.let {
      val contentRootDir = PsiManager.getInstance(module.project).findDirectory(it)
      contentRootDir?.let {
        configs.add(contentRootDir)
      }
    }
    for (folder in entry.sourceFolders) {
      folder.file?.takeIf { it.isDirectory }?.let {
        val directory = PsiManager.getInstance(module.project).findDirectory(it)
        directory?.let { configs.add(directory) }
      }
    }
  }

  for (dependentModule in moduleRootManager.dependencies) {
    collectConfigDirectories(dependentModule, configs, visitedModules)
  }

  return configs
}

internal fun PsiElement.findWebElements(): Collection<PsiElement> {
  val element = toUElement() ?: return emptyList()
  // Passing true makes the search strict, so the element itself is never taken as its own
  // enclosing annotation.
  val annotation = element.getParentOfType<UAnnotation>(true) ?: return emptyList()
  val sourcePsi  = annotation.sourcePsi ?: return emptyList()
  val refs = ArrayList<WebReference>()
  sourcePsi.acceptChildren(object : PsiRecursiveElementVisitor() {
    override fun visitElement(element: PsiElement) {
      // Only the first web reference of each PSI element is kept, while super still visits nested
      // elements.
      element.references.filterIsInstance<WebReference>().firstOrNull()?.let {
        refs.add(it)
      }
      super.visitElement(element)
    }
  })
  val elements = ArrayList<PsiElement>()
  for (issueWebRef in refs) {
    val item = issueWebRef.resolve() ?: continue
    val originName = issueWebRef.value
    // Unresolved references and references with blank values are skipped, so they produce no
    // forwarder.
    if (originName.isBlank()) continue
    val element = issueWebRef.element
    elements.add(NavigatableForwarderElement(element, item, originName, AllIcons.Nodes.PpWeb))
  }
  return elements
}
