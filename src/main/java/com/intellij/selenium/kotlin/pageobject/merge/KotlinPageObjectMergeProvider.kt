/*
 * Computes the caret offset at which page object members are inserted into a Kotlin file. It picks
 * the top-level class or object whose fully qualified name matches the requested one, falling back
 * to the first class or object in the file. It ensures that class has a body, creating one inside
 * a write command. It then returns the position just past the last declaration, or just past the
 * opening brace when the body is empty.
 */
package com.intellij.selenium.kotlin.pageobject.merge

import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.util.Computable
import com.intellij.psi.PsiFile
import com.intellij.selenium.jvm.pageobject.merge.UastPageObjectMergeProvider
import org.jetbrains.kotlin.psi.KtClassBody
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.psi.getOrCreateBody
import org.jetbrains.kotlin.psi.psiUtil.endOffset

class KotlinPageObjectMergeProvider : UastPageObjectMergeProvider() {

  override fun getOffsetForInsert(sourcePsi: PsiFile, currentCaretOffset: Int, pageObjectClassQn: String?): Int? {
    // Only Kotlin PSI is accepted here; any other file type raises IllegalStateException rather
    // than returning null.
    val ktFile = sourcePsi as? KtFile ?: throw IllegalStateException("Non Kotlin file couldn't be handled")
    val ktClassOrObjects = ktFile.declarations.filterIsInstance<KtClassOrObject>()
    // Prefer the class matching the requested name, otherwise take the first one in the file
    val classOrObject = ktClassOrObjects.firstOrNull { it.fqName?.asString() == pageObjectClassQn }
                        ?: ktClassOrObjects.firstOrNull()
    return classOrObject?.let {
      // Creating a missing body changes the PSI tree, so it must run inside a write command
      // action.
      val body = WriteCommandAction.runWriteCommandAction(ktFile.project, Computable {
        it.getOrCreateBody()
      })
      // Falls back from after the last member, to after `{`, to 0 if the body has no left brace.
      body.offsetAfterAllDeclarations() ?: body.offsetAfterClassBodyOpenBrace() ?: 0
    }
  }

  private fun KtClassBody.offsetAfterAllDeclarations(): Int? {
    val anchor = declarations.lastOrNull() ?: return null
    // Points one character past the end of the last declaration, e.g. a member ending at offset
    // 120 yields 121.
    return anchor.endOffset + 1
  }

  private fun KtClassBody.offsetAfterClassBodyOpenBrace(): Int? {
    return lBrace?.endOffset
  }

}
