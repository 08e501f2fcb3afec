// Stand-in for the IDE host API.
package org.jetbrains.kotlin.idea

import com.intellij.lang.Language
import org.jetbrains.uast.UastLanguagePlugin
import org.jetbrains.uast.kotlin.KotlinUastLanguagePlugin

/** The Kotlin plug-in's language; it brings its UAST support along. */
object KotlinLanguage : Language("kotlin") {
  init {
    UastLanguagePlugin.register(KotlinUastLanguagePlugin)
  }
}
