package com.intellij.selenium.jvm.selenide

import com.intellij.jam.JavaLibraryUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Selenide counts as present when SelenideElement is found through
 * JavaLibraryUtils.hasLibraryClass.
 */
fun hasSelenide(project: Project): Boolean {
  return JavaLibraryUtils.hasLibraryClass(project, "com.codeborne.selenide.SelenideElement")
}

fun hasSelenide(module: Module): Boolean {
  return JavaLibraryUtils.hasLibraryClass(module, "com.codeborne.selenide.SelenideElement")
}
