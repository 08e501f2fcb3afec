package com.intellij.selenium.jvm.allure

import com.intellij.model.Pointer
import com.intellij.model.Symbol

/**
 * A person named in `@Owner`/`@Lead`; teammates with the same name are one symbol.
 */
data class Teammate(val teammateName: String) : Symbol {
  override fun createPointer(): Pointer<Teammate> = Pointer.hardPointer(this)
}
