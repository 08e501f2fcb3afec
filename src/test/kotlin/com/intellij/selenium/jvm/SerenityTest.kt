/*
 * Exercises Serenity support on JvmFixture projects that declare PageObject. It covers issue-key
 * references in @Issue and @Issues, gutter markers for issues and @Step methods, step usage
 * lookup, CSS and XPath injection into selector arguments of page methods, and implicit-usage
 * rules for Serenity-filled fields and serenity.properties keys. Each test builds PSI by hand,
 * writes it into fixture files, and then queries references, extensions or markers. Projects built
 * without the PageObject name act as non-Serenity controls, and each of them expects nothing.
 */
package com.intellij.selenium.jvm

import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.lang.properties.codeInspection.unused.ImplicitPropertyUsageProvider
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.Property
import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.vcs.IssueNavigationConfiguration
import com.intellij.openapi.vcs.IssueNavigationLink
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.impl.java.*
import com.intellij.selenium.jvm.serenity.SerenityBrokenIssueReference
import com.intellij.selenium.jvm.step.getStepUsages
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class SerenityTest {
  @TempDir
  lateinit var dir: File

  /**
   * Passing this class name to JvmFixture is what marks a project as a Serenity project throughout
   * these tests.
   */
  private val pageObject = "net.thucydides.core.pages.PageObject"
  private val issue = "net.thucydides.core.annotations.Issue"
  /**
   * single() requires exactly one reference on the literal, and the cast requires it to be a
   * WebReference, so a broken reference fails here.
   */
  private fun url(value: PsiLiteralExpressionImpl) = (value.references.single() as WebReference).url

  @Test
  fun `SE1 issue keys become URLs from the module's serenity properties, else the project's, else issue navigation, else a broken reference`() {
    val fixture = JvmFixture(File(dir, "a"), pageObject)
    // The {0} placeholder receives the key. "#42" becomes .../browse/42 with the leading '#'
    // dropped, while "PROJ-1" goes in unchanged.
    fixture.file("main/serenity.properties", "serenity.issue.tracker.url=https://jira.example/browse/{0}\n")
    fixture.module("other")
    fixture.file("other/serenity.properties", "serenity.issue.tracker.url=https://tracker.example/issues/\n")
    // "#" alone has no key after the hash, so it gets no reference at all, as asserted below.
    val values = listOf("#42", "PROJ-1", "#", "#1", "#2").map { str(it) }
    val appended = str("#7")
    fixture.javaFile("main/T.java", PsiClassImpl("T", annotations = listOf(ann(issue, values[0]), ann(issue, values[1]), ann(issue, values[2]),
      ann("net.thucydides.core.annotations.Issues", PsiArrayInitializerMemberValueImpl(values[3], values[4])))))
    fixture.javaFile("other/O.java", PsiClassImpl("O", annotations = listOf(ann(issue, appended))))

    assertEquals(listOf("https://jira.example/browse/42", "https://jira.example/browse/PROJ-1"), values.take(2).map { url(it) })
    assertEquals(0, values[2].references.size)
    assertEquals(listOf("https://jira.example/browse/1", "https://jira.example/browse/2"), values.drop(3).map { url(it) })
    assertEquals("https://tracker.example/issues/7", url(appended))

    val fallback = JvmFixture(File(dir, "b"), pageObject)
    fallback.module("config")
    fallback.file("config/serenity.properties", "serenity.issue.tracker.url=https://config.example/{0}\n")
    val fromProject = str("#5")
    fallback.javaFile("main/T.java", PsiClassImpl("T", annotations = listOf(ann(issue, fromProject))))
    assertEquals("https://config.example/5", url(fromProject))

    val unset = JvmFixture(File(dir, "c"), pageObject)
    // With no properties file present, the IDE issue-navigation pattern applies: "#12" matches
    // #(\d+), and $1 becomes 12.
    IssueNavigationConfiguration.getInstance(unset.project).links = listOf(IssueNavigationLink("#(\\d+)", "https://github.example/issues/$1"))
    val navigated = str("#12")
    val broken = str("X")
    unset.javaFile("main/T.java", PsiClassImpl("T", annotations = listOf(ann(issue, navigated), ann(issue, broken))))
    assertEquals("https://github.example/issues/12", url(navigated))
    val brokenRef = broken.references.single() as SerenityBrokenIssueReference
    // "X" matches nothing, so a broken reference is made, and reading the name of what it resolves
    // to passes isRefusal.
    assertTrue(isRefusal { (brokenRef.resolve() as PsiNamedElement).name })
  }

  @Test
  fun `SE1 SE2 issue and step gutters meet the licence check in Serenity projects, other elements get none`() {
    // Project a is a Serenity project and project b below is not. Markers come only for the @Issue
    // annotation's id and the @Step method's name in a.
    val fixture = JvmFixture(File(dir, "a"), pageObject)
    val issueAnn = ann(issue, str("#1"))
    val otherAnn = ann("net.thucydides.core.annotations.Title", str("x"))
    val step = PsiMethodImpl("open", null, annotations = listOf(ann("net.thucydides.core.annotations.Step")), body = emptyList())
    val plain = PsiMethodImpl("helper", null, body = emptyList())
    fixture.javaFile("main/T.java", PsiClassImpl("T", annotations = listOf(issueAnn, otherAnn)).withMembers(step, plain))
    val noSerenityStep = PsiMethodImpl("open", null, annotations = listOf(ann("net.thucydides.core.annotations.Step")), body = emptyList())
    val noSerenityIssue = ann(issue, str("#1"))
    JvmFixture(File(dir, "b")).javaFile("main/T.java", PsiClassImpl("T", annotations = listOf(noSerenityIssue)).withMembers(noSerenityStep))
    val issues = "com.intellij.selenium.jvm.serenity.SerenityIssueLineMarkers"
    val steps = "com.intellij.selenium.jvm.serenity.SerenityStepLineMarkers"

    assertTrue(isRefusal { markers(issues, issueAnn.id) })
    assertTrue(isRefusal { markers(steps, step.nameIdentifier) })
    // Other annotations, plain methods and both elements of b must yield an empty marker list, not
    // markers that pass isRefusal.
    assertEquals(emptyList<Any>(), markers(issues, otherAnn.id) + markers(issues, noSerenityIssue.id) + markers(steps, plain.nameIdentifier) +
                                   markers(steps, noSerenityStep.nameIdentifier))
  }

  @Test
  fun `SE2 step usages are the methods calling the step, each once`() {
    val fixture = JvmFixture(dir, pageObject)
    val step = PsiMethodImpl("open", null, annotations = listOf(ann("net.thucydides.core.annotations.Step")), body = emptyList())
    val twice = PsiMethodImpl("login", null, body = listOf(call(null, step), call(null, step)))
    val once = PsiMethodImpl("logout", null, body = listOf(call(null, step)))
    val none = PsiMethodImpl("other", null, body = emptyList())
    // The field initialiser also calls the step, but only methods count as usages, so Steps
    // contributes nothing.
    fixture.javaFile("main/Steps.java", PsiClassImpl("Steps").withMembers(step, field("f", "Object", initializer = call(null, step))))
    fixture.javaFile("main/LoginTest.java", PsiClassImpl("LoginTest").withMembers(twice, once, none))

    // login calls the step twice yet appears once, and the order follows file and member order. A
    // null step gives an empty list.
    assertEquals(listOf(twice, once), getStepUsages(step, fixture.module).map { it.place })
    assertEquals(emptyList<Any>(), getStepUsages(null, fixture.module))
  }

  @Test
  fun `SE3 selector arguments of Serenity page and element methods get CSS or XPath, other calls and unsafe placeholders nothing`() {
    val fixture = JvmFixture(File(dir, "a"), pageObject)
    val base = fixture.library("net.serenitybdd.core.pages.PageObject")
    fun m(name: String) = PsiMethodImpl(name, null, listOf(PsiParameterImpl("s", type("String")), PsiParameterImpl("t", type("String"))))
    // All three methods take two String parameters. findBy and $ are selector methods, and open is
    // the control that does not match.
    val (find, dollar, open) = listOf(m("findBy"), m("\$"), m("open"))
    val form = field("form", "net.serenitybdd.core.pages.WebElementFacade")
    val plainField = field("list", "java.util.List")
    // Plain "#login" and "div.item" are CSS, and the "//" and "./" prefixes mean XPath. "id:login"
    // gets nothing. The "css:" and "xpath:" prefixes are stripped from the injected text.
    // "#{name}" is skipped as a placeholder, while "{x}" inside a quoted attribute value still
    // gets CSS.
    val args = listOf("#login", "//div[@id='a']", "./span", "id:login", "div.item", "#{name}", "a[title='{x}']", "css:.btn", "xpath://nav").map { str(it) }
    val second = str("#second")
    val onFacade = str(".x")
    val otherMethod = str("#a")
    val otherReceiver = str("#b")
    // Index 1 goes to $ and the rest go to findBy. The extra calls test a second argument, a
    // WebElementFacade receiver, another method name, and a receiver of an unrelated type.
    val calls = args.mapIndexed { i, it -> call(null, if (i == 1) dollar else find, it) } + call(null, find, str("#first"), second) +
                call(ref("form", form), find, onFacade) + call(null, open, otherMethod) + call(ref("list", plainField), find, otherReceiver)
    fixture.javaFile("main/LoginPage.java", PsiClassImpl("LoginPage", listOf(PsiClassType(base)))
      .withMembers(form, plainField, PsiMethodImpl("test", null, body = calls)))

    assertEquals(listOf(listOf("CSS" to "#login"), listOf("XPath" to "//div[@id='a']"), listOf("XPath" to "./span"), emptyList(),
                        listOf("CSS" to "div.item"), emptyList(), listOf("CSS" to "a[title='{x}']"), listOf("CSS" to ".btn"), listOf("XPath" to "//nav")),
                 args.map { injected(it) })
    assertEquals(listOf("CSS" to ".x"), injected(onFacade))
    assertEquals(emptyList<Any>(), injected(second) + injected(otherMethod) + injected(otherReceiver))

    val noSerenity = str("#login")
    // The same call in the non-Serenity project b gets no injection, even though the class extends
    // the same base.
    JvmFixture(File(dir, "b")).javaFile("main/P.java", PsiClassImpl("P", listOf(PsiClassType(base))).withMembers(
      PsiMethodImpl("test", null, body = listOf(call(null, find, noSerenity)))))
    assertEquals(emptyList<Any>(), injected(noSerenity))
  }

  @Test
  fun `SE4 fields Serenity fills are written and known serenity properties keys are used in Serenity projects`() {
    val fixture = JvmFixture(File(dir, "a"), pageObject)
    val page = fixture.library("net.serenitybdd.core.pages.PageObject")
    val driver = fixture.library("org.openqa.selenium.WebDriver")
    // The first field counts through its type, a subclass of the Serenity PageObject, and not
    // through an annotation.
    val written = listOf(PsiFieldImpl("page", PsiClassType(fixture.library("LoginPage", supers = listOf(PsiClassType(page))))),
                         field("steps", "UserSteps", ann("net.thucydides.core.annotations.Steps")),
                         field("found", "Button", ann("net.serenitybdd.core.annotations.findby.FindBy")),
                         field("pages", "Pages", ann("net.thucydides.core.annotations.ManagedPages")),
                         PsiFieldImpl("driver", PsiClassType(driver), annotations = listOf(ann("net.thucydides.core.annotations.Managed"))))
    // @Managed on a String and a UserSteps field without @Steps are not treated as written, so
    // both the annotation and the type matter.
    val notWritten = listOf(field("managedString", "String", ann("net.thucydides.core.annotations.Managed")), field("plain", "UserSteps"))
    fixture.javaFile("main/T.java", PsiClassImpl("T").withMembers(*(written + notWritten).toTypedArray()))
    val providers = extensions<ImplicitUsageProvider>("com.intellij.implicitUsageProvider")
    // Of the three files, only this one is a serenity.properties in a Serenity project;
    // app.properties and project b's file count for nothing.
    val config = fixture.psiFile("main/serenity.properties", "serenity.issue.tracker.url=x\njira.project=P\nmy.key=1\n") as PropertiesFile
    val other = fixture.psiFile("main/app.properties", "jira.project=P\n") as PropertiesFile
    val plain = JvmFixture(File(dir, "b")).psiFile("main/serenity.properties", "jira.project=P\n") as PropertiesFile
    fun used(file: PropertiesFile, key: String) =
      extensions<ImplicitPropertyUsageProvider>("com.intellij.properties.implicitPropertyUsageProvider").any { it.isUsed(file.findPropertyByKey(key) as Property) }

    assertEquals(written.map { true } + notWritten.map { false }, (written + notWritten).map { f -> providers.any { it.isImplicitWrite(f) } })
    // serenity.issue.tracker.url and jira.project are known keys here, and my.key is not. A key
    // missing from its file would fail the Property cast instead of reading as unused.
    assertEquals(listOf(true, true, false, false, false), listOf(config to "serenity.issue.tracker.url", config to "jira.project", config to "my.key",
                                                                 other to "jira.project", plain to "jira.project").map { used(it.first, it.second) })
  }
}
