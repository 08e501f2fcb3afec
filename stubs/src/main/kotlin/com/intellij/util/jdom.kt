// Stand-in for the IDE host API.
package com.intellij.util

import org.jdom.Element

/** The first child of that name, else a new one added. */
fun Element.getOrCreate(name: String): Element = getChild(name) ?: Element(name).also { addContent(it) }
