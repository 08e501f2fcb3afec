/*
 * Declares the selenium.usages statistics event group at version 3 and registers its events:
 * Allure reference clicks, code completion, and Selenoid launch and configure. The string
 * constants are the only values accepted by the validated fields of the click and completion
 * events. A new reference or completion kind therefore needs both a constant and an entry in the
 * matching allowed list.
 */
package com.intellij.selenium.shared

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.StringEventField.ValidatedByAllowedValues
import org.jetbrains.annotations.ApiStatus.Internal

@JvmField
internal val SELENIUM_USAGES_GROUP: EventLogGroup = EventLogGroup("selenium.usages", 3)

@Internal
const val ALLURE_WEB_REFERENCE_TYPE: String = "web"

@Internal
const val ALLURE_LABEL_REFERENCE_TYPE: String = "label"

@Internal
const val ALLURE_USERNAME_REFERENCE_TYPE: String = "username"

/**
 * Logs one string field, reference_type, which must be one of the three Allure reference constants
 * above.
 */
@Internal
val ALLURE_REFERENCE_CLICK_EVENT: EventId1<String> = SELENIUM_USAGES_GROUP.registerEvent(
  "allure.reference.click",
  ValidatedByAllowedValues("reference_type", listOf(
    ALLURE_WEB_REFERENCE_TYPE,
    ALLURE_LABEL_REFERENCE_TYPE,
    ALLURE_USERNAME_REFERENCE_TYPE
  ))
)

const val HTML_TAG_COMPLETION: String = "html-tag"

const val HTML_ATTRIBUTE_COMPLETION: String = "html-attribute"

const val HTML_INPUT_TYPE_COMPLETION: String = "html-input-type"

const val HTML_ID_COMPLETION: String = "html-id"

const val HTML_NAME_COMPLETION: String = "html-name"

const val SELENIUM_CAPABILITY_COMPLETION: String = "capability"

const val CSS_PROPERTY_COMPLETION: String = "css-property"

const val CSS_CLASS_COMPLETION: String = "css-class"

const val CSS_PSEUDO_ELEMENT_COMPLETION: String = "css-pseudo"

@Internal
const val ALLURE_USERNAME_COMPLETION: String = "allure-username"

@Internal
const val ALLURE_LABEL_COMPLETION: String = "allure-label"

/**
 * Logs completion_type, and the allowed list holds all eleven completion constants in this file,
 * both HTML and CSS kinds and Allure kinds.
 */
@Internal
val SELENIUM_CODE_COMPLETION_EVENT: EventId1<String> = SELENIUM_USAGES_GROUP.registerEvent(
  "selenium.code.completion",
  ValidatedByAllowedValues("completion_type", listOf(
    HTML_TAG_COMPLETION,
    HTML_ATTRIBUTE_COMPLETION,
    HTML_INPUT_TYPE_COMPLETION,
    HTML_ID_COMPLETION,
    HTML_NAME_COMPLETION,
    SELENIUM_CAPABILITY_COMPLETION,
    CSS_PROPERTY_COMPLETION,
    CSS_CLASS_COMPLETION,
    CSS_PSEUDO_ELEMENT_COMPLETION,
    ALLURE_USERNAME_COMPLETION,
    ALLURE_LABEL_COMPLETION
  ))
)

/**
 * Events without fields, so callers record only that the action happened.
 */
@Internal
val SELENOID_LAUNCH_EVENT: EventId = SELENIUM_USAGES_GROUP.registerEvent("selenoid.launch")

@Internal
val SELENOID_CONFIGURE_EVENT: EventId = SELENIUM_USAGES_GROUP.registerEvent("selenoid.configure")
