// Stand-in for the IDE host API.
package com.intellij.psi.impl.java

import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.lang.jvm.annotation.JvmAnnotationAttribute
import com.intellij.lang.jvm.annotation.JvmAnnotationConstantValue
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*
import com.intellij.psi.impl.JavaConstantExpressionEvaluator
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.PsiFileImpl
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry
import com.intellij.psi.impl.source.tree.LeafPsiElement

// Hand-built Java PSI (no parser): each node's text is its children's text; tokens are leaves. Tests build trees
// from these, resolving references and calls by hand (the target is given). In a Groovy file they stand for Groovy PSI.

abstract class JavaPsiElementImpl : PsiElementBase() {
  override fun getLanguage(): Language = (containingFile as? PsiClassOwner)?.language ?: JavaLanguage.INSTANCE
  protected fun token(text: String): PsiElement = add(LeafPsiElement(null, text))
  protected fun addJoined(elements: List<PsiElement>, separator: String) =
    elements.forEachIndexed { i, e -> if (i > 0) token(separator); add(e) }
}

class PsiIdentifierImpl(name: String) : LeafPsiElement(null, name), PsiIdentifier

/** A comment, e.g. `// page_url = https://example.com` (put it in a file or class; it is in the class's UAST comments); URLs in it are web references. */
class PsiCommentImpl(text: String) : LeafPsiElement(null, text), PsiComment {
  override fun getReferences(): Array<PsiReference> = ReferenceProvidersRegistry.getReferencesFromProviders(this)
}

class PsiJavaFileImpl : PsiFileImpl, PsiJavaFile {
  private val packageName: String

  constructor(project: Project, file: VirtualFile, packageName: String = "") : super(project, file, JavaLanguage.INSTANCE) {
    this.packageName = packageName
    init()
  }

  constructor(project: Project, name: String, packageName: String = "") : super(project, name, JavaLanguage.INSTANCE) {
    this.packageName = packageName
    init()
  }

  private fun init() {
    if (packageName.isNotEmpty()) add(LeafPsiElement(null, "package $packageName;\n"))
    JavaPsiFacade.getInstance(project).registerFile(this)
  }

  override fun getClasses(): Array<PsiClass> = children.filterIsInstance<PsiClass>().toTypedArray()
}

class PsiModifierListImpl(annotations: List<PsiAnnotation>, private val modifiers: Set<String>) : JavaPsiElementImpl(), PsiModifierList {
  init {
    annotations.forEach { add(it); token(" ") }
    modifiers.forEach { token("$it ") }
  }

  override fun getAnnotations(): Array<PsiAnnotation> = children.filterIsInstance<PsiAnnotation>().toTypedArray()
  override fun findAnnotation(qualifiedName: String): PsiAnnotation? = annotations.firstOrNull { it.qualifiedName == qualifiedName }
  /**
   * Only the modifiers passed in count; the IDE's list also reports implied ones, such as public
   * and abstract on an interface method, which only hasExplicitModifier leaves out.
   */
  override fun hasModifierProperty(name: String): Boolean = name in modifiers
}

/** `@Name(attributes)`; the short name is an identifier child. */
class PsiAnnotationImpl(private val qualifiedName: String, vararg attributes: PsiNameValuePair) : JavaPsiElementImpl(), PsiAnnotation {
  private val parameterList = PsiAnnotationParameterListImpl(attributes.toList())

  init {
    token("@")
    add(PsiIdentifierImpl(qualifiedName.substringAfterLast('.')))
    add(parameterList)
  }

  override fun getQualifiedName(): String = qualifiedName
  override fun getParameterList(): PsiAnnotationParameterList = parameterList
  /**
   * An attribute that is not written gives null here; the IDE's findAttributeValue then falls back
   * to the default declared in the annotation type.
   */
  override fun findAttributeValue(attributeName: String?): PsiAnnotationMemberValue? =
    parameterList.attributes.firstOrNull { (it.name ?: "value") == (attributeName ?: "value") }?.value
  override fun getAttributes(): List<JvmAnnotationAttribute> = parameterList.attributes.toList()
}

class PsiAnnotationParameterListImpl(attributes: List<PsiNameValuePair>) : JavaPsiElementImpl(), PsiAnnotationParameterList {
  init {
    if (attributes.isNotEmpty()) {
      token("(")
      addJoined(attributes, ", ")
      token(")")
    }
  }

  override fun getAttributes(): Array<PsiNameValuePair> = children.filterIsInstance<PsiNameValuePair>().toTypedArray()
}

/** `name = value`, or only `value` when the name is null. */
class PsiNameValuePairImpl(private val name: String?, private val value: PsiAnnotationMemberValue) : JavaPsiElementImpl(), PsiNameValuePair {
  init {
    if (name != null) {
      add(PsiIdentifierImpl(name))
      token(" = ")
    }
    add(value)
  }

  override fun getName(): String? = name
  override fun getValue(): PsiAnnotationMemberValue = value
  override fun getAttributeName(): String = name ?: "value"
  /**
   * Only constant expressions give a value here, and arrays, class literals and nested annotations
   * give null, where the IDE describes those too.
   */
  override fun getAttributeValue(): JvmAnnotationConstantValue? =
    (value as? PsiExpression)?.let { JavaConstantExpressionEvaluator.computeConstantExpression(it, false) }
      ?.let { constant -> JvmAnnotationConstantValue { constant } }
}

class PsiArrayInitializerMemberValueImpl(vararg values: PsiAnnotationMemberValue) : JavaPsiElementImpl(), PsiArrayInitializerMemberValue {
  init {
    token("{")
    addJoined(values.toList(), ", ")
    token("}")
  }

  override fun getInitializers(): Array<PsiAnnotationMemberValue> = children.filterIsInstance<PsiAnnotationMemberValue>().toTypedArray()
}

/** A literal from its source text, e.g. `"div"`, `42`, `true`; string literals are injection hosts. */
class PsiLiteralExpressionImpl(text: String) : JavaPsiElementImpl(), PsiLiteralExpression, PsiLanguageInjectionHost,
  com.intellij.model.psi.PsiExternalReferenceHost {
  init {
    setText(text)
  }

  override fun getValue(): Any? {
    val text = text
    // Only decimal text is read: "010" gives 10 where Java gives 8, "0x10" and "1_000" give null
    // where Java gives 16 and 1000, and "1.5f" gives the Double 1.5 where the IDE gives a Float.
    return when {
      text.length >= 2 && text.startsWith("\"") && text.endsWith("\"") -> unescape(text.substring(1, text.length - 1))
      text.length >= 3 && text.startsWith("'") -> unescape(text.substring(1, text.length - 1)).singleOrNull()
      text == "true" || text == "false" -> text.toBoolean()
      text == "null" -> null
      text.endsWith("L") || text.endsWith("l") -> text.dropLast(1).toLongOrNull()
      else -> text.toIntOrNull() ?: text.toDoubleOrNull()
    }
  }

  override fun getReferences(): Array<PsiReference> = ReferenceProvidersRegistry.getReferencesFromProviders(this)
  override fun isValidHost(): Boolean = text.startsWith("\"")
  override fun updateText(text: String): PsiLanguageInjectionHost =
    if (parent == null) apply { setText(text) } else replace(PsiLiteralExpressionImpl(text)) as PsiLanguageInjectionHost
  override fun createLiteralTextEscaper(): LiteralTextEscaper<out PsiLanguageInjectionHost> = LiteralTextEscaper.createSimple(this)

  companion object {
    /** A string literal holding the value. */
    @JvmStatic
    fun string(value: String): PsiLiteralExpressionImpl =
      PsiLiteralExpressionImpl("\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"")

    private fun unescape(s: String): String {
      val out = StringBuilder()
      var i = 0
      while (i < s.length) {
        val c = s[i++]
        if (c != '\\' || i == s.length) out.append(c)
        else when (val e = s[i++]) {
          'n' -> out.append('\n')
          't' -> out.append('\t')
          else -> out.append(e)
        }
      }
      return out.toString()
    }
  }
}

/** `qualifier.name`, resolving to the target given. */
class PsiReferenceExpressionImpl @JvmOverloads constructor(
  private val name: String,
  private val qualifier: PsiExpression? = null,
  private val target: PsiElement? = null,
) : JavaPsiElementImpl(), PsiReferenceExpression {
  init {
    if (qualifier != null) {
      add(qualifier)
      token(".")
    }
    add(PsiIdentifierImpl(name))
  }

  override fun getReferenceName(): String = name
  override fun getQualifierExpression(): PsiExpression? = qualifier
  override fun resolve(): PsiElement? = target
}

class PsiExpressionListImpl(expressions: List<PsiExpression>) : JavaPsiElementImpl(), PsiExpressionList {
  init {
    token("(")
    addJoined(expressions, ", ")
    token(")")
  }

  override fun getExpressions(): Array<PsiExpression> = children.filterIsInstance<PsiExpression>().toTypedArray()
}

/** `qualifier.name(arguments)`, resolving to the method given. */
class PsiMethodCallExpressionImpl(private val methodExpression: PsiReferenceExpression, arguments: List<PsiExpression>) :
  JavaPsiElementImpl(), PsiMethodCallExpression {
  private val argumentList = PsiExpressionListImpl(arguments)

  constructor(qualifier: PsiExpression?, name: String, method: PsiMethod?, vararg arguments: PsiExpression) :
    this(PsiReferenceExpressionImpl(name, qualifier, method), arguments.toList())

  init {
    add(methodExpression)
    add(argumentList)
  }

  override fun getMethodExpression(): PsiReferenceExpression = methodExpression
  override fun getArgumentList(): PsiExpressionList = argumentList
  override fun resolveMethod(): PsiMethod? = methodExpression.resolve() as? PsiMethod
}

/** Operands joined by an operator, e.g. a string concatenation `"a" + B + "c"`. */
open class PsiPolyadicExpressionImpl(private val sign: String, vararg operands: PsiExpression) : JavaPsiElementImpl(), PsiPolyadicExpression {
  init {
    addJoined(operands.toList(), " $sign ")
  }

  override fun getOperands(): Array<PsiExpression> = children.filterIsInstance<PsiExpression>().toTypedArray()
  override fun getOperationSign(): String = sign
}

class PsiBinaryExpressionImpl(left: PsiExpression, sign: String, right: PsiExpression) : PsiPolyadicExpressionImpl(sign, left, right), PsiBinaryExpression

class PsiAssignmentExpressionImpl(private val left: PsiExpression, private val sign: String, private val right: PsiExpression) :
  JavaPsiElementImpl(), PsiAssignmentExpression {
  init {
    add(left)
    token(" $sign ")
    add(right)
  }

  override fun getLExpression(): PsiExpression = left
  override fun getRExpression(): PsiExpression = right
  override fun getOperationSign(): String = sign
}

class PsiTypeElementImpl(private val type: PsiType) : LeafPsiElement(null, type.presentableText.substringAfterLast('.')), PsiTypeElement {
  override fun getType(): PsiType = type
}

/** Fields, local variables and parameters: `annotations modifiers Type name = initializer`. */
abstract class PsiVariableImpl(
  private val name: String,
  private val type: PsiType,
  private val initializer: PsiExpression?,
  annotations: List<PsiAnnotation>,
  modifiers: Set<String>,
  end: String,
) : JavaPsiElementImpl(), PsiVariable {
  private val modifierList = PsiModifierListImpl(annotations, modifiers)
  private val identifier = PsiIdentifierImpl(name)
  private val typeElement = PsiTypeElementImpl(type)

  init {
    add(modifierList)
    add(typeElement)
    token(" ")
    add(identifier)
    if (initializer != null) {
      token(" = ")
      add(initializer)
    }
    if (end.isNotEmpty()) token(end)
  }

  override fun getName(): String = name
  override fun getNameIdentifier(): PsiElement = identifier
  override fun getType(): PsiType = type
  override fun getTypeElement(): PsiTypeElement = typeElement
  override fun getInitializer(): PsiExpression? = initializer
  override fun getModifierList(): PsiModifierList = modifierList
}

class PsiFieldImpl @JvmOverloads constructor(
  name: String, type: PsiType, initializer: PsiExpression? = null,
  annotations: List<PsiAnnotation> = emptyList(), modifiers: Set<String> = emptySet(),
) : PsiVariableImpl(name, type, initializer, annotations, modifiers, ";"), PsiField {
  override fun getContainingClass(): PsiClass? = parent as? PsiClass
}

class PsiLocalVariableImpl @JvmOverloads constructor(name: String, type: PsiType, initializer: PsiExpression? = null, modifiers: Set<String> = emptySet()) :
  PsiVariableImpl(name, type, initializer, emptyList(), modifiers, ";"), PsiLocalVariable

class PsiParameterImpl @JvmOverloads constructor(name: String, type: PsiType, annotations: List<PsiAnnotation> = emptyList()) :
  PsiVariableImpl(name, type, null, annotations, emptySet(), ""), PsiParameter

class PsiParameterListImpl(parameters: List<PsiParameter>) : JavaPsiElementImpl(), PsiParameterList {
  init {
    token("(")
    addJoined(parameters, ", ")
    token(")")
  }

  override fun getParameters(): Array<PsiParameter> = children.filterIsInstance<PsiParameter>().toTypedArray()
}

/** `{ statements }`: expressions, local variables and other elements, in order. */
class PsiCodeBlockImpl(statements: List<PsiElement>) : JavaPsiElementImpl() {
  init {
    token("{ ")
    // Elements go straight into the block, so an expression's parent is the block; the IDE wraps
    // an expression in a PsiExpressionStatement and a local variable in a PsiDeclarationStatement.
    statements.forEach { add(it); if (it is PsiExpression) token("; ") else token(" ") }
    token("}")
  }
}

/** A method; with a body (statements) unless it is abstract or a library method. */
class PsiMethodImpl @JvmOverloads constructor(
  private val name: String,
  private val returnType: PsiType?,
  parameters: List<PsiParameter> = emptyList(),
  annotations: List<PsiAnnotation> = emptyList(),
  modifiers: Set<String> = emptySet(),
  body: List<PsiElement>? = null,
) : JavaPsiElementImpl(), PsiMethod {
  private val modifierList = PsiModifierListImpl(annotations, modifiers)
  private val identifier = PsiIdentifierImpl(name)
  private val parameterList = PsiParameterListImpl(parameters)

  init {
    add(modifierList)
    if (returnType != null) token(returnType.presentableText.substringAfterLast('.') + " ")
    add(identifier)
    add(parameterList)
    if (body != null) add(PsiCodeBlockImpl(body)) else token(";")
  }

  override fun getName(): String = name
  override fun getNameIdentifier(): PsiElement = identifier
  override fun getReturnType(): PsiType? = returnType
  override fun getParameterList(): PsiParameterList = parameterList
  override fun getModifierList(): PsiModifierList = modifierList
  override fun getContainingClass(): PsiClass? = parent as? PsiClass
}

/** A class: `annotations class Name extends/implements supers { members }`; add members with [addMember]. */
class PsiClassImpl @JvmOverloads constructor(
  private val qualifiedName: String,
  private val superTypes: List<PsiClassType> = emptyList(),
  annotations: List<PsiAnnotation> = emptyList(),
  modifiers: Set<String> = emptySet(),
) : JavaPsiElementImpl(), PsiClass {
  private val modifierList = PsiModifierListImpl(annotations, modifiers)
  private val identifier = PsiIdentifierImpl(qualifiedName.substringAfterLast('.').substringAfterLast('$'))
  private val lBrace: PsiElement
  private val rBrace: PsiElement

  init {
    add(modifierList)
    token("class ")
    add(identifier)
    if (superTypes.isNotEmpty()) token(" extends " + superTypes.joinToString { it.className })
    lBrace = token(" {\n")
    rBrace = token("}\n")
  }

  fun addMember(member: PsiElement): PsiClassImpl = apply {
    addBefore(member, rBrace)
    addBefore(LeafPsiElement(null, "\n"), rBrace)
  }

  fun withMembers(vararg members: PsiElement): PsiClassImpl = apply { members.forEach { addMember(it) } }

  override fun getQualifiedName(): String = qualifiedName
  override fun getName(): String = identifier.text
  override fun getNameIdentifier(): PsiElement = identifier
  override fun getModifierList(): PsiModifierList = modifierList
  override fun getContainingClass(): PsiClass? = parent as? PsiClass
  override fun getFields(): Array<PsiField> = children.filterIsInstance<PsiField>().toTypedArray()
  override fun getInnerClasses(): Array<PsiClass> = children.filterIsInstance<PsiClass>().toTypedArray()
  /**
   * With no supertypes given this is empty, where the IDE's class reports java.lang.Object for a
   * plain class.
   */
  override fun getSuperTypes(): Array<PsiClassType> = superTypes.toTypedArray()
  override fun getLBrace(): PsiElement = lBrace
  /**
   * checkDeep is ignored, so the answer does not depend on it; the IDE's class checks only direct
   * supertypes when it is false.
   */
  override fun isInheritor(base: PsiClass, checkDeep: Boolean): Boolean =
    base != this && base.qualifiedName?.let { com.intellij.psi.util.InheritanceUtil.isInheritor(this, it) } == true
  override fun isValid(): Boolean = parent == null || super.isValid()
}
