// Stand-in for the IDE host API.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Settings as delegated properties; XmlSerializer stores those that differ from their defaults. */
abstract class BaseState {
  private val stored = mutableListOf<StoredPropertyBase<*>>()

  /** The properties, in declaration order. */
  val properties: List<StoredPropertyBase<*>> get() = stored

  protected fun <T> property(initialValue: T): StoredPropertyBase<T> = property(initialValue) { it == initialValue }

  protected fun <T> property(initialValue: T, isDefault: (T) -> Boolean): StoredPropertyBase<T> =
    StoredPropertyBase(initialValue, isDefault).also { stored += it }
}

class StoredPropertyBase<T>(private var value: T, private val isDefault: (T) -> Boolean) : ReadWriteProperty<BaseState, T> {
  var name: String = ""
    private set

  operator fun provideDelegate(thisRef: BaseState, property: KProperty<*>): StoredPropertyBase<T> = also { name = property.name }

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) { this.value = value }

  fun get(): T = value

  fun isEqualToDefault(): Boolean = isDefault(value)

  /** Sets the value from its stored text, read as the type of the current value. */
  @Suppress("UNCHECKED_CAST")
  fun setFromText(text: String) {
    value = when (value) {
      is Int -> text.toInt()
      is Long -> text.toLong()
      is Boolean -> text.toBoolean()
      else -> text
    } as T
  }
}
