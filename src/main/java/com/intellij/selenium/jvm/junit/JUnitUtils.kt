/*
 * Collects every distinct JUnit tag string used in the project, for tag completion. getJUnitTags
 * caches the result of findAllTags. findAllTags resolves the four tag-related annotation classes
 * and searches members annotated with them, but only in project files containing the word "junit".
 * It then hands each member to findAnnotationTagValues, which reads the value attribute through
 * UAST, flattening nested call expressions with the unwrap helpers. The result is deduplicated,
 * stripped of blank strings and sorted.
 */
package com.intellij.selenium.jvm.junit

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiMember
import com.intellij.psi.impl.cache.CacheManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.UsageSearchContext
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UNamedExpression
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.expressions.UInjectionHost
import org.jetbrains.uast.toUElement

const val JUNIT_TAG_ANNOTATION: String = "org.junit.jupiter.api.Tag"
const val JUNIT_TAGS_ANNOTATION: String = "org.junit.jupiter.api.Tags"
const val JUNIT_INCLUDE_TAGS_ANNOTATION: String = "org.junit.platform.suite.api.IncludeTags"
const val JUNIT_EXCLUDE_TAGS_ANNOTATION: String = "org.junit.platform.suite.api.ExcludeTags"

/**
 * The cached list depends on PsiModificationTracker.MODIFICATION_COUNT, so any PSI change discards
 * it and the next call reruns the full search.
 */
internal fun Project.getJUnitTags(): Collection<String> = CachedValuesManager.getManager(this).getCachedValue(this) {
  CachedValueProvider.Result.createSingleDependency(findAllTags(), PsiModificationTracker.MODIFICATION_COUNT)
}

private fun Project.findAllTags(): Collection<String> {
  val annotationNames = listOf(
    JUNIT_TAGS_ANNOTATION,
    JUNIT_TAG_ANNOTATION,
    JUNIT_INCLUDE_TAGS_ANNOTATION,
    JUNIT_EXCLUDE_TAGS_ANNOTATION
  )
  // Classes are looked up in the all-scope, libraries included. If JUnit is not on the classpath,
  // nothing resolves and the next line returns an empty list.
  val tagAnnotations = annotationNames
    .mapNotNull { JavaPsiFacade.getInstance(this).findClass(it, GlobalSearchScope.allScope(this)) }
  if (tagAnnotations.isEmpty()) return emptyList()
  val scope = GlobalSearchScope.projectScope(this)

  // Narrow the annotation search to project files that mention "junit" at all
  val cache = CacheManager.getInstance(this)
  // The final true makes the word match case-sensitive, so a file mentioning only "JUnit" is
  // skipped.
  val files = cache.getVirtualFilesWithWord("junit", UsageSearchContext.ANY, scope, true)
  if (files.isEmpty()) return emptyList()
  val fileScope = GlobalSearchScope.filesScope(this, files.asList())
  // A member carrying several tag annotations is found by more than one search and yields all its
  // tags each time; distinct removes the repeats. For example, "slow", "fast", "slow" becomes
  // "fast", "slow".
  return tagAnnotations.asSequence()
    .flatMap { annotation -> AnnotatedElementsSearch.searchPsiMembers(annotation, fileScope).findAll().asSequence() }
    .flatMap { findAnnotationTagValues(it) }
    .filter { !it.isBlank() }
    .distinct().toList()
    .sorted()
}

/**
 * This reads all four annotation kinds on the member, whichever search found it. A null or
 * invalidated member yields nothing.
 */
private fun findAnnotationTagValues(member: PsiMember?): Sequence<String> {
  if (member == null || !member.isValid) return emptySequence()
  val uElement = member.toUElement(UDeclaration::class.java) ?: return emptySequence()
  return uElement.uAnnotations.asSequence()
    .filter {
      it.qualifiedName == JUNIT_TAGS_ANNOTATION ||
      it.qualifiedName == JUNIT_TAG_ANNOTATION ||
      it.qualifiedName == JUNIT_INCLUDE_TAGS_ANNOTATION ||
      it.qualifiedName == JUNIT_EXCLUDE_TAGS_ANNOTATION
    }
    .flatMap { annotation ->
      val attributeValue = annotation.findAttributeValue("value")
      // Call expressions are flattened recursively. Any other value is read as a single string.
      when (attributeValue) {
        is UCallExpression -> unwrapAttrCallExpressions(attributeValue)
        else -> unwrapSingleValue(attributeValue)
      }
    }
}

private fun unwrapSingleValue(attributeValue: UElement?): Sequence<String> {
  // Only injection hosts such as string literals are evaluated, so a tag given through a named
  // constant reference contributes nothing.
  if (attributeValue !is UInjectionHost) return emptySequence()
  val value = attributeValue.evaluateString() ?: return emptySequence()
  return sequenceOf(value)
}

/**
 * Nested calls are flattened at any depth. Named arguments count only when named value or unnamed;
 * any other name is skipped.
 */
private fun unwrapAttrCallExpressions(attributeValue: UCallExpression): Sequence<String> {
  return attributeValue.valueArguments.asSequence().flatMap {
    when (it) {
      is UCallExpression -> unwrapAttrCallExpressions(it)
      is UNamedExpression -> if (it.name == "value" || it.name == null) unwrapSingleValue(it.expression) else emptySequence()
      else -> unwrapSingleValue(it)
    }
  }
}
