// Stand-in for the IDE host API.
package com.intellij.patterns.uast

import com.intellij.patterns.ElementPattern
import com.intellij.patterns.ObjectPattern
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.StandardPatterns
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.expressions.UInjectionHost
import org.jetbrains.uast.getContainingUAnnotationEntry

/**
 * Private, so none of these patterns reads what withRequestedPsi stores, whereas the IDE's UAST
 * patterns read the requested PSI from a shared key.
 */
private val REQUESTED_PSI_KEY = Any()

/** Remembers the PSI element a UAST pattern is matched for. */
fun withRequestedPsi(context: ProcessingContext, element: PsiElement): ProcessingContext = context.apply { put(REQUESTED_PSI_KEY, element) }

private fun <T> condition(name: String, test: (T, ProcessingContext?) -> Boolean) = object : PatternCondition<T>(name) {
  override fun accepts(t: T, context: ProcessingContext?): Boolean = test(t, context)
}

fun uExpression(): UExpressionPattern = UExpressionPattern(emptyList())

fun callExpression(): UCallExpressionPattern = UCallExpressionPattern(emptyList())

/** String literals (any literal or other host when not [strict]). */
fun injectionHostUExpression(strict: Boolean = true): UExpressionPattern =
  uExpression().withCondition(condition("injectionHost") { e, _ -> e is UInjectionHost && (!strict || e.isString) })

class UExpressionPattern(conditions: List<PatternCondition<in UExpression>>) : ObjectPattern<UExpression>(UExpression::class.java, conditions) {
  fun withCondition(condition: PatternCondition<in UExpression>): UExpressionPattern = UExpressionPattern(plus(condition))

  /** An argument at [parameterIndex] of a call the pattern accepts. */
  fun callParameter(parameterIndex: Int, callPattern: ElementPattern<UCallExpression>): UExpressionPattern =
    withCondition(condition("callParameter") { e, context ->
      val call = e.uastParent as? UCallExpression
      call != null && callPattern.accepts(call, context ?: ProcessingContext()) && call.getArgumentForParameter(parameterIndex) == e
    })

  fun annotationParam(annotationQualifiedName: String, parameterName: String): UExpressionPattern =
    annotationParam(StandardPatterns.string().equalTo(annotationQualifiedName), parameterName)

  /** The value of attribute [parameterName] ("value" also for the unnamed one) of an annotation the pattern names. */
  fun annotationParam(annotationQualifiedName: ElementPattern<String>, parameterName: String): UExpressionPattern =
    withCondition(condition("annotationParam") { e, context ->
      val (annotation, name) = getContainingUAnnotationEntry(e) ?: return@condition false
      (name ?: "value") == parameterName && annotationQualifiedName.accepts(annotation.qualifiedName, context ?: ProcessingContext())
    })
}

class UCallExpressionPattern(conditions: List<PatternCondition<in UCallExpression>>) :
  ObjectPattern<UCallExpression>(UCallExpression::class.java, conditions) {
  private fun withCondition(condition: PatternCondition<in UCallExpression>) = UCallExpressionPattern(plus(condition))

  fun withMethodName(namePattern: ElementPattern<String>): UCallExpressionPattern =
    withCondition(condition("withMethodName") { call, context -> namePattern.accepts(call.methodName, context ?: ProcessingContext()) })

  /**
   * Only the single target of resolve() is tried; the IDE's pattern tries each target when a call
   * can resolve to several.
   */
  fun withAnyResolvedMethod(methodPattern: ElementPattern<out PsiMethod>): UCallExpressionPattern =
    withCondition(condition("withAnyResolvedMethod") { call, context ->
      call.resolve()?.let { methodPattern.accepts(it, context ?: ProcessingContext()) } ?: false
    })
}
