/*
 * Declares one predicate that decides whether a given XML tag is accepted.
 */
package com.intellij.selenium.shared.pageobject.structure

import com.intellij.psi.xml.XmlTag

interface TagFilter {

  fun accept(tag: XmlTag): Boolean

}
