package com.intellij.selenium.jvm.pageobject

import com.intellij.psi.PsiFile
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UFile
import org.jetbrains.uast.getUastParentOfType

// Falls back to the first class of the file when no class has the given name.
fun findUClassWithQnOrAny(sourceCode: PsiFile, pageObjectClassQn: String?): UClass? {
  // Null when the file has no UAST form or no classes; a null name matches a class whose qualified
  // name is null.
  val uFile = sourceCode.getUastParentOfType<UFile>()
  val namedClass = uFile?.classes?.firstOrNull { it.qualifiedName == pageObjectClassQn }
  if (namedClass != null) return namedClass
  return uFile?.classes?.firstOrNull()
}
