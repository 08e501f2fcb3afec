// Stand-in for the IDE host API.
package com.jetbrains.python.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.PsiFileImpl;
import com.jetbrains.python.PythonLanguage;

/**
 * In the Python plug-in, PyFile is an interface.
 */
public class PyFile extends PsiFileImpl {
  public PyFile(Project project, String name) { super(project, name, PythonLanguage.INSTANCE); }
}
