/*
 * Holds a value and calls every listener, in the order they were added, on each assignment, even
 * an unchanged one.
 */
package com.intellij.selenium.shared.settings

class ObservableField<T>(initValue: T) {
  private val listeners = mutableListOf<() -> Unit>()
  fun onChanged(action: () -> Unit) = listeners.add(action)

  var value: T = initValue
    set(value) {
      field = value
      listeners.forEach { it() }
    }
}
