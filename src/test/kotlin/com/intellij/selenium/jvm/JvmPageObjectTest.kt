/*
 * Covers page object support for Java, Groovy and Kotlin. This includes code generation from each
 * framework's template, merging generated code into an existing file, framework availability and
 * page class recognition, selector and page URL extraction, field name generation and the gutter
 * marker. Pages are built by hand as PSI trees on a JvmFixture. Frameworks are looked up from the
 * extension point by name and language id, and merge providers by language, so every check goes
 * through the registered extensions. Where a test edits through a document, synced first writes
 * the tree's text to disk so the document and the tree agree.
 */
package com.intellij.selenium.jvm

import com.intellij.codeInsight.daemon.LineMarkerProvider
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.java.PsiClassImpl
import com.intellij.psi.impl.java.PsiCommentImpl
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.selenium.jvm.pageobject.JvmPageObjectLineMakers
import com.intellij.selenium.shared.pageobject.PageElementSelector
import com.intellij.selenium.shared.pageobject.PageObjectGenerator
import com.intellij.selenium.shared.pageobject.browser.page.*
import com.intellij.selenium.shared.pageobject.framework.PageObjectFramework
import com.intellij.selenium.shared.pageobject.framework.PageObjectNameGeneratorService
import com.intellij.selenium.shared.pageobject.merge.PageObjectMergeProvider
import org.jetbrains.kotlin.psi.*
import org.jetbrains.plugins.groovy.GroovyFileImpl
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.File

class JvmPageObjectTest {
  @TempDir
  lateinit var dir: File

  private val url = "https://example.com/login"
  private val findBy = "org.openqa.selenium.support.FindBy"
  private val fluentPage = "org.fluentlenium.core.FluentPage"
  private val pageUrl = "org.fluentlenium.core.annotation.PageUrl"
  private val selenideElement = "com.codeborne.selenide.SelenideElement"
  /**
   * The Selenium classes registered by most tests, making the Selenium frameworks available to the
   * main module.
   */
  private val selenium = arrayOf("org.openqa.selenium.WebDriver", "org.openqa.selenium.WebElement")
  /**
   * Language ids as the platform spells them; they are compared exactly, so the case matters.
   */
  private val jvmLanguages = setOf("JAVA", "Groovy", "kotlin")

  /**
   * single fails unless exactly one registered framework has this name and language id.
   */
  private fun framework(name: String, language: String): PageObjectFramework =
    PageObjectFramework.EP_NAME.extensionList.single { it.name == name && it.language?.id == language }

  /**
   * Both the language and its merge provider must exist, or the !! fails the test.
   */
  private fun merge(language: String): PageObjectMergeProvider = PageObjectMergeProvider.getInstance(Language.findLanguageByID(language)!!)!!

  /**
   * Each element gets one XPath and one CSS locator, both of priority 1, defaulting to
   * /html/body/tag and tag; the tag is also added to the attributes, replacing any "tag" key
   * passed in.
   */
  private fun element(tag: String, attributes: Map<String, String> = emptyMap(), xpath: String = "/html/body/$tag", css: String = tag) =
    PageElement(tag, mapOf("xpath" to listOf(PrioritizedLocator(xpath, 1)), "css" to listOf(PrioritizedLocator(css, 1))), attributes + ("tag" to tag))

  /**
   * multi marks a locator expected to match several elements; exact names the one attribute a DATA
   * locator uses.
   */
  private fun item(element: PageElement, type: LocatorType, multi: Boolean = false, exact: WebElementAttribute? = null) =
    PageElementItem(element, ExtendedLocatorType(type, multi, exact))

  /** The file's document holds the hand-built tree's text. */
  private fun <T : PsiFile> T.synced(): T = apply { virtualFile.setBinaryContent(text.toByteArray()) }

  private fun groovyFile(fixture: JvmFixture, name: String, vararg members: PsiElement) =
    GroovyFileImpl(fixture.project, name).apply { members.forEach { add(it) } }

  /**
   * Every Kotlin file made here is in package com.example, which is why the merged Kotlin text
   * starts with that package line.
   */
  private fun kotlinFile(fixture: JvmFixture, name: String, vararg members: PsiElement) =
    KtFile(fixture.project, name, "com.example").apply { members.forEach { add(it) } }

  private fun ktAnn(qualifiedName: String, value: String, name: String? = null) = KtAnnotationEntry(qualifiedName, KtValueArgument(name, KtStringTemplateExpression(value)))

  @Test
  fun `PO3 each JVM framework's template gives a page class with the URL and a field per element`() {
    // Only Selenium is registered; the frameworks below come from the extension list, not
    // getAvailable, so templates whose libraries are absent are rendered too.
    val fixture = JvmFixture(dir, *selenium)
    // One item per locator type, with names and values listing, in the same order, the field name
    // and locator text each must produce. For example, a button with id "login" under ID gives
    // field loginButton and value "login", and a label with class "hint" under TAG_WITH_CLASSES
    // gives hintLabel and "label.hint".
    val items = listOf(
      item(element("button", mapOf("id" to "login")), LocatorType.ID),
      item(element("input", mapOf("name" to "user")), LocatorType.NAME),
      item(element("form", mapOf("data-test" to "submit-form")), LocatorType.DATA, exact = WebElementAttribute.DATA_TEST),
      item(element("a", mapOf("text" to "Sign in")), LocatorType.TEXT),
      item(element("div", mapOf("class" to "nav main"), css = "div.nav.main"), LocatorType.CSS),
      item(element("span", xpath = "//span[@title='x']"), LocatorType.XPATH, multi = true),
      item(element("label", mapOf("class" to "hint")), LocatorType.TAG_WITH_CLASSES),
      item(element("nav", mapOf("aria-label" to "Close")), LocatorType.ARIA_LABEL))
    val names = listOf("loginButton", "userInput", "submitForm", "elementLink", "navDiv", "elementSpan", "hintLabel", "elementNav")
    val values = listOf("login", "user", "submit-form", "Sign in", "div.nav.main", "//span[@title='x']", "label.hint", "Close")
    val frameworks = PageObjectFramework.EP_NAME.extensionList.filter { it.language?.id in jvmLanguages }

    // Fifteen templates; the part after the last dot of the template name becomes the page file's
    // extension.
    assertEquals(setOf("Selenium Java Page Object.java", "Selenide Java Page Object.java", "FluentLenium Java Page Object.java",
                       "JDI Java Page Object.java", "Atlas Java Page Object.java", "Custom Java Page Object.java",
                       "Selenium Groovy Page Object.groovy", "Selenide Groovy Page Object.groovy", "FluentLenium Groovy Page Object.groovy",
                       "Geb Groovy Page Object.groovy", "Custom Groovy Page Object.groovy", "Selenium Kotlin Page Object.kt",
                       "Selenide Kotlin Page Object.kt", "FluentLenium Kotlin Page Object.kt", "Custom Kotlin Page Object.kt"),
                 frameworks.map { it.templateName }.toSet())
    for (framework in frameworks) {
      val page = PageObjectGenerator().generateCode(fixture.project, "LoginPage", url, framework, items, emptyList(), "com.example")
      val code = page.code
      // For example, "Geb Groovy Page Object.groovy" must give the file name "LoginPage.groovy".
      assertEquals("LoginPage." + framework.templateName.substringAfterLast('.'), page.fileName)
      assertTrue(code.startsWith("package com.example"), code)
      assertTrue(Regex("(class|interface) LoginPage\\b").containsMatchIn(code), code)
      assertTrue(code.contains(url), code)
      // Word boundaries make each name match as a whole identifier, not as part of a longer one.
      names.forEach { assertTrue(Regex("\\b$it\\b").containsMatchIn(code), "${framework.templateName}: $it\n$code") }
      values.forEach { assertTrue(code.contains(it), "${framework.templateName}: $it\n$code") }
      // No template variable named $element or $value may be left unexpanded in the output.
      assertFalse(code.contains("\$element") || code.contains("\$value"), code)
      // With no items and a null package, the output must have no package line and none of the
      // field names.
      val empty = PageObjectGenerator().generateCode(fixture.project, "LoginPage", url, framework, emptyList(), emptyList(), null).code
      assertFalse(empty.contains("package") || names.any { empty.contains(it) }, empty)
    }
  }

  @Test
  fun `S2 the page object template group lists only templates that exist, and its text is gated`() {
    // The location the plugin's own classes load from; frameworks loaded from elsewhere, or
    // without a language, are not listed.
    val ownClasses = PageObjectTemplatesGroup::class.java.protectionDomain.codeSource.location
    val listed = PageObjectFramework.EP_NAME.extensionList
      .filter { it.language != null && it.javaClass.protectionDomain.codeSource.location == ownClasses }.map { it.templateName }
    // At least the fifteen JVM templates that the generation test enumerates.
    assertTrue(listed.size >= 15)
    // Each listed template name must resolve to non-blank text in the default template manager.
    listed.forEach { assertTrue(FileTemplateManager.getDefaultInstance().getJ2eeTemplate(it).text.isNotBlank(), it) }
    val group = extensions<com.intellij.selenium.shared.templates.SeleniumTemplatesProvider>("com.intellij.selenium.templatesProvider")
      .single { it is PageObjectTemplatesGroup }
    // Adding the group's templates must end in a refusal; any other exception fails the test
    // through isRefusal.
    assertTrue(isRefusal { group.addTemplates(com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor("Selenium", null)) })
  }

  @Test
  fun `PO4 merging through the UAST and Kotlin providers adds only new fields and fills an empty or blank page URL`() {
    // FluentPage is registered so the Kotlin page's FluentPage supertype resolves to a library
    // class.
    val fixture = JvmFixture(dir, *selenium, fluentPage)
    // Making main/src a source folder is what lets getPackageName return com.example for a file
    // under it; outside a source folder it returns null.
    ModuleRootManager.getInstance(fixture.module).contentEntries.single().addSourceFolder(fixture.folder("main/src"), false)
    val button = item(element("button", mapOf("id" to "login")), LocatorType.ID)
    // Mirrors a merge: it takes the generated file's code, inserts it at the provider's offset,
    // and then fills the URL range if it is empty or "about:blank". The range is computed before
    // the insertion, which stays valid only because each source's URL sits before its insertion
    // point.
    fun apply(provider: PageObjectMergeProvider, source: PsiFile, generated: PsiFile, range: TextRange?, qn: String?): String {
      val document = PsiDocumentManager.getInstance(fixture.project).getDocument(source)!!
      val code = provider.getCodeToInsert(generated.synced(), "")
      // The offset is null only for a file without a class, which none of these sources is.
      document.insertString(provider.getOffsetForInsert(source, 0, qn)!!, code)
      // A URL that is already non-blank and not about:blank is left as it is.
      if (range != null && (range.isEmpty || document.getText(range) == "about:blank")) document.replaceString(range.startOffset, range.endOffset, url)
      return document.text
    }

    // Java, existing file: the generated name avoids the existing one; the empty URL of the comment is filled.
    val java = com.intellij.psi.impl.java.PsiJavaFileImpl(fixture.project, fixture.file("main/src/com/example/LoginPage.java"), "com.example").apply {
      // The comment carries the page_url key with an empty value, and the newline leaf separates
      // it from the class in the file text.
      add(PsiCommentImpl("// page_url = ")); add(LeafPsiElement(null, "\n"))
      add(PsiClassImpl("com.example.LoginPage").withMembers(field("loginButton", "WebElement", ann(findBy, "id" to str("login")))))
    }.synced()
    val uast = merge("JAVA")
    val selenium = framework("Selenium", "JAVA")
    // These names are passed to the generator, which then picks loginButton2 instead of reusing
    // loginButton.
    val existing = uast.getExistingNames(java, "com.example.LoginPage")
    assertEquals(listOf("loginButton"), existing)
    // The package comes from the file's place under the main/src source folder.
    val code = PageObjectGenerator().generateCode(fixture.project, "LoginPage", url, selenium, listOf(button), existing, uast.getPackageName(java)).code
    assertTrue(code.startsWith("package com.example;") && code.contains("WebElement loginButton2;") && !code.contains("loginButton;"), code)
    // A tree built to match the generator's output, since the merge takes its code from a PSI
    // file, not from the generated string.
    val generatedJava = com.intellij.psi.impl.java.PsiJavaFileImpl(fixture.project, "LoginPage.java", "com.example").apply {
      add(PsiClassImpl("com.example.LoginPage").withMembers(field("loginButton2", "WebElement", ann(findBy, "id" to str("login")))))
    }
    // The new field follows the existing one after a blank line, and the empty URL after "page_url
    // = " is filled with url.
    assertEquals("package com.example;\n// page_url = $url\nclass LoginPage {\n@FindBy(id = \"login\") WebElement loginButton;\n" +
                 "\n@FindBy(id = \"login\") WebElement loginButton2;\n}\n",
                 apply(uast, java, generatedJava, selenium.getPageUrlRange(java, "com.example.LoginPage"), "com.example.LoginPage"))

    // Groovy, new file (no fields yet): inserted after the opening brace; about:blank is replaced.
    val groovy = groovyFile(fixture, "Page.groovy", PsiCommentImpl("// page_url = about:blank"), LeafPsiElement(null, "\n"), PsiClassImpl("Page")).synced()
    // The class already exists in the source, so only the field text is merged; the expected text
    // shows its type by the short name By.
    val generatedGroovy = groovyFile(fixture, "Page2.groovy", PsiClassImpl("Page").withMembers(field("loginButton", "org.openqa.selenium.By", initializer = str("#login"))))
    // The Custom Groovy framework is asked for the URL range with no class name, and it finds the
    // comment's about:blank.
    assertEquals("// page_url = $url\nclass Page {\n\nBy loginButton = \"#login\";\n}\n",
                 apply(merge("Groovy"), groovy, generatedGroovy, framework("Custom", "Groovy").getPageUrlRange(groovy, null), null))

    // Kotlin, existing FluentLenium page: after the last property; the @PageUrl value (without quotes) is replaced.
    val webElement = "org.fluentlenium.core.domain.FluentWebElement"
    val kotlin = kotlinFile(fixture, "LoginPage.kt", KtClass("com.example.LoginPage", listOf(fluentPage), listOf(ktAnn(pageUrl, "about:blank")))
      .withMembers(KtProperty("loginButton", webElement, annotations = listOf(ktAnn(findBy, "login", "id"))))).synced()
    val kt = merge("kotlin")
    // Existing names are read from the Kotlin class's properties, as they are from Java fields.
    assertEquals(listOf("loginButton"), kt.getExistingNames(kotlin, "com.example.LoginPage"))
    val generatedKotlin = kotlinFile(fixture, "LoginPage2.kt", KtClass("com.example.LoginPage", listOf(fluentPage))
      .withMembers(KtProperty("loginButton2", webElement, annotations = listOf(ktAnn(findBy, "login", "id")))))
    // The field lands after the last property, and only the text between the quotes of @PageUrl is
    // replaced.
    assertEquals("package com.example\n\n@PageUrl(\"$url\") class LoginPage : FluentPage() {\n  @FindBy(id = \"login\") lateinit var loginButton: FluentWebElement\n" +
                 "\n@FindBy(id = \"login\") lateinit var loginButton2: FluentWebElement\n}\n",
                 apply(kt, kotlin, generatedKotlin, framework("FluentLenium", "kotlin").getPageUrlRange(kotlin, "com.example.LoginPage"), "com.example.LoginPage"))
  }

  @Test
  fun `merge providers - no class, no fields, no source folder, a Kotlin class without body, a non-Kotlin file`() {
    val fixture = JvmFixture(dir, *selenium)
    val uast = merge("JAVA")
    // A Java file with no class, used for every "nothing found" case below.
    val empty = fixture.javaFile("main/Empty.java").synced()
    assertNull(uast.getOffsetForInsert(empty, 0, null))
    assertEquals(emptyList<String>(), uast.getExistingNames(empty, null))
    // A class without fields gives empty code whatever the second argument is.
    assertEquals("", uast.getCodeToInsert(fixture.javaFile("main/Page.java", PsiClassImpl("Page")).synced(), "x"))
    assertNull(uast.getPackageName(empty), "not in a source folder")
    // The named class is preferred, else the first one.
    val twoClasses = fixture.javaFile("main/Two.java", PsiClassImpl("A").withMembers(field("a", "WebElement")), PsiClassImpl("B").withMembers(field("b", "WebElement")))
    // A name that matches no class, such as "C", falls back to the first class, A.
    assertEquals(listOf("b"), uast.getExistingNames(twoClasses, "B"))
    assertEquals(listOf("a"), uast.getExistingNames(twoClasses, "C"))

    val kt = merge("kotlin")
    // A Kotlin class with no body at all; getOffsetForInsert adds one, as the later body check
    // shows.
    val bodiless = KtClass("Page", withBody = false)
    val kotlin = kotlinFile(fixture, "Page.kt", bodiless)
    val offset = kt.getOffsetForInsert(kotlin, 0, "Page")!!
    // The offset points just past the new opening brace, so the text before it is exactly "package
    // com.example\n\nclass Page {".
    assertEquals("package com.example\n\nclass Page {", kotlin.text.substring(0, offset))
    assertNotNull(bodiless.body)
    // A Kotlin file with no class gives null rather than an offset.
    assertNull(kt.getOffsetForInsert(kotlinFile(fixture, "None.kt"), 0, null))
    // Handing the Kotlin provider a Java file throws IllegalStateException instead of returning
    // null.
    assertThrows<IllegalStateException> { kt.getOffsetForInsert(empty, 0, null) }
  }

  @Test
  fun `PO5 frameworks - availability by libraries and module, page class recognition, selectors, URL ranges, field names`() {
    // SelenideElement is registered with the Selenium classes, and FluentPage is added after
    // construction; both are still seen by main.
    val fixture = JvmFixture(dir, *selenium, selenideElement)
    val fluentPageClass = fixture.library(fluentPage)
    // The expected order is asserted exactly; with only these libraries registered, no JDI, Atlas
    // or Geb framework appears.
    val available = PageObjectFramework.getAvailable(fixture.project).filter { it.language?.id in jvmLanguages }.map { "${it.name}/${it.language!!.id}" }
    assertEquals(listOf("FluentLenium/JAVA", "FluentLenium/Groovy", "FluentLenium/kotlin", "Selenium/JAVA", "Selenide/JAVA", "Custom/JAVA",
                        "Selenium/Groovy", "Selenide/Groovy", "Custom/Groovy", "Selenium/kotlin", "Selenide/kotlin", "Custom/kotlin"), available)
    val seleniumJava = framework("Selenium", "JAVA")
    val psiManager = PsiManager.getInstance(fixture.project)
    assertTrue(seleniumJava.isAvailable(psiManager.findDirectory(fixture.folder("main"))!!))
    // The folder is created before module("other") so the module takes it as its root; library
    // classes went only to main, so Selenium is unavailable there.
    assertFalse(seleniumJava.isAvailable(psiManager.findDirectory(fixture.folder("other").also { fixture.module("other") })!!), "module without Selenium")
    assertFalse(seleniumJava.isAvailable(psiManager.findDirectory(fixture.folder("outside"))!!), "outside any module")

    // In a Kotlin string a lone "$" is literal, so this method is named $ just like "\$".
    val dollar = method("$", selenideElement, "selector")
    val dollarX = method("\$x", selenideElement, "xpath")
    val cssField = field("login", selenideElement, initializer = call(null, dollar, str("#login")))
    val xpathField = field("link", selenideElement, initializer = call(null, dollarX, str("//a")))
    // The argument is a reference, not a literal, so no selector can be read from this field.
    val constField = field("other", selenideElement, initializer = call(null, dollar, ref("SELECTOR")))
    val javaSelenium = PsiClassImpl("com.example.LoginPage").withMembers(field("login", "WebElement", ann(findBy, "id" to str("login"))))
    // The supertype names FluentPage without a resolved class, unlike the Groovy page, which
    // passes the library class.
    val javaFluent = PsiClassImpl("com.example.FluentPage", listOf(type(fluentPage)))
    val javaSelenide = PsiClassImpl("com.example.SelenidePage").withMembers(cssField, xpathField, constField)
    fixture.javaFile("main/Pages.java", javaSelenium, javaFluent, javaSelenide)
    val groovySelenium = PsiClassImpl("GroovyPage").withMembers(field("login", "WebElement", ann(findBy, "id" to str("login"))))
    val groovyFluent = PsiClassImpl("GroovyFluentPage", listOf(com.intellij.psi.PsiClassType(fluentPage, fluentPageClass)))
    // A SelenideElement field with no initializer; it is still expected to mark the Groovy page as
    // a Selenide page.
    val groovySelenide = PsiClassImpl("GroovySelenidePage").withMembers(field("login", selenideElement))
    groovyFile(fixture, "Pages.groovy", groovySelenium, groovyFluent, groovySelenide)
    val ktDollar = KtProperty("login", selenideElement, KtCallExpression("$", KtStringTemplateExpression("#login")))
    val ktDollarX = KtProperty("link", selenideElement, KtCallExpression("\$x", KtStringTemplateExpression("//a")))
    val kotlinSelenium = KtClass("KotlinPage").withMembers(KtProperty("login", "WebElement", annotations = listOf(ktAnn(findBy, "login", "id"))))
    val kotlinFluent = KtClass("KotlinFluentPage", listOf(fluentPage), listOf(ktAnn(pageUrl, "/login")))
    val kotlinSelenide = KtClass("KotlinSelenidePage").withMembers(ktDollar, ktDollarX)
    kotlinFile(fixture, "Pages.kt", kotlinSelenium, kotlinFluent, kotlinSelenide)

    // pages and recognising line up by index; each page must be accepted by its own framework and
    // language pair and rejected by the other eight, which makes 81 checks in all.
    val pages = listOf(javaSelenium, javaFluent, javaSelenide, groovySelenium, groovyFluent, groovySelenide, kotlinSelenium, kotlinFluent, kotlinSelenide)
    val recognising = listOf("Selenium" to "JAVA", "FluentLenium" to "JAVA", "Selenide" to "JAVA", "Selenium" to "Groovy", "FluentLenium" to "Groovy",
                             "Selenide" to "Groovy", "Selenium" to "kotlin", "FluentLenium" to "kotlin", "Selenide" to "kotlin")
    for ((i, page) in pages.withIndex()) {
      val (name, language) = recognising[i]
      recognising.forEach { (n, l) -> assertEquals(n == name && l == language, framework(n, l).isSupportedPageObject(page), "$n/$l on ${page.name}") }
    }
    // The Custom framework is expected to reject even a page that Selenium/JAVA accepts.
    assertFalse(framework("Custom", "JAVA").isSupportedPageObject(javaSelenium))

    val selenideJava = framework("Selenide", "JAVA")
    // $ gives a CSS selector and $x an XPath one, each taken from the literal argument.
    assertEquals(PageElementSelector("#login", LocatorType.CSS), selenideJava.getSelector(cssField))
    assertEquals(PageElementSelector("//a", LocatorType.XPATH), selenideJava.getSelector(xpathField))
    assertNull(selenideJava.getSelector(constField), "not a literal")
    assertNull(selenideJava.getSelector(javaSelenium.fields.single()), "not a SelenideElement")
    // The Kotlin Selenide framework returns null for a Java field even though Selenide/JAVA reads
    // it.
    assertNull(framework("Selenide", "kotlin").getSelector(cssField), "another language")
    assertEquals(PageElementSelector("#login", LocatorType.CSS), framework("Selenide", "kotlin").getSelector(ktDollar))
    assertEquals(PageElementSelector("//a", LocatorType.XPATH), framework("Selenide", "kotlin").getSelector(ktDollarX))

    val fluentJava = PsiClassImpl("com.example.UrlPage", listOf(type(fluentPage)), listOf(ann(pageUrl, str("/login"))))
    val javaFile = fixture.javaFile("main/UrlPage.java", fluentJava)
    // The range covers the annotation value without its quotes, so the substring is "/login".
    val javaRange = framework("FluentLenium", "JAVA").getPageUrlRange(javaFile, "com.example.UrlPage")!!
    assertEquals("/login", javaFile.text.substring(javaRange.startOffset, javaRange.endOffset))
    val ktRange = framework("FluentLenium", "kotlin").getPageUrlRange(kotlinFluent.containingFile, "KotlinFluentPage")!!
    assertEquals("/login", kotlinFluent.containingFile.text.substring(ktRange.startOffset, ktRange.endOffset))
    // Only the named class is examined, so another class's @PageUrl in the same file does not
    // count.
    assertNull(framework("FluentLenium", "kotlin").getPageUrlRange(kotlinFluent.containingFile, "KotlinPage"), "no @PageUrl on the named class")

    // Each language has its own name generator, but all must join the parts in camel case. Empty
    // parts are dropped, so ("", "Page", "title") gives "pageTitle".
    for (language in jvmLanguages) {
      val names = PageObjectNameGeneratorService.getByLanguage(Language.findLanguageByID(language)!!)!!
      assertEquals("searchResultHeader", names.generateFieldName(listOf("search", "result", "header")))
      assertEquals("pageTitle", names.generateFieldName(listOf("", "Page", "title")))
    }
  }

  @Test
  fun `page URLs - a comment's URL, a constant @PageUrl in Groovy, Groovy comments right above the class only`() {
    val fixture = JvmFixture(dir, *selenium)
    val page = PsiClassImpl("com.example.LoginPage")
    // A page_url comment, then a newline, then the class, the layout the Selenium Java framework
    // reads a URL from.
    val java = fixture.javaFile("main/LoginPage.java").apply { add(PsiCommentImpl("// page_url = $url")); add(LeafPsiElement(null, "\n")); add(page) }
    val range = framework("Selenium", "JAVA").getPageUrlRange(java, "com.example.LoginPage")!!
    assertEquals(url, java.text.substring(range.startOffset, range.endOffset))
    assertEquals(url, framework("Selenium", "JAVA").getPageURL(page))
    // A class with no URL comment above it has no page URL.
    assertNull(framework("Selenium", "JAVA").getPageURL(fixture.javaFile("main/Other.java", PsiClassImpl("Other")).classes.single()))

    // A final String constant, so @PageUrl(BASE + "/login") can be evaluated to the full url.
    val constant = com.intellij.psi.impl.java.PsiFieldImpl("BASE", type("java.lang.String"), str("https://example.com"), modifiers = setOf("final"))
    val fluent = PsiClassImpl("FluentPage", annotations = listOf(ann(pageUrl, plus(ref("BASE", constant), str("/login")))))
    groovyFile(fixture, "Fluent.groovy", fluent)
    assertEquals(url, framework("FluentLenium", "Groovy").getPageURL(fluent))
    // The computed annotation value is expected to yield no range.
    assertNull(framework("FluentLenium", "Groovy").getPageUrlRange(fluent.containingFile, null))

    val near = PsiClassImpl("Near")
    val far = PsiClassImpl("Far")
    // Near has its comment on the line just above it, and Far has a blank line in between; the
    // comments carry a bare URL without the page_url key.
    groovyFile(fixture, "Near.groovy", PsiCommentImpl("// $url"), LeafPsiElement(null, "\n"), near)
    groovyFile(fixture, "Far.groovy", PsiCommentImpl("// $url"), LeafPsiElement(null, "\n\n"), far)
    for (name in listOf("Selenium", "Selenide")) {
      assertEquals(url, framework(name, "Groovy").getPageURL(near))
      assertNull(framework(name, "Groovy").getPageURL(far), "a blank line ends the walk")
      // A URL from a Groovy comment is read, but no range is offered for it.
      assertNull(framework(name, "Groovy").getPageUrlRange(near.containingFile, null))
    }
  }

  @Test
  fun `PO6 the JVM line marker goes on a recognised page class's name and describes the page`() {
    val fixture = JvmFixture(dir, *selenium)
    // Exactly one registered line marker provider is this plugin's JVM page object provider.
    val markers = extensions<LineMarkerProvider>("com.intellij.codeInsight.lineMarkerProvider").filterIsInstance<JvmPageObjectLineMakers>().single()
    val login = field("login", "WebElement", ann(findBy, "id" to str("login")))
    val page = PsiClassImpl("com.example.LoginPage").withMembers(login)
    val plain = PsiClassImpl("com.example.Plain").withMembers(field("x", "WebElement"))
    val file = fixture.javaFile("main/LoginPage.java").apply { add(PsiCommentImpl("// page_url = $url")); add(LeafPsiElement(null, "\n")); add(page); add(plain) }
    val kotlinPage = KtClass("KotlinPage").withMembers(KtProperty("login", "WebElement", annotations = listOf(ktAnn(findBy, "login", "id"))))
    kotlinFile(fixture, "KotlinPage.kt", kotlinPage)

    // The marker sits on the class name identifier and its range is exactly that identifier's
    // range.
    val info = markers.getLineMarkerInfo(page.nameIdentifier)!!
    assertEquals(page.nameIdentifier.textRange, info.range)
    assertNotNull(markers.getLineMarkerInfo(kotlinPage.nameIdentifier))
    // No marker appears on the class element itself, on a field name, or on Plain, whose only
    // field carries no locator annotation.
    assertNull(markers.getLineMarkerInfo(page))
    assertNull(markers.getLineMarkerInfo(login.nameIdentifier))
    assertNull(markers.getLineMarkerInfo(plain.nameIdentifier))
    // The description ties the marker to the existing file, the recognising framework, the class
    // name and the URL from the comment.
    val description = markers.getPageObjectDescription(page.nameIdentifier)
    assertEquals(file.virtualFile, description.file)
    assertFalse(description.isNewlyCreated)
    assertSame(framework("Selenium", "JAVA"), description.framework)
    assertEquals("com.example.LoginPage", description.classQualifiedName)
    assertEquals(url, description.pageUrl)
    // For an unrecognised class a description is still returned, but with a null framework.
    assertNull(markers.getPageObjectDescription(plain.nameIdentifier).framework)
    // The tooltip and the editor it opens are behind the licence check.
    assertTrue(isRefusal { info.lineMarkerTooltip })
    // Showing the tooltip and reading the gutter's click action both end in a refusal.
    assertTrue(isRefusal { info.createGutterRenderer().clickAction })
  }
}
