// Stand-in for the IDE host API.
package org.jetbrains.plugins.groovy

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.impl.PsiFileImpl
import com.intellij.psi.impl.source.tree.LeafPsiElement
import org.jetbrains.uast.UastLanguagePlugin
import org.jetbrains.uast.groovy.GroovyUastLanguagePlugin

/** The Groovy plug-in's language; it brings its UAST support along. */
object GroovyLanguage : Language("Groovy") {
  init {
    UastLanguagePlugin.register(GroovyUastLanguagePlugin)
  }
}

/** A Groovy file, built by hand: the Java PSI classes in it stand for Groovy's (they take its language). */
class GroovyFileImpl(project: Project, name: String, private val packageName: String = "") : PsiFileImpl(project, name, GroovyLanguage), PsiClassOwner {
  init {
    if (packageName.isNotEmpty()) add(LeafPsiElement(null, "package $packageName\n"))
  }

  override fun getClasses(): Array<PsiClass> = children.filterIsInstance<PsiClass>().toTypedArray()
}
