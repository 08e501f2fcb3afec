/*
 * Supplies the libraries a user can tick in the Selenium wizard. Each one is a Library holding its
 * id, display name, bundle description, Maven group and artifact coordinates, links and category.
 * Every public method builds a new Library on each call. The two private categories sort the
 * libraries into an execution group and an assertion group. SeleniumModuleBuilder.getStarterPack
 * creates one instance and chooses which of these methods each starter lists.
 */
package com.intellij.selenium.jvm.starter

import com.intellij.icons.AllIcons
import com.intellij.ide.starters.local.Library
import com.intellij.ide.starters.local.LibraryCategory
import com.intellij.ide.starters.shared.LibraryLink
import com.intellij.ide.starters.shared.LibraryLinkType
import com.intellij.selenium.jvm.SeleniumJvmBundle
import icons.SeleniumSharedIcons

class SeleniumProjectLibraries {
  /**
   * Category for every library here except assertj, hamcrest and truth. Its title and description
   * are looked up from the bundle once per SeleniumProjectLibraries instance.
   */
  private val SELENIUM_EXECUTION_LIBRARIES = LibraryCategory(
    "selenium",
    AllIcons.Nodes.PpLibFolder,
    SeleniumJvmBundle.message("selenium.category.execution.title"),
    SeleniumJvmBundle.message("selenium.category.execution.description")
  )

  /**
   * Category shared by assertj, hamcrest and truth, which both starters list.
   */
  private val SELENIUM_ASSERTION_LIBRARIES = LibraryCategory(
    "asserts",
    AllIcons.Nodes.PpLibFolder,
    SeleniumJvmBundle.message("selenium.category.assert.title"),
    SeleniumJvmBundle.message("selenium.category.assert.description")
  )

  /**
   * Only this library passes one extra argument after the category, true. allure and selenide pass
   * false then true, and the rest stop at the category and use Library's defaults.
   */
  fun selenium(): Library {
    return Library(
      "selenium",
      SeleniumSharedIcons.Selenium,
      "Selenium",
      SeleniumJvmBundle.message("selenium.library.selenium.description"),
      "org.seleniumhq.selenium",
      "selenium-java",
      listOf(LibraryLink(LibraryLinkType.WEBSITE, "https://www.selenium.dev"),
             LibraryLink(LibraryLinkType.REFERENCE, "https://www.selenium.dev/documentation")),
      SELENIUM_EXECUTION_LIBRARIES,
      true
    )
  }

  /**
   * Besides selenium, this is the only library with its own icon rather than null.
   */
  fun allure(): Library {
    return Library(
      "allure",
      SeleniumSharedIcons.Allure,
      "Allure Framework",
      SeleniumJvmBundle.message("selenium.library.allure.description"),
      "io.qameta.allure",
      "allure-java-commons",
      listOf(LibraryLink(LibraryLinkType.REFERENCE, "https://docs.qameta.io/allure")),
      SELENIUM_EXECUTION_LIBRARIES,
      false,
      true
    )
  }

  /**
   * Passes the same trailing false, true pair as allure.
   */
  fun selenide(): Library {
    return Library(
      "selenide",
      null,
      "Selenide",
      SeleniumJvmBundle.message("selenium.library.selenide.description"),
      "com.codeborne",
      "selenide",
      listOf(LibraryLink(LibraryLinkType.WEBSITE, "https://selenide.org"),
             LibraryLink(LibraryLinkType.REFERENCE, "https://selenide.org/documentation.html")),
      SELENIUM_EXECUTION_LIBRARIES,
      false,
      true
    )
  }

  fun fluentlenium(): Library {
    return Library(
      "fluentlenium",
      null,
      "FluentLenium",
      SeleniumJvmBundle.message("selenium.library.fluentlenium.description"),
      "org.fluentlenium",
      "fluentlenium-core",
      listOf(LibraryLink(LibraryLinkType.WEBSITE, "https://fluentlenium.com"),
             LibraryLink(LibraryLinkType.GUIDE, "https://fluentlenium.com/quickstart")),
      SELENIUM_EXECUTION_LIBRARIES
    )
  }

  /**
   * Its id geb is the one SeleniumModuleBuilder.isDependencyAvailable filters, so it is offered
   * only for Groovy projects, and only the selenium3 starter lists it.
   */
  fun geb(): Library {
    return Library(
      "geb",
      null,
      "Geb",
      SeleniumJvmBundle.message("selenium.library.geb.description"),
      "org.gebish",
      "geb-core",
      listOf(LibraryLink(LibraryLinkType.WEBSITE, "https://gebish.org"),
             LibraryLink(LibraryLinkType.REFERENCE, "https://gebish.org/manual/current")),
      SELENIUM_EXECUTION_LIBRARIES
    )
  }

  fun serenity(): Library {
    return Library(
      "serenity",
      null,
      "Serenity BDD",
      SeleniumJvmBundle.message("selenium.library.serenity.description"),
      "net.serenity-bdd",
      "serenity-core",
      listOf(LibraryLink(LibraryLinkType.REFERENCE, "https://serenity-bdd.github.io/theserenitybook/latest/index.html")),
      SELENIUM_EXECUTION_LIBRARIES
    )
  }

  fun jdi(): Library {
    return Library(
      "jdi",
      null,
      "JDI Light",
      SeleniumJvmBundle.message("selenium.library.jdi.description"),
      "com.epam.jdi",
      "jdi-light-html",
      listOf(LibraryLink(LibraryLinkType.WEBSITE, "https://jdi-docs.github.io/jdi-light")),
      SELENIUM_EXECUTION_LIBRARIES
    )
  }

  /**
   * Listed only by the selenium3 starter.
   */
  fun atlas(): Library {
    return Library(
      "atlas",
      null,
      "Atlas",
      SeleniumJvmBundle.message("selenium.library.atlas.description"),
      "io.qameta.atlas",
      "atlas-webdriver",
      listOf(LibraryLink(LibraryLinkType.WEBSITE, "https://github.com/qameta/atlas")),
      SELENIUM_EXECUTION_LIBRARIES
    )
  }

  fun webdrivermanager(): Library {
    return Library(
      "webdrivermanager",
      null,
      "WebDriverManager",
      SeleniumJvmBundle.message("selenium.library.webdrivermanager.description"),
      "io.github.bonigarcia",
      "webdrivermanager",
      listOf(LibraryLink(LibraryLinkType.WEBSITE, "https://github.com/bonigarcia/webdrivermanager")),
      SELENIUM_EXECUTION_LIBRARIES
    )
  }

  /**
   * First of the three assertion libraries, all of which appear in both starters.
   */
  fun assertj(): Library {
    return Library(
      "assertj",
      null,
      "AssertJ",
      SeleniumJvmBundle.message("selenium.library.assertj.description"),
      "org.assertj",
      "assertj-core",
      listOf(LibraryLink(LibraryLinkType.REFERENCE, "https://assertj.github.io/doc/")),
      SELENIUM_ASSERTION_LIBRARIES
    )
  }

  /**
   * Uses a guide link, as fluentlenium does.
   */
  fun hamcrest(): Library {
    return Library(
      "hamcrest",
      null,
      "Hamcrest",
      SeleniumJvmBundle.message("selenium.library.hamcrest.description"),
      "org.hamcrest",
      "hamcrest",
      listOf(LibraryLink(LibraryLinkType.GUIDE, "http://hamcrest.org/JavaHamcrest/tutorial")),
      SELENIUM_ASSERTION_LIBRARIES
    )
  }

  /**
   * Last of the assertion libraries. Like most entries here, it has no icon and a single website
   * link.
   */
  fun truth(): Library {
    return Library(
      "truth",
      null,
      "Truth",
      SeleniumJvmBundle.message("selenium.library.truth.description"),
      "com.google.truth",
      "truth",
      listOf(LibraryLink(LibraryLinkType.WEBSITE, "https://truth.dev/")),
      SELENIUM_ASSERTION_LIBRARIES
    )
  }
}
