// Stand-in for the IDE host API.
package org.jetbrains.kotlin.psi

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNameIdentifierOwner
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.PsiFileImpl
import com.intellij.psi.impl.source.tree.LeafPsiElement
import org.jetbrains.kotlin.idea.KotlinLanguage
import org.jetbrains.kotlin.name.FqName

// Hand-built Kotlin PSI (no parser): each node's text is its children's text; tokens are leaves. Types and
// annotations are given by qualified name and written by their short names.

abstract class KtElement : PsiElementBase() {
  override fun getLanguage(): Language = KotlinLanguage
  protected fun token(text: String): PsiElement = add(LeafPsiElement(null, text))
}

class KtFile(project: Project, name: String, packageName: String = "") : PsiFileImpl(project, name, KotlinLanguage) {
  val packageFqName: FqName = FqName(packageName)

  init {
    if (packageName.isNotEmpty()) add(LeafPsiElement(null, "package $packageName\n\n"))
  }

  val declarations: List<KtDeclaration> get() = children.filterIsInstance<KtDeclaration>()
}

abstract class KtExpression : KtElement()

/** A string literal holding the value, e.g. `"/login"`. */
class KtStringTemplateExpression(val value: String) : KtExpression() {
  init {
    // The value is written between quotes as it stands, with no escaping; the platform class is
    // parsed from source and holds template entries rather than a value.
    token("\"$value\"")
  }
}

/** `name(arguments)` */
class KtCallExpression(val calleeName: String, vararg arguments: KtExpression) : KtExpression() {
  init {
    token("$calleeName(")
    arguments.forEachIndexed { i, a -> if (i > 0) token(", "); add(a) }
    token(")")
  }

  /**
   * Returns the argument expressions themselves; the platform's valueArguments gives
   * KtValueArgument wrappers.
   */
  val valueArguments: List<KtExpression> get() = children.filterIsInstance<KtExpression>()
}

/** `name = expression`, or only `expression` when the name is null. */
class KtValueArgument(private val argumentName: String?, val expression: KtExpression) : KtElement() {
  init {
    if (argumentName != null) token("$argumentName = ")
    add(expression)
  }

  override fun getName(): String? = argumentName
}

class KtAnnotationEntry(val qualifiedName: String, vararg arguments: KtValueArgument) : KtElement() {
  init {
    // Only the short name is written, and qualifiedName is kept as given; the platform entry holds
    // only the written name and needs resolution for the qualified one.
    token("@" + qualifiedName.substringAfterLast('.'))
    if (arguments.isNotEmpty()) {
      token("(")
      arguments.forEachIndexed { i, a -> if (i > 0) token(", "); add(a) }
      token(")")
    }
  }

  val valueArguments: List<KtValueArgument> get() = children.filterIsInstance<KtValueArgument>()
}

abstract class KtDeclaration(private val name: String, annotations: List<KtAnnotationEntry>) : KtElement(), PsiNameIdentifierOwner {
  private val identifier = LeafPsiElement(null, name)

  init {
    annotations.forEach { add(it); token(" ") }
  }

  protected fun addIdentifier() = add(identifier)
  /**
   * Annotations are direct children here; the platform declaration keeps them in its modifier
   * list.
   */
  val annotationEntries: List<KtAnnotationEntry> get() = children.filterIsInstance<KtAnnotationEntry>()
  override fun getName(): String = name
  override fun getNameIdentifier(): PsiElement = identifier
}

/** `val name: Type = initializer` (`lateinit var` without initializer). */
class KtProperty(name: String, val typeQualifiedName: String?, initializer: KtExpression? = null, annotations: List<KtAnnotationEntry> = emptyList()) :
  KtDeclaration(name, annotations) {
  init {
    token(if (initializer == null) "lateinit var " else "val ")
    addIdentifier()
    if (typeQualifiedName != null) token(": " + typeQualifiedName.substringAfterLast('.'))
    if (initializer != null) {
      token(" = ")
      add(initializer)
    }
  }

  val initializer: KtExpression? get() = children.filterIsInstance<KtExpression>().firstOrNull()
}

/** `class Name : Supers { body }`; without a body when [withBody] is false. */
abstract class KtClassOrObject(private val qualifiedName: String, val superTypeNames: List<String>, annotations: List<KtAnnotationEntry>, withBody: Boolean) :
  KtDeclaration(qualifiedName.substringAfterLast('.'), annotations) {
  init {
    token("class ")
    addIdentifier()
    if (superTypeNames.isNotEmpty()) token(" : " + superTypeNames.joinToString { it.substringAfterLast('.') + "()" })
    if (withBody) getOrCreateBody()
    token("\n")
  }

  /**
   * Never null here; the platform gives null for local and anonymous classes.
   */
  val fqName: FqName? get() = FqName(qualifiedName)
  val body: KtClassBody? get() = children.filterIsInstance<KtClassBody>().firstOrNull()

  fun withMembers(vararg members: KtDeclaration) = apply { members.forEach { getOrCreateBody().addDeclaration(it) } }
}

class KtClass @JvmOverloads constructor(
  qualifiedName: String, superTypeNames: List<String> = emptyList(), annotations: List<KtAnnotationEntry> = emptyList(), withBody: Boolean = true,
) : KtClassOrObject(qualifiedName, superTypeNames, annotations, withBody)

class KtClassBody : KtElement() {
  val lBrace: PsiElement? = token("{")
  private val newLine = token("\n")
  val rBrace: PsiElement? = token("}")

  val declarations: List<KtDeclaration> get() = children.filterIsInstance<KtDeclaration>()

  fun addDeclaration(declaration: KtDeclaration) {
    addBefore(LeafPsiElement(null, "  "), rBrace)
    addBefore(declaration, rBrace)
    addBefore(LeafPsiElement(null, "\n"), rBrace)
  }
}

/** The class body, added (as ` {\n}`) to a class declared without one. */
fun KtClassOrObject.getOrCreateBody(): KtClassBody = body ?: KtClassBody().also {
  val end = children.lastOrNull()?.takeIf { last -> last.text == "\n" }
  addBefore(LeafPsiElement(null, " "), end)
  addBefore(it, end)
}
