// Stand-in for the IDE host API.
package com.intellij.psi.xml;

import com.intellij.psi.PsiFile;

public interface XmlFile extends PsiFile {
  XmlDocument getDocument();
}
