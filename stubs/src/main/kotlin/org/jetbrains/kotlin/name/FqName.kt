// Stand-in for the IDE host API.
package org.jetbrains.kotlin.name

class FqName(private val fqName: String) {
  fun asString(): String = fqName
  override fun toString(): String = fqName
}
