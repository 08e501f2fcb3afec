/*
 * Supplies Python answers for merging generated page-object code into an existing file: where to
 * insert, what text to insert, and which member names already exist. Insertion and name lookup
 * both match top-level classes by qualified name against pageObjectClassQn and fall back to the
 * whole file when no class matches.
 */
package com.intellij.selenium.python.pageobject.merge

import com.intellij.psi.PsiFile
import com.intellij.refactoring.suggested.endOffset
import com.intellij.selenium.shared.pageobject.merge.PageObjectMergeProvider
import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.PyStatementList
import com.jetbrains.python.psi.impl.PyClassImpl

class PythonPageObjectMergeProvider: PageObjectMergeProvider {
  override fun getOffsetForInsert(sourcePsi: PsiFile, currentCaretOffset: Int, pageObjectClassQn: String?): Int? {
    val classes = sourcePsi.children.filterIsInstance<PyClassImpl>()
    val classToInsert = classes.firstOrNull { it.qualifiedName == pageObjectClassQn }
    return classToInsert?.endOffset ?: sourcePsi.endOffset
  }

  override fun getCodeToInsert(generatedPsi: PsiFile, elementsCode: String): String {
    // Drops everything from the last newline on, so "a\nb\n" becomes "a\nb"; text with no newline
    // comes back unchanged.
    return elementsCode.substringBeforeLast("\n") // empty string on last line
  }

  override fun getPackageName(sourcePsi: PsiFile): String? {
    return null //Python files have no package declaration
  }

  override fun getExistingNames(sourcePsi: PsiFile, pageObjectClassQn: String?): List<String> {
    val classes = sourcePsi.children.filterIsInstance<PyClassImpl>()

    val classToInsert = classes.firstOrNull { it.qualifiedName == pageObjectClassQn }
    val classesToConsider = classToInsert?.children?.toList() ?: classes.flatMap { it.children.toList() }

    // Without a matching class, the children of every top-level class are pooled, but only the
    // first statement list is read, so names come from a single class body.
    return classesToConsider.filterIsInstance<PyStatementList>().firstOrNull()?.children?.mapNotNull {
      when (it) {
        is PyFunction -> it.name
        is PyAssignmentStatement -> it.leftHandSideExpression?.name //property
        else -> null
      }
    }?.toList() ?: emptyList()
  }
}
