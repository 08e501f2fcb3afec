/*
 * Holds fully qualified Allure class and annotation names, property keys and config file names for
 * the Allure features in this package. Annotations are matched with hasQualifiedName or
 * findAnnotation, so these must be exact qualified names.
 */
package com.intellij.selenium.jvm.allure

import org.jetbrains.annotations.NonNls

@NonNls
const val ALLURE_MARKER_CLASS = "io.qameta.allure.Allure"

@NonNls
const val ALLURE_EPIC = "io.qameta.allure.Epic"

@NonNls
const val ALLURE_FEATURE = "io.qameta.allure.Feature"

@NonNls
const val ALLURE_STORY = "io.qameta.allure.Story"

@NonNls
const val ALLURE_LINK = "io.qameta.allure.Link"

@NonNls
const val ALLURE_ISSUE = "io.qameta.allure.Issue"

@NonNls
const val ALLURE_TMS_LINK = "io.qameta.allure.TmsLink"

@NonNls
const val ALLURE_MUTED = "io.qameta.allure.Muted"

@NonNls
const val ALLURE_FLAKY = "io.qameta.allure.Flaky"

@NonNls
const val ALLURE_STEP = "io.qameta.allure.Step"

/**
 * Qualified names of the person annotations, kept as a plain list rather than const values.
 */
val ALLURE_PERSON_ANNOTATIONS: List<String> = listOf(
  "io.qameta.allure.Lead",
  "io.qameta.allure.Owner"
)

/**
 * Property keys that are also grouped in ALLURE_PROPERTIES.
 */
@NonNls
const val ALLURE_TMS_LINK_CONFIG_KEY = "allure.link.tms.pattern"

@NonNls
const val ALLURE_ISSUE_LINK_CONFIG_KEY = "allure.link.issue.pattern"

/**
 * AllureIconProvider compares this with the PSI file name exactly, so case must match.
 */
@NonNls
const val ALLURE_CONFIG_NAME = "allure.properties"

@NonNls
const val ALLURE_CATEGORIES_CONFIG_NAME = "categories.json"

/**
 * Known property keys: the two link pattern keys plus the results directory key.
 */
val ALLURE_PROPERTIES: Set<@NonNls String> = setOf(
  ALLURE_ISSUE_LINK_CONFIG_KEY,
  ALLURE_TMS_LINK_CONFIG_KEY,
  "allure.results.directory")

/**
 * Matched by qualified name in AllureAttachmentImplicitUsagesProvider and
 * AllureAttachmentInspectionSuppressor.
 */
@NonNls
const val ALLURE_ATTACHMENT = "io.qameta.allure.Attachment"
