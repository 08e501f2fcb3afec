/*
 * Sets up a project in a temporary directory for the JVM tests and provides short factory
 * functions for hand-built Java PSI. It also gives helpers to reach registered extensions, to
 * detect gated refusals and to read injections. Constructing a JvmFixture creates the project,
 * then a "main" module, then registers each named library class for that module; tests can add
 * more modules, library classes and files afterwards. Files are first written to disk and then
 * wrapped in PSI, either built by hand (javaFile) or by the platform (psiFile). The free functions
 * mirror Java constructs so tests can assemble classes, annotations, calls and concatenations in a
 * few lines.
 */
package com.intellij.selenium.jvm

import com.intellij.ide.plugins.PluginHost
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*
import com.intellij.psi.impl.java.*
import com.intellij.ultimate.PluginVerifier
import java.io.File

/** A project with one module per folder and library classes seen by chosen modules; Java files are built by hand. */
internal class JvmFixture(private val dir: File, vararg libraries: String) {
  /**
   * Declared before module because property initialisers run in textual order and module(...)
   * needs project and dir.
   */
  val project = Project("jvm", dir.path)
  /**
   * The default module, named "main" with its root at dir/main; library() registers classes for it
   * unless told otherwise.
   */
  val module = module("main")

  /**
   * Runs after the two properties above; placed before module it would pass a null module to
   * library().
   */
  init {
    libraries.forEach { library(it) }
  }

  /**
   * Each module's root is the folder dir/name, created if missing.
   */
  fun module(name: String): Module = Module(project, name, folder(name))

  /**
   * mkdirs runs before the lookup so the local file system finds an existing directory; the !!
   * fails the test if the lookup still returns null.
   */
  fun folder(name: String): VirtualFile = LocalFileSystem.getInstance().findFileByIoFile(File(dir, name).apply { mkdirs() })!!

  /**
   * Builds a class with the given members and supertypes and registers it as a library class for
   * the given modules, by default only main. The class is returned so tests can use it as the
   * target of a ref or a supertype.
   */
  fun library(qualifiedName: String, vararg members: PsiElement, supers: List<PsiClassType> = emptyList(), modules: List<Module> = listOf(module)) =
    PsiClassImpl(qualifiedName, supers).withMembers(*members).also { JavaPsiFacade.getInstance(project).addLibraryClass(it, *modules.toTypedArray()) }

  /**
   * Creates parent folders and overwrites any earlier content with text, which is empty by
   * default.
   */
  fun file(path: String, text: String = ""): VirtualFile =
    LocalFileSystem.getInstance().findFileByIoFile(File(dir, path).apply { parentFile.mkdirs(); writeText(text) })!!

  /**
   * The disk file stays as written by file(path) with empty text; classes are added to the PSI
   * tree in argument order, and callers that edit through a document sync the text first.
   */
  fun javaFile(path: String, vararg classes: PsiElement): PsiJavaFileImpl =
    PsiJavaFileImpl(project, file(path)).apply { classes.forEach { add(it) } }

  /**
   * Unlike javaFile, the PSI comes from the platform reading the written text.
   */
  fun psiFile(path: String, text: String): PsiFile = PsiManager.getInstance(project).findFile(file(path, text))!!
}

/**
 * A string literal, the kind of host that injected queries.
 */
internal fun str(value: String) = PsiLiteralExpressionImpl.string(value)
/**
 * A class type that names the class but carries no resolved class object.
 */
internal fun type(qualifiedName: String) = PsiClassType(qualifiedName, null)
internal fun ref(name: String, target: PsiElement? = null, qualifier: PsiExpression? = null) = PsiReferenceExpressionImpl(name, qualifier, target)
/**
 * A null attribute name stands for the annotation's unnamed value attribute.
 */
internal fun ann(qualifiedName: String, vararg attributes: Pair<String?, PsiAnnotationMemberValue>) =
  PsiAnnotationImpl(qualifiedName, *attributes.map { PsiNameValuePairImpl(it.first, it.second) }.toTypedArray())
internal fun ann(qualifiedName: String, value: PsiAnnotationMemberValue) = ann(qualifiedName, null to value)
internal fun field(name: String, typeName: String, vararg annotations: PsiAnnotation, initializer: PsiExpression? = null) =
  PsiFieldImpl(name, type(typeName), initializer, annotations.toList())
/**
 * Every parameter is typed java.lang.String; a null returnType gives a method without a return
 * type.
 */
internal fun method(name: String, returnType: String?, vararg parameters: String) =
  PsiMethodImpl(name, returnType?.let { type(it) }, parameters.map { PsiParameterImpl(it, type("java.lang.String")) })
/**
 * A null qualifier gives an unqualified call, resolved to method whatever name the call shows.
 */
internal fun call(qualifier: PsiExpression?, method: PsiMethod, vararg args: PsiExpression) =
  PsiMethodCallExpressionImpl(qualifier, method.name, method, *args)
/**
 * Two operands become a binary expression and three or more a polyadic one, so plus(a, b) is a + b
 * and plus(a, b, c) is a + b + c.
 */
internal fun plus(vararg operands: PsiExpression): PsiExpression =
  if (operands.size == 2) PsiBinaryExpressionImpl(operands[0], "+", operands[1]) else PsiPolyadicExpressionImpl("+", *operands)

/** The extensions of a point registered in plugin.xml. */
internal fun <T> extensions(point: String): List<T> = ExtensionPointName<T>(point).extensionList

/** The extension registered with the given attribute value, as the host creates it. */
internal fun registered(point: String, attribute: String, value: String): Any =
  PluginHost.getInstance().let { host -> host.getOrCreate(host.getExtensions(point).single { it.attributes[attribute] == value }.implementationClass()) }

/**
 * Returns false when action completes and true when it throws something the verifier classes as a
 * refusal; any other throwable is rethrown so unrelated failures still fail the test.
 */
internal fun isRefusal(action: () -> Unit): Boolean = try {
  action()
  false
}
catch (e: Throwable) {
  if (!PluginVerifier.isRefusal(e)) throw e
  true
}

/** What the registered injectors put into the host: (language id, injected text) of each injection. */
internal fun injected(host: com.intellij.psi.PsiLanguageInjectionHost): List<Pair<String, String>> =
  com.intellij.lang.injection.InjectedLanguageManager.getInstance(host.project).getInjections(host).map { it.language().id to it.file().text }
