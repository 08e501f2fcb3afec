// Stand-in for the IDE host API.
package com.intellij.ide.fileTemplates;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class FileTemplateUtil {
  /** Writes the rendered template as a new file of the directory and returns its PSI. */
  public static PsiElement createFromTemplate(FileTemplate template, String fileName, Properties props, PsiDirectory directory) throws Exception {
    if (directory.findFile(fileName) != null) throw new IllegalStateException("File " + fileName + " already exists");
    String text = template.getText(props);
    var file = directory.getVirtualFile().createChildData(FileTemplateUtil.class, fileName);
    file.setBinaryContent(text.getBytes(StandardCharsets.UTF_8));
    return PsiManager.getInstance(directory.getProject()).findFile(file);
  }
}
