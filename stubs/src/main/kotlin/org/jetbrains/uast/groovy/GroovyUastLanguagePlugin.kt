// Stand-in for the IDE host API.
package org.jetbrains.uast.groovy

import com.intellij.psi.PsiElement
import org.jetbrains.plugins.groovy.GroovyLanguage
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UastLanguagePlugin
import org.jetbrains.uast.java.JavaUastLanguagePlugin

/** UAST over Groovy PSI, which has the Java PSI's shape here. */
object GroovyUastLanguagePlugin : UastLanguagePlugin {
  override fun convertElementWithParent(element: PsiElement, requiredType: Class<out UElement>?): UElement? {
    if (!element.language.isKindOf(GroovyLanguage)) return null
    return JavaUastLanguagePlugin.convert(element, null)?.takeIf { requiredType == null || requiredType.isInstance(it) }
  }
}
