// Stand-in for the IDE host API.
package com.intellij.lang.java;

import com.intellij.lang.Language;

public class JavaLanguage extends Language {
  public static final JavaLanguage INSTANCE = new JavaLanguage();

  private JavaLanguage() { super("JAVA"); }

  @Override
  public String getDisplayName() { return "Java"; }
}
