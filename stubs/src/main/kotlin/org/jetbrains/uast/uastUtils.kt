// Stand-in for the IDE host API.
package org.jetbrains.uast

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiParameter

fun PsiElement?.toUElement(): UElement? {
  if (this == null) return null
  return UastLanguagePlugin.getInstances().firstNotNullOfOrNull { it.convertElementWithParent(this, null) }
}

fun <T : UElement> PsiElement?.toUElement(cls: Class<out T>): T? = cls.cast(toUElement()?.takeIf { cls.isInstance(it) })

inline fun <reified T : UElement> PsiElement?.toUElementOfType(): T? = toUElement() as? T

inline fun <reified T : UElement> PsiElement?.toUElementOfExpectedTypes(): T? = toUElement() as? T

/** The nearest UAST parent of the PSI element (the element itself too unless [strict]) that is a [T]. */
inline fun <reified T : UElement> PsiElement?.getUastParentOfType(strict: Boolean = false): T? =
  findContaining(if (strict) this?.parent else this, T::class.java)

fun <T : UElement> findContaining(element: PsiElement?, cls: Class<T>): T? {
  var psi = element
  while (psi != null) {
    val u = psi.toUElement()
    if (cls.isInstance(u)) return cls.cast(u)
    if (psi is PsiFile) return null
    psi = psi.parent
  }
  return null
}

fun <T : UElement> UElement.getParentOfType(cls: Class<out T>, strict: Boolean = true): T? {
  var element: UElement? = if (strict) uastParent else this
  while (element != null) {
    if (cls.isInstance(element)) return cls.cast(element)
    element = element.uastParent
  }
  return null
}

inline fun <reified T : UElement> UElement.getParentOfType(strict: Boolean = true): T? = getParentOfType(T::class.java, strict)

fun UElement.isUastChildOf(probablyParent: UElement?, strict: Boolean = false): Boolean {
  if (probablyParent == null) return false
  var element: UElement? = if (strict) uastParent else this
  while (element != null) {
    if (element == probablyParent) return true
    element = element.uastParent
  }
  return false
}

fun UExpression.evaluateString(): String? = evaluate() as? String

val UElement?.sourcePsiElement: PsiElement? get() = this?.sourcePsi

/** The call this element is (or is an argument of), looking at most [searchLimit] parents up. */
fun UElement?.getUCallExpression(searchLimit: Int = Int.MAX_VALUE): UCallExpression? {
  var element = this
  var steps = 0
  while (element != null && steps <= searchLimit) {
    if (element is UCallExpression) return element
    if (element is UQualifiedReferenceExpression && element.selector is UCallExpression) return element.selector as UCallExpression
    if (element is UDeclaration || element is UFile) return null
    element = element.uastParent
    steps++
  }
  return null
}

/** The annotation an attribute value belongs to, with the attribute's name (null when it is the unnamed one). */
fun getContainingUAnnotationEntry(uElement: UElement?): Pair<UAnnotation, String?>? {
  var element = uElement
  var name: String? = null
  while (element != null) {
    when (element) {
      is UAnnotation -> return element to name
      is UNamedExpression -> name = element.name
      !is UExpression -> return null
    }
    element = element.uastParent
  }
  return null
}

/** The parameter of the resolved method the argument is passed to (the last one takes the rest of varargs). */
fun UCallExpression.getParameterForArgument(arg: UExpression): PsiParameter? {
  val parameters = resolve()?.parameterList?.parameters ?: return null
  val index = valueArguments.indexOf(arg)
  if (index < 0 || parameters.isEmpty()) return null
  return parameters.getOrNull(index) ?: parameters.last().takeIf { resolve()?.isVarArgs == true }
}

/** The declaration (or other element) an identifier names. */
fun getUParentForIdentifier(identifier: PsiElement): UElement? = (identifier.toUElement() as? UIdentifier)?.uastParent

/** The annotation whose name the identifier is. */
fun getUParentForAnnotationIdentifier(identifier: PsiElement): UElement? = getUParentForIdentifier(identifier) as? UAnnotation

object UastUtils {
  @JvmStatic
  fun evaluateString(expression: UExpression?): String? = expression?.evaluateString()

  @JvmStatic
  fun getTextRange(element: UElement): TextRange? = element.sourcePsi?.textRange

  @JvmStatic
  fun getUParentForIdentifier(identifier: PsiElement): UElement? = org.jetbrains.uast.getUParentForIdentifier(identifier)
}
