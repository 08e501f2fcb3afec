// Stand-in for the IDE host API.
package com.jetbrains.python;

import com.intellij.lang.Language;

public class PythonLanguage extends Language {
  public static final PythonLanguage INSTANCE = new PythonLanguage();

  private PythonLanguage() { super("Python"); }
}
