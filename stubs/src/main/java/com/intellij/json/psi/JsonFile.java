// Stand-in for the IDE host API.
package com.intellij.json.psi;

import com.intellij.psi.PsiFile;

public interface JsonFile extends PsiFile {
  JsonValue getTopLevelValue();
}
