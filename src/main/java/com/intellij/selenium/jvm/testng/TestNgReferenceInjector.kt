/*
 * Lets a string be injected as a reference to a TestNG group, with its own id, display name and
 * icon. Each injected element gets one TestGroupReference, whose completion variants come from the
 * project-wide group list built by getTestNgGroups.
 */
package com.intellij.selenium.jvm.testng

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.icons.AllIcons
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.injection.ReferenceInjector
import com.intellij.selenium.jvm.SeleniumJvmBundle
import com.intellij.selenium.shared.utils.ExternalDefinitionReference
import com.intellij.util.ProcessingContext
import javax.swing.Icon

class TestNgReferenceInjector : ReferenceInjector() {
  override fun getId(): String {
    return "testng-group"
  }

  override fun getDisplayName(): String {
    return SeleniumJvmBundle.message("selenium.inject.testng.group")
  }

  override fun getIcon(): Icon {
    return AllIcons.Nodes.TestGroup
  }

  override fun getReferences(element: PsiElement, context: ProcessingContext, range: TextRange): Array<out PsiReference> {
    // The range argument is unused; exactly one reference is returned per element.
    return arrayOf(TestGroupReference(element))
  }


  private class TestGroupReference(element: PsiElement) : ExternalDefinitionReference(element), HighlightedReference {
    override fun getReferenceIcon(): Icon {
      return AllIcons.Nodes.TestGroup
    }

    override fun getReferenceTypeName(): String {
      return SeleniumJvmBundle.message("selenium.ref.testng.group")
    }

    override fun getReferenceVariants(): Collection<String> {
      val project = element.project
      return getTestNgGroups(project)
    }

    /**
     * Any non-blank string is accepted, including a name absent from getReferenceVariants.
     */
    override fun validate(value: String): Boolean {
      return !value.isBlank()
    }
  }
}
