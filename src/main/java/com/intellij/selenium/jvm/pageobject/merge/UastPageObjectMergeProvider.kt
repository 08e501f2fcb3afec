/*
 * Works out where and what to insert when generated page-object fields are merged into an existing
 * source file, reading both files through their UAST views. The offset and existing-name lookups
 * pick the class whose qualified name matches the given one, falling back to the file's first
 * class. The inserted code is the raw text from the first to the last field of the generated
 * file's first class. The package name comes from the source file's directory.
 */
package com.intellij.selenium.jvm.pageobject.merge

import com.intellij.openapi.util.TextRange
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.refactoring.suggested.endOffset
import com.intellij.refactoring.suggested.startOffset
import com.intellij.selenium.shared.pageobject.merge.PageObjectMergeProvider
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UFile
import org.jetbrains.uast.getUastParentOfType

open class UastPageObjectMergeProvider : PageObjectMergeProvider {

  override fun getOffsetForInsert(sourcePsi: PsiFile, currentCaretOffset: Int, pageObjectClassQn: String?): Int? {
    val uFile = sourcePsi.getUastParentOfType<UFile>()
    // A null or unmatched qualified name falls back to the first class; a file with no classes
    // yields null, meaning no insertion point.
    val uc = uFile?.classes?.firstOrNull { it.qualifiedName == pageObjectClassQn } ?: uFile?.classes?.firstOrNull() ?: return null

    // Preference order is after the last field, then just inside the opening brace, then offset 0
    // at the file start.
    return offsetAfterLastClassField(uc) ?: offsetAfterClassBodyOpenBrace(uc) ?: 0
  }

  private fun offsetAfterLastClassField(cls: UClass): Int? {
    val field = cls.fields.lastOrNull() ?: return null
    // The offset is one character past the field's end, so a field ending at offset 120 gives 121.
    return field.endOffset + 1
  }

  private fun offsetAfterClassBodyOpenBrace(cls: UClass): Int? {
    val lBrace = cls.javaPsi.lBrace ?: return null
    return lBrace.endOffset
  }

  override fun getCodeToInsert(generatedPsi: PsiFile, elementsCode: String): String {
    val uFile = generatedPsi.getUastParentOfType<UFile>() ?: return ""

    val uc = uFile.classes.firstOrNull()
    val fields = uc?.fields

    // An empty string signals that there is nothing to insert.
    if (fields.isNullOrEmpty()) return ""

    val document = PsiDocumentManager.getInstance(generatedPsi.project).getDocument(generatedPsi) ?: return ""

    // The range covers everything between the first and last field, including any comments or
    // members in between, and is wrapped in newlines.
    return "\n" + document.getText(
      TextRange.create(fields.first().startOffset, fields.last().endOffset)) + "\n"
  }

  override fun getPackageName(sourcePsi: PsiFile): String? {
    val psiPackage = JavaDirectoryService.getInstance().getPackage(sourcePsi.containingDirectory)
    return psiPackage?.qualifiedName
  }

  override fun getExistingNames(sourcePsi: PsiFile, pageObjectClassQn: String?): List<String> {
    val uFile = sourcePsi.getUastParentOfType<UFile>()
    val uc = uFile?.classes?.firstOrNull { it.qualifiedName == pageObjectClassQn } ?: uFile?.classes?.firstOrNull() ?: return emptyList()
    return uc.fields.map { it.name }
  }
}
