/*
 * Tests the Allure support against Java projects built by JvmFixture: gutter markers, completion,
 * web and symbol references, implicit usages, an inspection suppressor, and the handling of
 * allure.properties and categories.json. Each test builds one or two fixtures, with the ALLURE
 * names for the Allure project and without them for the control. It then looks up the extension
 * under test by its extension point and calls it on PSI built by hand. Licence-gated features are
 * checked with isRefusal, which the tests expect to be true once a call reaches the licence check,
 * so such a check stands for the feature having fired. The symbol test turns on a registry flag
 * and resets it in finally so that it does not leak into later tests.
 */
package com.intellij.selenium.jvm

import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.InspectionSuppressor
import com.intellij.find.actions.ShowUsagesAction
import com.intellij.find.usages.impl.symbolSearchTarget
import com.intellij.ide.BrowserUtil
import com.intellij.ide.IconProvider
import com.intellij.lang.properties.codeInspection.unused.ImplicitPropertyUsageProvider
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.lang.properties.psi.Property
import com.intellij.model.psi.PsiSymbolReferenceHints
import com.intellij.model.psi.PsiSymbolReferenceProvider
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vcs.IssueNavigationConfiguration
import com.intellij.openapi.vcs.IssueNavigationLink
import com.intellij.psi.*
import com.intellij.psi.impl.java.*
import com.intellij.selenium.jvm.allure.*
import com.intellij.selenium.jvm.utils.ShowSymbolUsagesGutterIconRenderer
import com.intellij.selenium.shared.SELENIUM_USAGES_GROUP
import com.intellij.selenium.shared.isValid
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.jetbrains.jsonSchema.extension.JsonSchemaProviderFactory
import icons.SeleniumSharedIcons
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.event.MouseEvent
import java.io.File
import javax.swing.JLabel

/**
 * Qualified names of the Allure annotations the tests use, each built by prefixing
 * io.qameta.allure.; a fixture given these names is the tests' Allure project, and a fixture
 * without them is the non-Allure control.
 */
internal val ALLURE = listOf("Allure", "Owner", "Lead", "Feature", "Epic", "Story", "Link", "Issue", "TmsLink", "Flaky", "Muted", "Step", "Attachment")
  .map { "io.qameta.allure.$it" }.toTypedArray()

/** The markers the registered provider [name] gives for the element. */
internal fun markers(name: String, element: PsiElement): List<RelatedItemLineMarkerInfo<*>> {
  // Finds the provider declared under the line marker extension point whose implementationClass
  // equals name; the cast fails if that class is not a RelatedItemLineMarkerProvider.
  val provider = registered("com.intellij.codeInsight.lineMarkerProvider", "implementationClass", name) as RelatedItemLineMarkerProvider
  // Passes the element as a one-item list with forNavigation false and returns whatever the
  // provider appended, so an empty list means the element got no marker.
  return mutableListOf<RelatedItemLineMarkerInfo<*>>().also { provider.collectNavigationMarkers(listOf(element), it, false) }
}

/**
 * The annotation's name identifier; single() throws unless there is exactly one PsiIdentifier
 * child.
 */
internal val PsiAnnotation.id: PsiElement get() = children.filterIsInstance<PsiIdentifier>().single()
internal fun withId(id: String, value: String) = ann(id, str(value))

class AllureTest {
  // JUnit gives each test a fresh directory; tests that need both an Allure and a non-Allure
  // project put them in the sibling folders a and b.
  @TempDir
  lateinit var dir: File

  // Implementation class name that markers uses to find the owner line marker provider.
  private val owners = "com.intellij.selenium.jvm.allure.AllureOwnerLineMarkers"
  // Completion variants as plain strings; the cast throws if a variant is not a
  // LookupElementBuilder.
  private fun variants(reference: PsiReference) = reference.variants.map { (it as LookupElementBuilder).lookupString }
  // True when any registered implicit property usage provider reports the property as used.
  private fun used(property: Property) =
    extensions<ImplicitPropertyUsageProvider>("com.intellij.properties.implicitPropertyUsageProvider").any { it.isUsed(property) }

  @Test
  fun `A1 owner gutter on Owner and Lead names of Allure projects meets the licence check, other and blank names get none`() {
    // Project a gets the Allure names, while the fixture in b below gets none and serves as the
    // control.
    val fixture = JvmFixture(File(dir, "a"), *ALLURE)
    val owner = withId("io.qameta.allure.Owner", "alice")
    val lead = withId("io.qameta.allure.Lead", "bob")
    val blank = withId("io.qameta.allure.Owner", "")
    val feature = withId("io.qameta.allure.Feature", "alice")
    val outside = withId("io.qameta.allure.Owner", "carol")
    // Owner sits on the class, while Lead, a blank Owner and a Feature sit on one method, so both
    // class-level and method-level annotations are covered.
    fixture.javaFile("main/LoginTest.java", PsiClassImpl("LoginTest", annotations = listOf(owner))
      .withMembers(PsiMethodImpl("login", null, annotations = listOf(lead, blank, feature), body = emptyList())))
    // Outside.java is not placed under main/, and its Owner name carol must get no marker.
    fixture.javaFile("Outside.java", PsiClassImpl("Outside", annotations = listOf(outside)))
    val noAllure = withId("io.qameta.allure.Owner", "alice")
    JvmFixture(File(dir, "b")).javaFile("main/T.java", PsiClassImpl("T", annotations = listOf(noAllure)))

    // Owner and Lead names each reach the licence check, which here shows that the marker is being
    // built.
    assertTrue(isRefusal { markers(owners, owner.id) })
    assertTrue(isRefusal { markers(owners, lead.id) })
    // A blank name, a Feature value, a file outside main/ and a project without Allure each yield
    // an empty marker list rather than a refusal.
    assertEquals(emptyList<Any>(), listOf(blank, feature, outside, noAllure).flatMap { markers(owners, it.id) })
  }

  @Test
  fun `A2 A3 link, flaky, muted and step gutters meet the licence check in Allure projects, other elements get none`() {
    val fixture = JvmFixture(File(dir, "a"), *ALLURE)
    // Link, Issue and TmsLink annotations, each with one value; these go through the issue marker
    // provider.
    val gated = listOf("Link" to "https://x.example", "Issue" to "42", "TmsLink" to "7").map { withId("io.qameta.allure.${it.first}", it.second) }
    val flaky = ann("io.qameta.allure.Flaky")
    val muted = ann("io.qameta.allure.Muted")
    val step = PsiMethodImpl("openPage", null, annotations = listOf(ann("io.qameta.allure.Step")), body = emptyList())
    val plain = PsiMethodImpl("helper", null, body = emptyList())
    val story = withId("io.qameta.allure.Story", "login")
    fixture.javaFile("main/LoginTest.java", PsiClassImpl("LoginTest").withMembers(
      PsiMethodImpl("login", null, annotations = gated + flaky + muted + story, body = emptyList()), step, plain))
    val noAllure = withId("io.qameta.allure.Link", "https://x.example")
    JvmFixture(File(dir, "b")).javaFile("main/T.java", PsiClassImpl("T", annotations = listOf(noAllure)))
    val links = "com.intellij.selenium.jvm.allure.AllureIssueLineMarkers"
    val tests = "com.intellij.selenium.jvm.allure.AllureTestLineMarkers"

    // Each Link, Issue and TmsLink identifier reaches the licence check in the issue marker
    // provider.
    assertTrue(gated.all { isRefusal { markers(links, it.id) } })
    // The test marker provider is asked about the Flaky and Muted annotation names and the Step
    // method's name identifier, not about the Step annotation.
    assertTrue(listOf(flaky.id, muted.id, step.nameIdentifier).all { isRefusal { markers(tests, it) } })
    // A Story label, a plain method and a Link in the project without Allure get no marker from
    // either provider.
    assertEquals(emptyList<Any>(), markers(links, story.id) + markers(links, noAllure.id) + markers(tests, story.id) +
                                   markers(tests, plain.nameIdentifier) + markers(tests, noAllure.id))
  }

  @Test
  fun `A3 flaky and muted tests are the annotated methods of the module`() {
    // A single project; the second module, other, is added below and holds a Flaky method that
    // must not be counted.
    val fixture = JvmFixture(dir, *ALLURE)
    val flaky = PsiMethodImpl("a", null, annotations = listOf(ann("io.qameta.allure.Flaky")), body = emptyList())
    val both = PsiMethodImpl("b", null, annotations = listOf(ann("io.qameta.allure.Flaky"), ann("io.qameta.allure.Muted")), body = emptyList())
    val plain = PsiMethodImpl("c", null, body = emptyList())
    val elsewhere = PsiMethodImpl("d", null, annotations = listOf(ann("io.qameta.allure.Flaky")), body = emptyList())
    fixture.javaFile("main/T.java", PsiClassImpl("T").withMembers(flaky, both, plain))
    fixture.module("other")
    fixture.javaFile("other/O.java", PsiClassImpl("O").withMembers(elsewhere))

    // Results come back as pointers, and retrieve gives the methods in declaration order: a and b
    // carry Flaky, only b carries Muted, c has neither, and d lives in module other.
    assertEquals(listOf(flaky, both), getAllureFlakyTests(fixture.module).map { it.retrieve() })
    assertEquals(listOf(both), getAllureMutedTests(fixture.module).map { it.retrieve() })
  }

  @Test
  fun `A4 owner and label references complete the names used in the project`() {
    val fixture = JvmFixture(dir, *ALLURE)
    // Literal and annotation pairs by index: 0 Owner bob, 1 Lead alice, 2 Owner bob again, 3 a
    // blank Owner, 4 and 5 Feature, 6 Epic, 7 Story.
    val values = listOf("Owner" to "bob", "Lead" to "alice", "Owner" to "bob", "Owner" to " ", "Feature" to "Login", "Feature" to "Cart",
                        "Epic" to "Shop", "Story" to "Pay").map { str(it.second) to "io.qameta.allure.${it.first}" }
    fixture.javaFile("main/T.java", PsiClassImpl("T").withMembers(
      *values.mapIndexed { i, (s, q) -> PsiMethodImpl("m$i", null, annotations = listOf(ann(q, s)), body = emptyList()) }.toTypedArray()))
    // Each literal is expected to carry exactly one reference; single() fails otherwise.
    fun ref(i: Int) = values[i].first.references.single()

    // Owner and Lead names are merged: bob twice and alice once give alice, bob, sorted with the
    // duplicate dropped and the blank name left out.
    assertEquals(listOf("alice", "bob"), variants(ref(0)))
    // Completing a name logs a usage event tagged allure-username, checked as the last logged
    // event.
    assertEquals("selenium.code.completion completion_type=allure-username", SELENIUM_USAGES_GROUP.loggedEvents.last())
    // Feature completion offers only Feature values, Login and Cart sorted to Cart, Login; Epic
    // and Story likewise offer only their own values.
    assertEquals(listOf("Cart", "Login"), variants(ref(4)))
    assertEquals(listOf("Shop"), variants(ref(6)))
    assertEquals(listOf("Pay"), variants(ref(7)))
    assertEquals("selenium.code.completion completion_type=allure-label", SELENIUM_USAGES_GROUP.loggedEvents.last())
    // The blank Owner value still has a reference, but it resolves to nothing.
    assertNull(ref(3).resolve())
    assertTrue(isValid(ref(0)))
  }

  @Test
  fun `A4 link, issue and TMS values become URLs from allure properties, else issue navigation, else a broken reference`() {
    val fixture = JvmFixture(dir, *ALLURE)
    // The issue pattern has two {} slots and the TMS pattern has none; the file lives only in
    // module main.
    fixture.file("main/allure.properties", "allure.link.issue.pattern=https://issues.example/{}/view/{}\nallure.link.tms.pattern=https://tms.example/case-\n")
    fixture.module("other")
    // Issue navigation maps keys such as PROJ-9 to a URL built from the number group, and is used
    // where no allure pattern applies.
    IssueNavigationConfiguration.getInstance(fixture.project).links = listOf(IssueNavigationLink("[A-Z]+-(\\d+)", "https://jira.example/$1"))
    val link = str("https://allure.example/x")
    val issue = str("42")
    val tms = str("7")
    val navigated = str("see PROJ-9")
    // Same text as issue, but placed in module other, which has no allure.properties and no text
    // that matches the navigation link.
    val broken = str("42")
    val blank = str(" ")
    fun m(vararg annotations: PsiAnnotation) = PsiMethodImpl("m", null, annotations = annotations.toList(), body = emptyList())
    fixture.javaFile("main/T.java", PsiClassImpl("T").withMembers(
      m(ann("io.qameta.allure.Link", link), ann("io.qameta.allure.Issue", issue), ann("io.qameta.allure.TmsLink", tms), ann("io.qameta.allure.Issue", blank))))
    fixture.javaFile("other/O.java", PsiClassImpl("O").withMembers(m(ann("io.qameta.allure.Issue", navigated), ann("io.qameta.allure.TmsLink", broken))))

    // Link keeps its value as the URL; Issue 42 fills each {} slot, giving /42/view/42; TMS 7 has
    // no slot in its pattern and is appended, giving case-7.
    assertEquals(listOf("https://allure.example/x", "https://issues.example/42/view/42", "https://tms.example/case-7"),
                 listOf(link, issue, tms).map { (it.references.single() as AllureWebReference).url })
    // In module other, "see PROJ-9" matches the navigation regex, so the URL uses group 1, which
    // is 9, and the reference value is the match PROJ-9 rather than the whole literal.
    val jira = navigated.references.single() as WebReference
    assertEquals("https://jira.example/9" to "PROJ-9", jira.url to jira.value)
    // A blank Issue value gets no reference at all.
    assertEquals(0, blank.references.size)
    val brokenRef = broken.references.single() as AllureBrokenIssueReference
    // The broken reference resolves to an element whose file range is the reference range shifted
    // by the literal's start offset, so it covers just the value.
    assertEquals(brokenRef.rangeInElement.shiftRight(broken.textRange.startOffset), brokenRef.resolve().textRange)
    // Asking the broken target for its name reaches the licence check.
    assertTrue(isRefusal { (brokenRef.resolve() as PsiNamedElement).name })

    (link.references.single().resolve() as com.intellij.pom.Navigatable).navigate(true)
    // Navigating the resolved link opens the URL in the browser and logs a click event with
    // reference_type web.
    assertEquals("https://allure.example/x", BrowserUtil.browsed.last())
    assertEquals("allure.reference.click reference_type=web", SELENIUM_USAGES_GROUP.loggedEvents.last())
  }

  @Test
  fun `A5 in symbol mode owner names are teammate symbols whose usages the gutter renderer shows`() {
    val fixture = JvmFixture(dir, *ALLURE)
    // Owner and Lead alice must be found, while Owner bob and Feature alice must not.
    val hosts = listOf("Owner" to "alice", "Lead" to "alice", "Owner" to "bob", "Feature" to "alice").map { str(it.second) to "io.qameta.allure.${it.first}" }
    // The first host goes on the class, and the other three go on methods m0 to m2.
    val owner = ann(hosts[0].second, hosts[0].first)
    fixture.javaFile("main/T.java", PsiClassImpl("T", annotations = listOf(owner)).withMembers(
      *hosts.drop(1).mapIndexed { i, (s, q) -> PsiMethodImpl("m$i", null, annotations = listOf(ann(q, s)), body = emptyList()) }.toTypedArray()))
    val literals = hosts.map { it.first }
    // Exactly one symbol reference provider is expected to be registered.
    val provider = extensions<PsiSymbolReferenceProvider>("com.intellij.psi.symbolReferenceProvider").single()
    // With the registry flag off, the symbol provider gives nothing and the literal keeps its
    // ExternalDefinitionReference.
    assertEquals(emptyList<Any>(), provider.getReferences(literals[0], PsiSymbolReferenceHints.NO_HINTS))
    assertTrue(literals[0].references.single() is ExternalDefinitionReference)

    // Turns symbol mode on; the finally block turns it off again so that later tests run with it
    // off.
    val registry = Registry.get("ide.symbol.allure")
    registry.setValue(true)
    try {
      val reference = provider.getReferences(literals[0], PsiSymbolReferenceHints.NO_HINTS).single()
      // The owner literal resolves to the teammate symbol named alice.
      assertEquals(listOf(Teammate("alice")), reference.resolveReference().toList())
      // The range lies inside the literal's text and covers just alice.
      assertEquals("alice", reference.rangeInElement.substring(literals[0].text))
      // In symbol mode the PSI reference is gone, and a Feature value gets no symbol reference
      // even though its text is alice.
      assertEquals(emptyList<Any>(), literals[0].references.toList() + provider.getReferences(literals[3], PsiSymbolReferenceHints.NO_HINTS))
      // A usage search for alice finds the Owner and Lead literals only, in that order, skipping
      // bob and the Feature label.
      assertEquals(literals.take(2), symbolSearchTarget(fixture.project, Teammate("alice"))!!.findUsages().map { it.element })
      // The owner gutter still reaches the licence check in symbol mode.
      assertTrue(isRefusal { markers(owners, owner.id) })

      val renderer = ShowSymbolUsagesGutterIconRenderer(SeleniumSharedIcons.Gutter.User, "Show tests of alice", Teammate("alice"))
      // A single click on a throwaway label, sent with a data context that holds only the project.
      val click = MouseEvent(JLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)
      renderer.clickAction.actionPerformed(AnActionEvent.createFromAnAction(renderer.clickAction, click, "gutter",
                                                                            DataContext.MapDataContext().put(CommonDataKeys.PROJECT, fixture.project)))
      // The click opens the usages popup for the same symbol, and that popup finds the same two
      // literals.
      assertEquals(literals.take(2), ShowUsagesAction.SHOWN.last().findUsages().map { it.element })
    }
    finally {
      registry.setValue(false)
    }
  }

  @Test
  fun `A6 parameters named in the Attachment value are used and UnusedReturnValue is suppressed in attachments`() {
    val fixture = JvmFixture(dir, *ALLURE)
    // An @Attachment("{name}") method with the parameters name and page that returns a literal.
    val attachment = PsiMethodImpl("screenshot", type("byte[]"), listOf("name", "page").map { PsiParameterImpl(it, type("String")) },
                                   listOf(ann("io.qameta.allure.Attachment", str("{name}"))), body = listOf(str("x")))
    // The same shape without the annotation, used as the control.
    val plain = PsiMethodImpl("other", type("byte[]"), listOf(PsiParameterImpl("name", type("String"))), body = listOf(str("y")))
    fixture.javaFile("main/T.java", PsiClassImpl("T").withMembers(attachment, plain))
    val providers = extensions<ImplicitUsageProvider>("com.intellij.implicitUsageProvider")
    // A parameter counts as used only if a single provider reports it as used, read and written.
    fun used(p: PsiParameter) = providers.any { it.isImplicitUsage(p) && it.isImplicitRead(p) && it.isImplicitWrite(p) }
    val suppressor = registered("com.intellij.lang.inspectionSuppressor", "implementationClass",
                                "com.intellij.selenium.jvm.allure.AllureAttachmentInspectionSuppressor") as InspectionSuppressor
    // The returned literal in each method, taken from the last child, which is the body.
    val inAttachment = attachment.children.last().children.first { it is PsiLiteralExpression }
    val inPlain = plain.children.last().children.first { it is PsiLiteralExpression }

    // Only name is used, because {name} in the Attachment value names it; page is not named, and
    // the plain method has no Attachment.
    assertEquals(listOf(true, false, false), (attachment.parameterList.parameters + plain.parameterList.parameters).map { used(it) })
    // Only UnusedReturnValue is suppressed, and only inside an Attachment method.
    assertTrue(suppressor.isSuppressedFor(inAttachment, "UnusedReturnValue"))
    assertFalse(suppressor.isSuppressedFor(inAttachment, "UnusedDeclaration"))
    assertFalse(suppressor.isSuppressedFor(inPlain, "UnusedReturnValue"))
  }

  @Test
  fun `A7 A8 allure properties keys are used, categories json gets the schema and both the Allure icon in Allure projects`() {
    val fixture = JvmFixture(File(dir, "a"), *ALLURE)
    // allure.properties with two Allure keys and one unrelated key, my.key.
    val config = fixture.psiFile("main/allure.properties", "allure.results.directory=build\nallure.link.tms.pattern=x\nmy.key=1\n") as PropertiesFile
    val categories = fixture.psiFile("main/categories.json", "[]")
    // An Allure key in a file that is not named allure.properties.
    val other = fixture.psiFile("main/app.properties", "allure.results.directory=build\n") as PropertiesFile
    // A project without the Allure names, used as the control.
    val plain = JvmFixture(File(dir, "b"))
    val plainConfig = plain.psiFile("main/allure.properties", "allure.results.directory=build\n") as PropertiesFile
    // The first non-null icon from any registered icon provider, or null when none gives one.
    fun icon(file: PsiFile) = extensions<IconProvider>("com.intellij.iconProvider").firstNotNullOfOrNull { it.getIcon(file, 0) }
    // Several JSON schema factories can be registered, so the Allure one is picked by its type.
    val factory = extensions<JsonSchemaProviderFactory>("JavaScript.JsonSchema.ProviderFactory").single { it is AllureJsonSchemaProviderFactory }
    val schema = factory.getProviders(fixture.project).single()

    // Known keys in allure.properties are used, my.key is not, and the same key in app.properties
    // or in a project without Allure is not.
    assertEquals(listOf(true, true, false, false, false), listOf(config.property("allure.results.directory"), config.property("allure.link.tms.pattern"),
      config.property("my.key"), other.property("allure.results.directory"), plainConfig.property("allure.results.directory")).map { used(it) })
    // allure.properties and categories.json in the Allure project get the Allure icon;
    // app.properties and the non-Allure config get none.
    assertEquals(listOf(SeleniumSharedIcons.Allure, SeleniumSharedIcons.Allure, null, null), listOf(config, categories, other, plainConfig).map { icon(it) })
    // The schema applies to categories.json and not to other files, and the next check shows it
    // also does not apply in a project without Allure.
    assertEquals(listOf(true, false), listOf(categories, other).map { schema.isAvailable(it.virtualFile) })
    assertFalse(factory.getProviders(plain.project).single().isAvailable(plain.psiFile("main/categories.json", "[]").virtualFile))
    // The schema file is read as text and must mention matchedStatuses.
    assertTrue(String(schema.schemaFile!!.contentsToByteArray()).contains("matchedStatuses"))
    // Reading the schema's name reaches the licence check.
    assertTrue(isRefusal { schema.name })
  }

  // Casts the key lookup to Property, which fails if the key is absent.
  private fun PropertiesFile.property(key: String) = findPropertyByKey(key) as Property
}
