/*
 * Both overloads report whether the Selenide element class is available as a library class, at
 * project scope or at module scope.
 */
package com.intellij.selenium.jvm.selenide

import com.intellij.jam.JavaLibraryUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.selenium.jvm.SELENIDE_ELEMENT

fun hasSelenide(project: Project): Boolean {
  return JavaLibraryUtils.hasLibraryClass(project, SELENIDE_ELEMENT)
}

fun hasSelenide(module: Module): Boolean {
  return JavaLibraryUtils.hasLibraryClass(module, SELENIDE_ELEMENT)
}
