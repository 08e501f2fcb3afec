/*
 * Collects the distinct group names declared in the groups attribute of TestNG @Test annotations
 * in project sources, cached per project until any PSI change. findAllGroups narrows the search to
 * files containing the word groups. findAnnotationGroupValues then reads each annotated member's
 * attribute through UAST.
 */
package com.intellij.selenium.jvm.testng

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
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.expressions.UInjectionHost
import org.jetbrains.uast.toUElement

const val TESTNG_TEST_ANNOTATION = "org.testng.annotations.Test"

fun getTestNgGroups(project: Project): Collection<String> {
  return CachedValuesManager.getManager(project).getCachedValue(project) {
    CachedValueProvider.Result.createSingleDependency(findAllGroups(project), PsiModificationTracker.MODIFICATION_COUNT)
  }
}


private fun findAllGroups(project: Project): Collection<String> {
  // Without the TestNG annotation class in scope there can be no groups, so the search ends with
  // an empty list.
  val testAnnotationClass = JavaPsiFacade.getInstance(project).findClass(TESTNG_TEST_ANNOTATION, GlobalSearchScope.allScope(project)) ?: return emptyList()
  val projectScope = GlobalSearchScope.projectScope(project)
  // Only files containing the word "groups" can declare TestNG groups
  val containingFiles = CacheManager.getInstance(project).getVirtualFilesWithWord("groups", UsageSearchContext.ANY.toShort(), projectScope, true)
  if (containingFiles.isEmpty()) return emptyList()
  val searchScope = GlobalSearchScope.filesScope(project, containingFiles.toList())
  val groups = mutableListOf<String>()
  AnnotatedElementsSearch.searchPsiMembers(testAnnotationClass, searchScope).forEach { member ->
    findAnnotationGroupValues(member).filter { it.isNotBlank() }.forEach { groups += it }
  }
  // Duplicates across members are removed and the names sorted, e.g. [smoke, api, smoke] becomes
  // [api, smoke].
  return groups.distinct().sorted()
}

private fun findAnnotationGroupValues(member: PsiMember?): Sequence<String> {
  if (member == null || !member.isValid) return emptySequence()
  val uMember = member.toUElement(UDeclaration::class.java) ?: return emptySequence()
  return uMember.uAnnotations.asSequence().filter { it.qualifiedName == TESTNG_TEST_ANNOTATION }.flatMap { uTestAnnotation ->
    val groups = uTestAnnotation.findAttributeValue("groups")
    // An array initializer such as {"a", "b"} is a call expression whose arguments are evaluated
    // one by one, while a single string is an injection host; values that don't evaluate to a
    // string are dropped.
    when (groups) {
      is UCallExpression -> groups.valueArguments.asSequence().mapNotNull { UastUtils.evaluateString(it) }
      is UInjectionHost -> UastUtils.evaluateString(groups)?.let { sequenceOf(it) } ?: emptySequence()
      else -> emptySequence()
    }
  }
}
