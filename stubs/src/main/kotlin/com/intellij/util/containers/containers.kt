// Stand-in for the IDE host API.
package com.intellij.util.containers

fun <T> Collection<T>?.isNullOrEmpty(): Boolean = this == null || isEmpty()
