// Stand-in for the IDE host API.
package org.jetbrains.uast.kotlin

import com.intellij.psi.*
import org.jetbrains.kotlin.idea.KotlinLanguage
import org.jetbrains.kotlin.psi.*
import org.jetbrains.uast.*
import org.jetbrains.uast.java.JavaUastLanguagePlugin

/** UAST over the hand-built Kotlin PSI: files, classes, properties of class bodies, annotations, literals, calls, comments. */
object KotlinUastLanguagePlugin : UastLanguagePlugin {
  override fun convertElementWithParent(element: PsiElement, requiredType: Class<out UElement>?): UElement? {
    if (!element.language.isKindOf(KotlinLanguage)) return null
    return convert(element, null)?.takeIf { requiredType == null || requiredType.isInstance(it) }
  }

  internal fun convert(e: PsiElement?, parent: UElement?): UElement? = when {
    e is KtFile -> KotlinUFile(e)
    e is KtClassOrObject -> KotlinUClass(e, parent)
    // Only properties directly in a class body are converted; top-level and local properties give
    // null, though the platform converts them to fields and local variables.
    e is KtProperty && e.parent is KtClassBody -> KotlinUField(e, parent)
    e is KtAnnotationEntry -> KotlinUAnnotation(e, parent)
    e is KtValueArgument -> KotlinUNamedExpression(e, parent)
    e is KtStringTemplateExpression -> KotlinULiteralExpression(e, parent)
    e is KtCallExpression -> KotlinUCallExpression(e, parent)
    e is PsiComment -> KotlinUComment(e, parent)
    e != null && (e.parent as? KtDeclaration)?.nameIdentifier == e -> UIdentifier(e, parent ?: convert(e.parent, null))
    else -> null
  }

  internal fun expression(e: PsiElement?, parent: UElement): UExpression? = convert(e, parent) as? UExpression
}

/**
 * Asking a Kotlin class or field for its Java PSI always throws in this stub, while the platform
 * supplies light classes and fields.
 */
private fun noLightClass(): Nothing = throw UnsupportedOperationException("The stand-in has no Java view of Kotlin declarations")

abstract class KotlinUElement(final override val sourcePsi: PsiElement, private val givenParent: UElement?) : UElement {
  override val uastParent: UElement? by lazy { givenParent ?: JavaUastLanguagePlugin.parentOf(sourcePsi) }
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass && (other as UElement).sourcePsi == sourcePsi
  override fun hashCode(): Int = sourcePsi.hashCode()
}

class KotlinUFile(override val sourcePsi: KtFile) : UFile {
  override val uastParent: UElement? get() = null
  override val classes: List<UClass> get() = sourcePsi.declarations.filterIsInstance<KtClassOrObject>().map { KotlinUClass(it, this) }
  override fun equals(other: Any?): Boolean = other is KotlinUFile && other.sourcePsi == sourcePsi
  override fun hashCode(): Int = sourcePsi.hashCode()
}

abstract class KotlinUDeclaration(private val psi: KtDeclaration, parent: UElement?) : KotlinUElement(psi, parent), UDeclaration {
  override val uAnnotations: List<UAnnotation> get() = psi.annotationEntries.map { KotlinUAnnotation(it, this) }
  override val uastAnchor: UElement? get() = UIdentifier(psi.nameIdentifier, this)
}

class KotlinUClass(private val psi: KtClassOrObject, parent: UElement?) : KotlinUDeclaration(psi, parent), UClass {
  override val javaPsi: PsiClass get() = noLightClass()
  override val qualifiedName: String? get() = psi.fqName?.asString()
  override val name: String? get() = psi.name
  override val fields: Array<UField> get() = (psi.body?.declarations ?: emptyList()).filterIsInstance<KtProperty>().map { KotlinUField(it, this) }.toTypedArray()
  override val uastSuperTypes: List<UTypeReferenceExpression> get() = psi.superTypeNames.map { KotlinUTypeReferenceExpression(it, this) }

  /** Comments right before the class and those in it. */
  override val comments: List<UComment>
    get() = (generateSequence(psi.prevSibling) { it.prevSibling }.takeWhile { it is PsiComment || it.text.isBlank() }.toList().reversed() +
             psi.children + (psi.body?.children ?: emptyArray())).filterIsInstance<PsiComment>().map { KotlinUComment(it, this) }
}

class KotlinUField(private val psi: KtProperty, parent: UElement?) : KotlinUDeclaration(psi, parent), UField {
  override val javaPsi: PsiField get() = noLightClass()
  override val name: String get() = psi.name
  override val typeReference: UTypeReferenceExpression? get() = psi.typeQualifiedName?.let { KotlinUTypeReferenceExpression(it, this) }
  override val uastInitializer: UExpression? get() = KotlinUastLanguagePlugin.expression(psi.initializer, this)
}

class KotlinUComment(override val sourcePsi: PsiComment, override val uastParent: UElement?) : UComment

class KotlinUTypeReferenceExpression(override val qualifiedName: String, override val uastParent: UElement?) : UTypeReferenceExpression {
  override val sourcePsi: PsiElement? get() = null
  override val type: PsiType get() = PsiClassType(qualifiedName, null)
}

class KotlinUAnnotation(private val psi: KtAnnotationEntry, parent: UElement?) : KotlinUElement(psi, parent), UAnnotation {
  override val javaPsi: PsiAnnotation? get() = null
  override val qualifiedName: String? get() = psi.qualifiedName
  override fun findAttributeValue(name: String?): UExpression? =
    psi.valueArguments.firstOrNull { (it.name ?: "value") == (name ?: "value") }
      ?.let { KotlinUastLanguagePlugin.expression(it.expression, KotlinUNamedExpression(it, this)) }
}

class KotlinUNamedExpression(private val psi: KtValueArgument, parent: UElement?) : KotlinUElement(psi, parent), UNamedExpression {
  override val name: String? get() = psi.name
  override val expression: UExpression get() = KotlinUastLanguagePlugin.expression(psi.expression, this)!!
}

/**
 * This is not an injection host here, so the string evaluator and the concatenation facade pass
 * over Kotlin strings, unlike the platform's string templates.
 */
class KotlinULiteralExpression(private val psi: KtStringTemplateExpression, parent: UElement?) : KotlinUElement(psi, parent), ULiteralExpression {
  override val value: Any? get() = psi.value
}

/**
 * This never resolves and has no receiver type, unlike the platform, which resolves Kotlin calls
 * to their methods.
 */
class KotlinUCallExpression(private val psi: KtCallExpression, parent: UElement?) : KotlinUElement(psi, parent), UCallExpression {
  override val methodName: String? get() = psi.calleeName
  override val kind: UastCallKind get() = UastCallKind.METHOD_CALL
  override val receiverType: PsiType? get() = null
  override val valueArguments: List<UExpression> get() = psi.valueArguments.mapNotNull { KotlinUastLanguagePlugin.expression(it, this) }
  override fun resolve(): PsiMethod? = null
}
