/*
 * Tests how Atlas FindBy values are handled in a project built with the Atlas library name: which
 * selector language is injected into each value and how {{ }} placeholders become references. Each
 * test annotates page methods by hand and then inspects the string literals, through injected for
 * languages and through references for placeholders. Values in annotations outside Atlas serve as
 * controls and must get nothing.
 */
package com.intellij.selenium.jvm

import com.intellij.openapi.util.TextRange
import com.intellij.psi.impl.java.PsiClassImpl
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class AtlasTest {
  @TempDir
  lateinit var dir: File

  /**
   * Atlas's web FindBy; the Selenium FindBy with the same short name must not trigger anything.
   */
  private val findBy = "io.qameta.atlas.webdriver.extension.FindBy"

  @Test
  fun `H5 Atlas FindBy values get XPath or CSS by selector, unquoted placeholders none, a concatenation one injection`() {
    val fixture = JvmFixture(dir, "io.qameta.atlas.core.Atlas")
    val xpath = str("//div[@id='{{ id }}']")
    val css = str(".button")
    val cssSimple = str("#login")
    val unquoted = str("//a[@id={{ id }}]")
    val android = str("//android.widget.Button")
    val selenium = str("//div")
    val head = str("//form")
    val tail = str("[@name='login']")
    // The selector is given both qualified, as Selector.CSS, and bare, as CSS; plus joins head and
    // tail into one concatenation.
    val annotations = listOf(ann(findBy, xpath), ann(findBy, "value" to css, "selector" to ref("CSS", qualifier = ref("Selector"))),
                             ann(findBy, "value" to cssSimple, "selector" to ref("CSS")), ann(findBy, unquoted),
                             ann("io.qameta.atlas.appium.annotations.AndroidFindBy", "xpath" to android),
                             ann("org.openqa.selenium.support.FindBy", selenium), ann(findBy, plus(head, tail)))
    fixture.javaFile("main/Page.java", PsiClassImpl("Page").withMembers(
      *annotations.mapIndexed { i, it -> com.intellij.psi.impl.java.PsiMethodImpl("e$i", type("AtlasWebElement"), annotations = listOf(it)) }.toTypedArray()))

    // With no selector argument the value is XPath, and quoted {{ id }} placeholders do not
    // prevent the injection.
    assertEquals(listOf("XPath" to "//div[@id='{{ id }}']"), injected(xpath))
    assertEquals(listOf("CSS" to ".button"), injected(css))
    assertEquals(listOf("CSS" to "#login"), injected(cssSimple))
    // A value with a placeholder outside quotes, as in @id={{ id }}, gets no injection.
    assertEquals(emptyList<Any>(), injected(unquoted))
    // The xpath attribute of AndroidFindBy gets XPath too.
    assertEquals(listOf("XPath" to "//android.widget.Button"), injected(android))
    assertEquals(emptyList<Any>(), injected(selenium))
    // The concatenation yields one XPath injection over both parts, and tail reports that same
    // injection.
    assertEquals(listOf("XPath" to "//form[@name='login']"), injected(head))
    assertEquals(injected(head), injected(tail))
  }

  @Test
  fun `H5 each placeholder of an Atlas FindBy value is a highlighted reference`() {
    val fixture = JvmFixture(dir, "io.qameta.atlas.core.Atlas")
    val value = str("//a[@id='{{ id }}' and @name='{{name}}']")
    val plain = str("//a")
    val other = str("{{ id }}")
    fixture.javaFile("main/Page.java", PsiClassImpl("Page").withMembers(
      com.intellij.psi.impl.java.PsiMethodImpl("link", type("AtlasWebElement"), annotations = listOf(ann(findBy, value))),
      com.intellij.psi.impl.java.PsiMethodImpl("other", type("AtlasWebElement"), annotations = listOf(ann("com.example.Param", other))),
      com.intellij.psi.impl.java.PsiMethodImpl("plain", type("AtlasWebElement"), annotations = listOf(ann(findBy, plain)))))

    val references = value.references.filterIsInstance<ExternalDefinitionReference>()
    // Each {{ }} yields one reference whose value keeps inner spaces, so {{ id }} gives " id " and
    // {{name}} gives "name".
    assertEquals(listOf(" id ", "name"), references.map { it.value })
    // Ranges are in the literal's text, one past the value offsets because of the opening quote: "
    // id " starts at value index 11, giving 12 to 16, and name starts at 32, giving 33 to 37.
    assertEquals(listOf(TextRange(12, 16), TextRange(33, 37)), references.map { it.rangeInElement })
    // Resolving a placeholder reaches the licence check.
    assertTrue(isRefusal { references[0].resolve() })
    // A value without placeholders, or one in an annotation outside Atlas, gets no references.
    assertEquals(0, plain.references.size)
    assertEquals(0, other.references.size)
  }
}
