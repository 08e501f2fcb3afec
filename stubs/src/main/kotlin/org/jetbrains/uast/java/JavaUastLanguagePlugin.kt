// Stand-in for the IDE host API.
package org.jetbrains.uast.java

import com.intellij.lang.java.JavaLanguage
import com.intellij.psi.*
import com.intellij.psi.impl.JavaConstantExpressionEvaluator
import org.jetbrains.uast.*
import org.jetbrains.uast.expressions.UInjectionHost

/** UAST over Java PSI; parents are found by converting the PSI parents (lists and modifier lists are skipped). */
object JavaUastLanguagePlugin : UastLanguagePlugin {
  override fun convertElementWithParent(element: PsiElement, requiredType: Class<out UElement>?): UElement? {
    if (!element.language.isKindOf(JavaLanguage.INSTANCE)) return null
    return convert(element, null)?.takeIf { requiredType == null || requiredType.isInstance(it) }
  }

  /**
   * Only the PSI kinds listed here are converted: any other expression becomes a bare unknown
   * expression, and statements, blocks and the rest give null, while the platform gives each of
   * these its own UAST type. A method call becomes a call element even when it is qualified,
   * whereas the platform wraps a qualified call in a qualified expression whose selector is the
   * call.
   */
  internal fun convert(e: PsiElement, parent: UElement?): UElement? = when (e) {
    is PsiClassOwner -> JavaUFile(e)
    is PsiClass -> JavaUClass(e, parent)
    is PsiMethod -> JavaUMethod(e, parent)
    is PsiField -> JavaUField(e, parent)
    is PsiLocalVariable -> JavaULocalVariable(e, parent)
    is PsiParameter -> JavaUParameter(e, parent)
    is PsiAnnotation -> JavaUAnnotation(e, parent)
    is PsiNameValuePair -> JavaUNamedExpression(e, parent)
    is PsiLiteralExpression -> JavaULiteralExpression(e, parent)
    is PsiAssignmentExpression -> JavaUAssignmentExpression(e, parent)
    is PsiBinaryExpression -> JavaUBinaryExpression(e, parent)
    is PsiPolyadicExpression -> JavaUPolyadicExpression(e, parent)
    is PsiMethodCallExpression -> JavaUCallExpression(e, parent)
    is PsiArrayInitializerMemberValue -> JavaUArrayInitializer(e, parent)
    is PsiReferenceExpression ->
      if (e.qualifierExpression != null) JavaUQualifiedReferenceExpression(e, parent) else JavaUSimpleNameReferenceExpression(e, e, parent)
    is PsiIdentifier -> UIdentifier(e, parent ?: parentOf(e))
    is PsiComment -> JavaUComment(e, parent)
    is PsiExpression -> JavaUUnknownExpression(e, parent)
    else -> null
  }

  /**
   * Statements and blocks are not converted, so this walk passes over them: an expression in a
   * method body gets the method as its parent, where the platform gives a block expression.
   */
  internal fun parentOf(psi: PsiElement): UElement? {
    if (psi is PsiFile) return null
    var p = psi.parent
    while (p != null) {
      p.toUElement()?.let { return it }
      if (p is PsiFile) return null
      p = p.parent
    }
    return null
  }

  internal fun expression(e: PsiElement?, parent: UElement): UExpression? =
    e?.let { if (it is PsiAnnotation) JavaUNestedAnnotation(it, parent) else convert(it, parent) as? UExpression ?: JavaUUnknownExpression(it, parent) }
}

abstract class JavaUElement(final override val sourcePsi: PsiElement, private val givenParent: UElement?) : UElement {
  override val uastParent: UElement? by lazy { givenParent ?: JavaUastLanguagePlugin.parentOf(sourcePsi) }
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass && (other as UElement).sourcePsi == sourcePsi
  override fun hashCode(): Int = sourcePsi.hashCode()
  override fun toString(): String = javaClass.simpleName + ":" + sourcePsi.text
}

abstract class JavaUExpression(psi: PsiElement, parent: UElement?) : JavaUElement(psi, parent), UExpression {
  override fun evaluate(): Any? = (sourcePsi as? PsiExpression)?.let { JavaConstantExpressionEvaluator.computeConstantExpression(it, false) }
}

class JavaUUnknownExpression(psi: PsiElement, parent: UElement?) : JavaUExpression(psi, parent)

class JavaUFile(override val sourcePsi: PsiClassOwner) : UFile {
  override val uastParent: UElement? get() = null
  override val classes: List<UClass> get() = sourcePsi.classes.map { JavaUClass(it, this) }
  override fun equals(other: Any?): Boolean = other is JavaUFile && other.sourcePsi == sourcePsi
  override fun hashCode(): Int = sourcePsi.hashCode()
}

abstract class JavaUDeclaration(psi: PsiModifierListOwner, parent: UElement?) : JavaUElement(psi, parent), UDeclaration {
  override val uAnnotations: List<UAnnotation> get() = javaPsi.annotations.map { JavaUAnnotation(it, null) }
  override val uastAnchor: UElement? get() = (sourcePsi as? PsiNameIdentifierOwner)?.nameIdentifier?.let { UIdentifier(it, this) }
}

class JavaUClass(override val javaPsi: PsiClass, parent: UElement?) : JavaUDeclaration(javaPsi, parent), UClass {
  override val qualifiedName: String? get() = javaPsi.qualifiedName
  override val name: String? get() = javaPsi.name
  override val fields: Array<UField> get() = javaPsi.fields.map { JavaUField(it, this) }.toTypedArray()
  override val uastSuperTypes: List<UTypeReferenceExpression> get() = javaPsi.superTypes.map { JavaUTypeReferenceExpression(it, this) }

  /** Comments inside the class and those right before it. */
  override val comments: List<UComment>
    get() = (generateSequence(javaPsi.prevSibling) { it.prevSibling }.takeWhile { it is PsiComment || it.text.isBlank() }.toList().reversed() +
             javaPsi.children).filterIsInstance<PsiComment>().map { JavaUComment(it, this) }
}

class JavaUMethod(override val javaPsi: PsiMethod, parent: UElement?) : JavaUDeclaration(javaPsi, parent), UMethod {
  override val name: String get() = javaPsi.name
}

abstract class JavaUVariable(override val javaPsi: PsiVariable, parent: UElement?) : JavaUDeclaration(javaPsi, parent), UVariable {
  override val name: String? get() = javaPsi.name
  override val typeReference: UTypeReferenceExpression? get() = JavaUTypeReferenceExpression(javaPsi.type, this)
  override val uastInitializer: UExpression? get() = JavaUastLanguagePlugin.expression(javaPsi.initializer, this)
}

class JavaUField(override val javaPsi: PsiField, parent: UElement?) : JavaUVariable(javaPsi, parent), UField {
  override val name: String get() = javaPsi.name
}

class JavaULocalVariable(psi: PsiLocalVariable, parent: UElement?) : JavaUVariable(psi, parent), ULocalVariable

class JavaUParameter(psi: PsiParameter, parent: UElement?) : JavaUVariable(psi, parent), UParameter

class JavaUComment(override val sourcePsi: PsiComment, override val uastParent: UElement?) : UComment

class JavaUTypeReferenceExpression(override val type: PsiType, override val uastParent: UElement?) : UTypeReferenceExpression {
  override val sourcePsi: PsiElement? get() = null
  override val qualifiedName: String? get() = (type as? PsiClassType)?.let { it.resolve()?.qualifiedName ?: it.canonicalText }
  override fun asRenderString(): String = type.canonicalText
}

class JavaUAnnotation(override val javaPsi: PsiAnnotation, parent: UElement?) : JavaUElement(javaPsi, parent), UAnnotation {
  override val qualifiedName: String? get() = javaPsi.qualifiedName
  /**
   * Looks only at attributes written in the annotation, so an omitted attribute gives null here,
   * whereas the platform falls back to the default value declared in the annotation type.
   */
  override fun findAttributeValue(name: String?): UExpression? =
    javaPsi.parameterList.attributes.firstOrNull { (it.name ?: "value") == (name ?: "value") }
      ?.let { pair -> JavaUastLanguagePlugin.expression(pair.value, JavaUNamedExpression(pair, this)) }
}

class JavaUNamedExpression(psi: PsiNameValuePair, parent: UElement?) : JavaUElement(psi, parent), UNamedExpression {
  override val name: String? = psi.name
  override val expression: UExpression get() = JavaUastLanguagePlugin.expression((sourcePsi as PsiNameValuePair).value, this)!!
}

class JavaULiteralExpression(psi: PsiLiteralExpression, parent: UElement?) : JavaUExpression(psi, parent), ULiteralExpression, UInjectionHost {
  override val value: Any? get() = (sourcePsi as PsiLiteralExpression).value
  override val isString: Boolean get() = value is String
  override val psiLanguageInjectionHost: PsiLanguageInjectionHost get() = sourcePsi as PsiLanguageInjectionHost
  override fun evaluate(): Any? = value
}

open class JavaUPolyadicExpression(psi: PsiPolyadicExpression, parent: UElement?) : JavaUExpression(psi, parent), UPolyadicExpression {
  override val operands: List<UExpression> get() = (sourcePsi as PsiPolyadicExpression).operands.map { JavaUastLanguagePlugin.expression(it, this)!! }
  override val operator: UastBinaryOperator get() = UastBinaryOperator.of((sourcePsi as PsiPolyadicExpression).operationSign)
}

class JavaUBinaryExpression(psi: PsiBinaryExpression, parent: UElement?) : JavaUPolyadicExpression(psi, parent), UBinaryExpression {
  override val leftOperand: UExpression get() = operands[0]
  override val rightOperand: UExpression get() = operands[1]
  override val operands: List<UExpression> get() = super<JavaUPolyadicExpression>.operands
}

class JavaUAssignmentExpression(private val psi: PsiAssignmentExpression, parent: UElement?) : JavaUExpression(psi, parent), UBinaryExpression {
  override val leftOperand: UExpression get() = JavaUastLanguagePlugin.expression(psi.lExpression, this)!!
  override val rightOperand: UExpression get() = JavaUastLanguagePlugin.expression(psi.rExpression, this)!!
  override val operator: UastBinaryOperator get() = UastBinaryOperator.of(psi.operationSign)
}

class JavaUCallExpression(private val psi: PsiMethodCallExpression, parent: UElement?) : JavaUExpression(psi, parent), UCallExpression {
  override val methodName: String? get() = psi.methodExpression.referenceName
  override val kind: UastCallKind get() = UastCallKind.METHOD_CALL
  /**
   * Only reference and call qualifiers yield a type; any other qualifier, such as a literal or a
   * new expression, gives null, where the platform uses the qualifier expression's type.
   */
  override val receiverType: PsiType?
    get() {
      val qualifier = psi.methodExpression.qualifierExpression
        ?: return generateSequence(psi.parent) { it.parent }.filterIsInstance<PsiClass>().firstOrNull()?.let { PsiClassType(it) }
      return when (qualifier) {
        is PsiReferenceExpression -> when (val target = qualifier.resolve()) {
          is PsiVariable -> target.type
          is PsiClass -> PsiClassType(target)
          else -> null
        }
        is PsiMethodCallExpression -> qualifier.resolveMethod()?.returnType
        else -> null
      }
    }
  override val valueArguments: List<UExpression> get() = psi.argumentList.expressions.map { JavaUastLanguagePlugin.expression(it, this)!! }
  override fun resolve(): PsiMethod? = psi.resolveMethod()
}

/** `{a, b}` in an annotation: a call of kind NESTED_ARRAY_INITIALIZER. */
class JavaUArrayInitializer(private val psi: PsiArrayInitializerMemberValue, parent: UElement?) : JavaUExpression(psi, parent), UCallExpression {
  override val methodName: String? get() = null
  override val kind: UastCallKind get() = UastCallKind.NESTED_ARRAY_INITIALIZER
  override val receiverType: PsiType? get() = null
  override val valueArguments: List<UExpression> get() = psi.initializers.map { JavaUastLanguagePlugin.expression(it, this)!! }
  override fun resolve(): PsiMethod? = null
}

/** An annotation as an attribute value, e.g. `@Tags({@Tag("a")})`: a call whose arguments are its attributes. */
class JavaUNestedAnnotation(private val psi: PsiAnnotation, parent: UElement?) : JavaUExpression(psi, parent), UCallExpression {
  override val methodName: String? get() = null
  override val kind: UastCallKind get() = UastCallKind.NESTED_ANNOTATION
  override val receiverType: PsiType? get() = null
  override val valueArguments: List<UExpression> get() = psi.parameterList.attributes.map { JavaUNamedExpression(it, this) }
  override fun resolve(): PsiMethod? = null
}

class JavaUSimpleNameReferenceExpression(psi: PsiElement, private val reference: PsiReferenceExpression, parent: UElement?) :
  JavaUExpression(psi, parent), USimpleNameReferenceExpression {
  override val identifier: String get() = reference.referenceName
  override fun resolve(): PsiElement? = reference.resolve()
  override fun evaluate(): Any? = JavaConstantExpressionEvaluator.computeConstantExpression(reference, false)
}

class JavaUQualifiedReferenceExpression(private val psi: PsiReferenceExpression, parent: UElement?) :
  JavaUExpression(psi, parent), UQualifiedReferenceExpression {
  private val nameElement: PsiElement get() = psi.lastChild
  override val selector: UExpression get() = JavaUSimpleNameReferenceExpression(nameElement, psi, this)
  override val referenceNameElement: UElement? get() = UIdentifier(nameElement, this)
  override fun resolve(): PsiElement? = psi.resolve()
}
