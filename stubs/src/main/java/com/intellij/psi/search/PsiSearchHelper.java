// Stand-in for the IDE host API.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.util.regex.Pattern;

public class PsiSearchHelper {
  private static final PsiSearchHelper instance = new PsiSearchHelper();

  public static PsiSearchHelper getInstance(Project project) { return instance; }

  /** Whether the word stands as a whole identifier in the file's text. */
  public boolean hasIdentifierInFile(PsiFile file, String name) {
    return Pattern.compile("(?<![\\w$])" + Pattern.quote(name) + "(?![\\w$])").matcher(file.getText()).find();
  }
}
