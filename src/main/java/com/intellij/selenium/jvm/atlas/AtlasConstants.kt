/*
 * Names the Atlas classes this support checks for. It also defines the brace pairs that mark
 * placeholders in selector strings, once plain and once wrapped in single quotes.
 */
package com.intellij.selenium.jvm.atlas

const val ATLAS_MARKER = "io.qameta.atlas.core.Atlas"

const val ATLAS_FIND_BY = "io.qameta.atlas.webdriver.extension.FindBy"
private const val ATLAS_IOS_FIND_BY = "io.qameta.atlas.appium.annotations.IOSFindBy"
private const val ATLAS_ANDROID_FIND_BY = "io.qameta.atlas.appium.annotations.AndroidFindBy"
val ATLAS_FIND_BYS: Set<String> = setOf(
  ATLAS_FIND_BY,
  ATLAS_IOS_FIND_BY,
  ATLAS_ANDROID_FIND_BY
)

val ATLAS_PLACEHOLDER_BRACES: Pair<String, String> = "{{" to "}}"
val ATLAS_SAFE_PLACEHOLDER_BRACES: Pair<String, String> = "'{{" to "}}'"
