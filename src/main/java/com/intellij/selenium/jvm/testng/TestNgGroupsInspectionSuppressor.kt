/*
 * Suppresses the inspection whose tool id is held here on every element, and offers no suppress
 * quick fixes.
 */
package com.intellij.selenium.jvm.testng

import com.intellij.codeInspection.InspectionSuppressor
import com.intellij.codeInspection.SuppressQuickFix
import com.intellij.psi.PsiElement

class TestNgGroupsInspectionSuppressor : InspectionSuppressor {
  private val DEPENDS_ON_GROUPS_INSPECTION_ID = "groupsTestNG"

  override fun getSuppressActions(element: PsiElement?, toolId: String): Array<SuppressQuickFix> {
    return SuppressQuickFix.EMPTY_ARRAY
  }

  override fun isSuppressedFor(element: PsiElement, toolId: String): Boolean {
    return toolId == DEPENDS_ON_GROUPS_INSPECTION_ID
  }
}
