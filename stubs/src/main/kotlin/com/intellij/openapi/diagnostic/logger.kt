// Stand-in for the IDE host API.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)
