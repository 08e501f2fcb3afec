/*
 * Holds the names shared by the Serenity support: qualified class and annotation names checked by
 * the usage provider, line markers and injector; method names whose first argument may hold a
 * selector; placeholder brace pairs; and the config file name with the property keys treated as
 * used.
 */
@file:NonNls

package com.intellij.selenium.jvm.serenity

import org.jetbrains.annotations.NonNls

const val SERENITY_MARKER_CLASS: String = "net.thucydides.core.pages.PageObject"

const val SERENITY_STEP: String = "net.thucydides.core.annotations.Step"

const val SERENITY_STEPS: String = "net.thucydides.core.annotations.Steps"

const val SERENITY_PAGE_OBJECT = "net.serenitybdd.core.pages.PageObject"

const val SERENITY_WEB_ELEMENT_FACADE = "net.serenitybdd.core.pages.WebElementFacade"

const val SERENITY_FIND_BY = "net.serenitybdd.core.annotations.findby.FindBy"

const val SERENITY_MANAGED_PAGES = "net.thucydides.core.annotations.ManagedPages"

const val SERENITY_MANAGED = "net.thucydides.core.annotations.Managed"

/**
 * Compared with the called method's name before any injection happens; "\$" is the plain dollar
 * method name, escaped so Kotlin doesn't read it as a string template.
 */
val SELECTOR_RECEIVER_METHOD_NAMES = setOf(
  "findAll",
  "waitFor",
  "waitForPresenceOf",
  "waitForAbsenceOf",
  "\$",
  "findBy",
  "element",
  "containsElements",
  "shouldContainElements"
)

/**
 * Passed with the quoted pair below to hasUnsafePlaceholders, which decides whether a selector is
 * injected.
 */
val SERENITY_PLACEHOLDER_BRACES = "{" to "}"

val SERENITY_SAFE_PLACEHOLDER_BRACES = "'{" to "}'"

const val SERENITY_CONFIG_NAME: String = "serenity.properties"

const val SERENITY_ISSUE = "net.thucydides.core.annotations.Issue"

const val SERENITY_ISSUES = "net.thucydides.core.annotations.Issues"

const val SERENITY_ISSUE_LINK_CONFIG_KEY = "serenity.issue.tracker.url"

/**
 * Counted as used only inside the file named by SERENITY_CONFIG_NAME; the first entry reuses the
 * issue tracker key.
 */
val SERENITY_PROPERTIES = listOf(
  SERENITY_ISSUE_LINK_CONFIG_KEY,
  "jira.url",
  "jira.project",
  "jira.username",
  "jira.password",
  "serenity.public.url",
  "serenity.skip.jira.updates",
  "serenity.jira.workflow.active",
  "serenity.batch.number",
  "serenity.batch.strategy",
  "serenity.batch.size",
  "serenity.batch.count"
)
