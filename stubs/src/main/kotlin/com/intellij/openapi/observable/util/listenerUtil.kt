// Stand-in for the IDE host API.
package com.intellij.openapi.observable.util

import java.awt.event.ItemEvent
import javax.swing.JComboBox

/** Calls the listener with each newly selected item. */
fun <T> JComboBox<T>.whenItemSelected(listener: (T) -> Unit) {
  addItemListener { if (it.stateChange == ItemEvent.SELECTED) @Suppress("UNCHECKED_CAST") listener(it.item as T) }
}
