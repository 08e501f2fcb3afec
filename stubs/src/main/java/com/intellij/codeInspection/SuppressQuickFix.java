// Stand-in for the IDE host API.
package com.intellij.codeInspection;

public interface SuppressQuickFix {
  SuppressQuickFix[] EMPTY_ARRAY = new SuppressQuickFix[0];
}
