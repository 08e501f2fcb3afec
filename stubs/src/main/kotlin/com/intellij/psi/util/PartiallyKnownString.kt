// Stand-in for the IDE host API.
package com.intellij.psi.util

/** A string found by evaluation; here either fully known or not made at all. */
class PartiallyKnownString(val valueIfKnown: String?)
