// Stand-in for the IDE host API.
package org.jetbrains.uast

import com.intellij.psi.*

/** A language-neutral view of a PSI element; the PSI is converted by the [UastLanguagePlugin]s. */
interface UElement {
  val sourcePsi: PsiElement?
  val javaPsi: PsiElement? get() = sourcePsi
  val uastParent: UElement?
  fun asRenderString(): String = sourcePsi?.text ?: ""
}

interface UResolvable {
  fun resolve(): PsiElement?
}

interface UExpression : UElement {
  /** The constant value, or null when it is not a constant. */
  fun evaluate(): Any? = null
}

interface UAnnotated : UElement {
  val uAnnotations: List<UAnnotation>
  fun findAnnotation(fqName: String): UAnnotation? = uAnnotations.firstOrNull { it.qualifiedName == fqName }
}

interface UDeclaration : UAnnotated {
  override val javaPsi: PsiModifierListOwner
  /** The element standing for the declaration (its name identifier). */
  val uastAnchor: UElement?
}

interface UFile : UElement {
  val classes: List<UClass>
}

interface UClass : UDeclaration {
  override val javaPsi: PsiClass
  val qualifiedName: String?
  val name: String?
  val fields: Array<UField>
  val uastSuperTypes: List<UTypeReferenceExpression>
  val comments: List<UComment>
}

interface UMethod : UDeclaration {
  override val javaPsi: PsiMethod
  val name: String
}

interface UVariable : UDeclaration {
  override val javaPsi: PsiVariable
  val name: String?
  val typeReference: UTypeReferenceExpression?
  val uastInitializer: UExpression?
}

interface UField : UVariable {
  override val javaPsi: PsiField
  override val name: String
}

interface ULocalVariable : UVariable

interface UParameter : UVariable

interface UComment : UElement {
  override val sourcePsi: PsiElement
  val text: String get() = sourcePsi.text
}

interface UTypeReferenceExpression : UExpression {
  val type: PsiType
  val qualifiedName: String?
}

interface UAnnotation : UElement {
  override val javaPsi: PsiAnnotation?
  val qualifiedName: String?
  /** The value of an attribute; null or "value" also name the unnamed one. */
  fun findAttributeValue(name: String?): UExpression?
}

interface UNamedExpression : UExpression {
  val name: String?
  val expression: UExpression
  override fun evaluate(): Any? = expression.evaluate()
}

interface ULiteralExpression : UExpression {
  val value: Any?
  val isString: Boolean get() = value is String
  override fun evaluate(): Any? = value
}

interface UPolyadicExpression : UExpression {
  val operands: List<UExpression>
  val operator: UastBinaryOperator
}

interface UBinaryExpression : UPolyadicExpression {
  val leftOperand: UExpression
  val rightOperand: UExpression
  override val operands: List<UExpression> get() = listOf(leftOperand, rightOperand)
}

interface UCallExpression : UExpression, UResolvable {
  val methodName: String?
  val kind: UastCallKind
  /** The receiver's type; for a call without receiver, the class it is made in. */
  val receiverType: PsiType?
  val valueArguments: List<UExpression>
  val valueArgumentCount: Int get() = valueArguments.size
  /**
   * Takes the i-th argument in written order; the platform maps arguments to the resolved method's
   * parameters, so named and vararg arguments can give a different result.
   */
  fun getArgumentForParameter(i: Int): UExpression? = valueArguments.getOrNull(i)
  override fun resolve(): PsiMethod?
}

interface UReferenceExpression : UExpression, UResolvable {
}

interface USimpleNameReferenceExpression : UReferenceExpression {
  val identifier: String
}

interface UQualifiedReferenceExpression : UReferenceExpression {
  val selector: UExpression
  val referenceNameElement: UElement?
}

/** A name identifier; its parent is the element it names. */
class UIdentifier(override val sourcePsi: PsiElement?, override val uastParent: UElement?) : UElement {
  val name: String get() = sourcePsi?.text ?: ""
  override fun equals(other: Any?): Boolean = other is UIdentifier && other.sourcePsi == sourcePsi
  override fun hashCode(): Int = sourcePsi.hashCode()
}

/**
 * Only ASSIGN, PLUS and PLUS_ASSIGN are shared constants, and of() returns them for their text;
 * any other text gives a new instance with no equals override, so two such results never compare
 * equal. The platform defines many more operator constants.
 */
class UastBinaryOperator(val text: String) {
  override fun toString(): String = text

  companion object {
    @JvmField val ASSIGN = UastBinaryOperator("=")
    @JvmField val PLUS = UastBinaryOperator("+")
    @JvmField val PLUS_ASSIGN = UastBinaryOperator("+=")
    @JvmField val OTHER = UastBinaryOperator("<other>")

    /** The operator written as [text]. */
    @JvmStatic
    fun of(text: String): UastBinaryOperator = listOf(ASSIGN, PLUS, PLUS_ASSIGN).firstOrNull { it.text == text } ?: UastBinaryOperator(text)
  }
}

class UastCallKind(val name: String) {
  override fun toString(): String = name

  companion object {
    @JvmField val METHOD_CALL = UastCallKind("method_call")
    @JvmField val CONSTRUCTOR_CALL = UastCallKind("constructor_call")
    @JvmField val NESTED_ARRAY_INITIALIZER = UastCallKind("array_initializer")
    @JvmField val NESTED_ANNOTATION = UastCallKind("nested_annotation")
  }
}

/** Converts the PSI of one language; the Java one is always there, others register. */
interface UastLanguagePlugin {
  fun convertElementWithParent(element: PsiElement, requiredType: Class<out UElement>?): UElement?

  companion object {
    private val registered = java.util.concurrent.CopyOnWriteArrayList<UastLanguagePlugin>()

    // The Java plugin comes first, then those registered, which happens only once KotlinLanguage
    // or GroovyLanguage is initialized; the platform reads plugins from an extension point.
    @JvmStatic
    fun getInstances(): List<UastLanguagePlugin> = listOf(org.jetbrains.uast.java.JavaUastLanguagePlugin) + registered

    @JvmStatic
    fun register(plugin: UastLanguagePlugin) {
      registered.addIfAbsent(plugin)
    }
  }
}
