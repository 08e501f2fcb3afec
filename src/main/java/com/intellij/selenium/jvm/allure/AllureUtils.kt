package com.intellij.selenium.jvm.allure

import com.intellij.jam.JavaLibraryUtils
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnchor
import com.intellij.psi.PsiMember
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.selenium.jvm.seleniumhq.collectConfigDirectories
import com.intellij.selenium.shared.SELENIUM_CODE_COMPLETION_EVENT
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.toUElementOfType

/**
 * Evaluate if the [project] has Allure library in the scope.
 *
 * @param project the [Project] to evaluate.
 *
 * @return `true` if the Allure library is on class path and `false` otherwise.
 */
fun hasAllure(project: Project): Boolean {
  return JavaLibraryUtils.hasLibraryClass(project, ALLURE_MARKER_CLASS)
}

/**
 * Find all defined authors in the project scope of the [project].
 *
 * @param project the [Project] which scope should be used to find all authors.
 *
 * @return [Collection] of [String] authors.
 */
fun getAllurePersons(project: Project): Collection<String> {
  // The usage event is logged on every call, including cache hits, because it runs before the
  // cache lookup.
  SELENIUM_CODE_COMPLETION_EVENT.log(project, "allure-username")
  return CachedValuesManager.getManager(project)
      .getCachedValue(project, CachedValueProvider {
        // Caches on the project are keyed by provider, so each getter keeps its own lambda. The
        // list is recomputed after any PSI change.
        CachedValueProvider.Result.createSingleDependency(
            findAllPersons(project),
            PsiModificationTracker.MODIFICATION_COUNT
        )
      })
}

/**
 * Find all defined features in the project scope of the [project].
 *
 * @param project the [Project] which scope should be used to find all features.
 *
 * @return [Collection] of [String] features.
 */
fun getAllureFeatures(project: Project): Collection<String> {
  // Features, epics and stories each pass a separate lambda, so their results are cached apart
  // even though they share one finder.
  SELENIUM_CODE_COMPLETION_EVENT.log(project, "allure-label")
  return CachedValuesManager.getManager(project)
      .getCachedValue(project, CachedValueProvider {
        CachedValueProvider.Result.createSingleDependency(
            findAllLabels(project, ALLURE_FEATURE),
            PsiModificationTracker.MODIFICATION_COUNT)
      })
}

/**
 * Find all defined epics in the project scope of the [project].
 *
 * @param project the [Project] which scope should be used to find all epics.
 *
 * @return [Collection] of [String] epics.
 */
fun getAllureEpics(project: Project): Collection<String> {
  SELENIUM_CODE_COMPLETION_EVENT.log(project, "allure-label")
  return CachedValuesManager.getManager(project)
      .getCachedValue(project, CachedValueProvider {
        CachedValueProvider.Result.createSingleDependency(
            findAllLabels(project, ALLURE_EPIC),
            PsiModificationTracker.MODIFICATION_COUNT)
      })
}

/**
 * Find all defined stories in the project scope of the [project].
 *
 * @param project the [Project] which scope should be used to find all stories.
 *
 * @return [Collection] of [String] stories.
 */
fun getAllureStories(project: Project): Collection<String> {
  SELENIUM_CODE_COMPLETION_EVENT.log(project, "allure-label")
  return CachedValuesManager.getManager(project)
      .getCachedValue(project, CachedValueProvider {
        CachedValueProvider.Result.createSingleDependency(
            findAllLabels(project, ALLURE_STORY),
            PsiModificationTracker.MODIFICATION_COUNT)
      })
}

/**
 * Find all flaky tests in [Module] scope.
 *
 * @param module the [Module] which scope should be used to find all flaky tests.
 *
 * @return [Collection] of [PsiAnchor] of flaky test methods.
 */
fun getAllureFlakyTests(module: Module): Collection<PsiAnchor> {
  return CachedValuesManager.getManager(module.project)
      .getCachedValue(module, CachedValueProvider {
        // Module results also depend on the project roots, because the search scopes include
        // dependencies and libraries that change without any PSI edit.
        CachedValueProvider.Result.create(
            findAnnotatedMethods(module, ALLURE_FLAKY),
            PsiModificationTracker.MODIFICATION_COUNT,
            ProjectRootManager.getInstance(module.project)
        )
      })
}

/**
 * Find all muted tests in [Module] scope.
 *
 * @param module the [Module] which scope should be used to find all muted tests.
 *
 * @return [Collection] of [PsiAnchor] of muted test methods.
 */
fun getAllureMutedTests(module: Module): Collection<PsiAnchor> {
  return CachedValuesManager.getManager(module.project)
      .getCachedValue(module, CachedValueProvider {
        CachedValueProvider.Result.create(
            findAnnotatedMethods(module, ALLURE_MUTED),
            PsiModificationTracker.MODIFICATION_COUNT,
            ProjectRootManager.getInstance(module.project)
        )
      })
}

/**
 * Get link template for the tracker type ([configKey]) from `allure.properties` found in the module's config directories.
 *
 * @param module the [Module] which scope should be used to find `allure.properties` file.
 * @param configKey the configuration key of the tracker type which link should be resolved.
 *
 * @return the link template of the tracker type [String] or `null` if it is not defined or there is no `allure.properties` file.
 */
fun getAllureIssueLinkTemplate(module: Module, configKey: String): String? =
    getAllureConfigFiles(module)
        .flatMap { it.findPropertiesByKey(configKey).asSequence() }
        .firstOrNull { !it.value.isNullOrBlank() }
        ?.value

private fun findAllPersons(project: Project): Collection<String> {
  val persons = mutableListOf<String>()
  val javaPsi = JavaPsiFacade.getInstance(project)
  val searchScope = GlobalSearchScope.projectScope(project)
  val classSearchScope = GlobalSearchScope.allScope(project)
  for (annotationFqn in ALLURE_PERSON_ANNOTATIONS) {
    // The annotation class is looked up in all scope because it normally lives in a library jar.
    // Usages are then searched only in project sources. If a person annotation is absent from the
    // classpath, it is skipped rather than ending the search.
    val annotationClass = javaPsi.findClass(annotationFqn, classSearchScope)?: continue
    for (member in AnnotatedElementsSearch.searchPsiMembers(annotationClass, searchScope)) {
      val person = getAnnotationValue(member, annotationFqn)
      if (!person.isNullOrBlank()) {
        persons.add(person)
      }
    }
  }
  // Duplicates across members and annotation types collapse to one entry, in alphabetical order
  // for completion. Blank and non-constant values were already dropped.
  return persons.distinct().sorted()
}

private fun findAllLabels(project: Project, annotationFqn: String): Collection<String> {
  val annotationClass = JavaPsiFacade.getInstance(project).findClass(annotationFqn, GlobalSearchScope.allScope(project))?: return emptyList()
  val labels = mutableListOf<String>()
  for (member in AnnotatedElementsSearch.searchPsiMembers(annotationClass, GlobalSearchScope.projectScope(project))) {
    // Every matching annotation on the member is read, not just the first, so repeated annotations
    // each contribute a value.
    labels.addAll(findAnnotationValues(member, annotationFqn).filter { it.isNotBlank() })
  }
  return labels.distinct().sorted()
}

private fun getAnnotationValue(member: PsiMember?, annotationFqn: String): String? {
  // Members from the search may have become invalid, and they are skipped instead of being read.
  if (member == null || !member.isValid) return null
  // Only the first matching annotation is read here, so a repeated person annotation yields a
  // single name.
  val myAnnotation = member.toUElementOfType<UDeclaration>()?.findAnnotation(annotationFqn)
  return myAnnotation?.findAttributeValue("value")?.evaluateString()
}

private fun findAnnotationValues(member: PsiMember?, annotationFqn: String): Sequence<String> {
  if (member == null || !member.isValid) return emptySequence()
  return member.toUElementOfType<UDeclaration>()?.uAnnotations?.asSequence()
      ?.filter { it.qualifiedName == annotationFqn }
      ?.mapNotNull { it.findAttributeValue("value")?.evaluateString() }?: emptySequence()
}

private fun findAnnotatedMethods(module: Module, annotationFqn: String): Collection<PsiAnchor> {
  // The annotation class may come from libraries, but annotated methods are searched only in the
  // module and its dependent modules.
  val annotationScope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
  val methods = JavaPsiFacade.getInstance(module.project)
      .findClass(annotationFqn, annotationScope)
      ?.let { AnnotatedElementsSearch.searchPsiMethods(it, GlobalSearchScope.moduleWithDependenciesScope(module)).findAll() }
      ?: emptyList()
  // Anchors are stored instead of the methods themselves, so the cached list does not hold PSI
  // elements directly.
  return methods.map { PsiAnchor.create(it) }
}

/**
 * Files follow the order of the config directories. When used for a link template, a blank value
 * in an earlier file falls through to later files.
 */
private fun getAllureConfigFiles(module: Module): Sequence<PropertiesFile> =
    collectConfigDirectories(module)
        .asSequence()
        .flatMap { it.files.asSequence() }
        .filterIsInstance<PropertiesFile>()
        .filter { it.name == ALLURE_CONFIG_NAME }
