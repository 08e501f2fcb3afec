/*
 * Tests which elements the implicit usage providers mark as used: fields filled by page object
 * annotations of several frameworks, and the keys of FluentLenium and JDI Light properties files.
 * Each test builds a fixture with or without a library name and asks every provider registered at
 * the extension point, so a check passes if any one provider agrees. The control cases each change
 * one thing: the annotation, the element kind, the file name, the module or the library.
 */
package com.intellij.selenium.jvm

import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.lang.properties.codeInspection.unused.ImplicitPropertyUsageProvider
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.Property
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.java.PsiClassImpl
import com.intellij.psi.impl.java.PsiLocalVariableImpl
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class ImplicitUsageTest {
  @TempDir
  lateinit var dir: File

  /**
   * True if any implicit usage provider says the element is written implicitly.
   */
  private fun written(element: PsiElement) = extensions<ImplicitUsageProvider>("com.intellij.implicitUsageProvider").any { it.isImplicitWrite(element) }
  /**
   * True if any provider says the element is used or read; the annotated fields are expected to be
   * written but neither used nor read.
   */
  private fun usedOrRead(element: PsiElement) =
    extensions<ImplicitUsageProvider>("com.intellij.implicitUsageProvider").any { it.isImplicitUsage(element) || it.isImplicitRead(element) }
  private fun used(property: Property) =
    extensions<ImplicitPropertyUsageProvider>("com.intellij.properties.implicitPropertyUsageProvider").any { it.isUsed(property) }
  private fun PropertiesFile.property(key: String) = findPropertyByKey(key) as Property

  @Test
  fun `H1 H4 H6 fields filled by a framework's annotation are written implicitly, others not`() {
    // No library names here, so only the annotations decide.
    val fixture = JvmFixture(dir)
    // Seven annotations from Selenium, FluentLenium, Masquerade and JDI Light, each on its own
    // WebElement field e.
    val annotated = listOf("org.openqa.selenium.support.FindBy", "org.fluentlenium.core.annotation.Page", "com.haulmont.masquerade.Wire",
                           "com.epam.jdi.light.elements.pageobjects.annotations.locators.UI",
                           "com.epam.jdi.light.elements.pageobjects.annotations.Url",
                           "com.epam.jdi.light.elements.pageobjects.annotations.locators.Css",
                           "com.epam.jdi.light.elements.pageobjects.annotations.locators.XPath")
      .map { field("e", "org.openqa.selenium.WebElement", ann(it, str("#login"))) }
    // A field whose CacheLookup annotation is not among the seven, used as the control.
    val plain = field("p", "org.openqa.selenium.WebElement", ann("org.openqa.selenium.support.CacheLookup"))
    // FindBy on a method rather than on a field.
    val findByOnMethod = com.intellij.psi.impl.java.PsiMethodImpl("open", null, annotations = listOf(ann("org.openqa.selenium.support.FindBy")))
    // A local variable that is never added to the file.
    val local = PsiLocalVariableImpl("local", type("org.openqa.selenium.WebElement"))
    fixture.javaFile("LoginPage.java", PsiClassImpl("LoginPage").withMembers(*annotated.toTypedArray(), plain, findByOnMethod))

    // Every annotated field is reported as implicitly written.
    assertEquals(annotated.map { true }, annotated.map { written(it) })
    assertFalse(written(plain))
    assertFalse(written(findByOnMethod))
    assertFalse(written(local))
    // None of the fields is reported as used or read, only as written.
    assertFalse((annotated + plain).any { usedOrRead(it) })
  }

  @Test
  fun `H6 fluentlenium properties keys are used only in fluentlenium properties of FluentLenium projects`() {
    // Project a has FluentLenium; project b does not.
    val withLibrary = JvmFixture(File(dir, "a"), "org.fluentlenium.core.annotation.Page")
    // Keys follow a comment line and may have spaces around =; baseUrl and webDriver are known
    // keys, and myKey is not.
    val config = withLibrary.psiFile("main/fluentlenium.properties", "# config\nbaseUrl = http://localhost\nwebDriver=chrome\nmyKey=1\n") as PropertiesFile
    val other = withLibrary.psiFile("main/app.properties", "baseUrl=http://localhost\n") as PropertiesFile
    val noLibrary = JvmFixture(File(dir, "b")).psiFile("main/fluentlenium.properties", "baseUrl=x\n") as PropertiesFile

    assertTrue(used(config.property("baseUrl")))
    assertTrue(used(config.property("webDriver")))
    assertFalse(used(config.property("myKey")))
    // The same key in a file with another name, or in a project without FluentLenium, is not used.
    assertFalse(used(other.property("baseUrl")))
    assertFalse(used(noLibrary.property("baseUrl")))
  }

  @Test
  fun `H4 JDI keys of test properties are used in modules that have JDI Light`() {
    val fixture = JvmFixture(dir)
    // Module jdi gets the JDI Light library; module main does not.
    val jdiModule = fixture.module("jdi")
    fixture.library("com.epam.jdi.light.elements.pageobjects.annotations.locators.UI", modules = listOf(jdiModule))
    // test.properties in the JDI module, with two known keys and one unrelated key.
    val jdiConfig = fixture.psiFile("jdi/test.properties", "driver=chrome\ntimeout.wait.element=10\nmy.key=1\n") as PropertiesFile
    val otherModuleConfig = fixture.psiFile("main/test.properties", "driver=chrome\n") as PropertiesFile
    val otherName = fixture.psiFile("jdi/app.properties", "driver=chrome\n") as PropertiesFile

    assertTrue(used(jdiConfig.property("driver")))
    assertTrue(used(jdiConfig.property("timeout.wait.element")))
    assertFalse(used(jdiConfig.property("my.key")))
    // test.properties in main has no JDI Light, and app.properties in jdi has the wrong name, so
    // neither counts.
    assertFalse(used(otherModuleConfig.property("driver")))
    assertFalse(used(otherName.property("driver")))
  }
}
