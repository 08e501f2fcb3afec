// Stand-in for the IDE host API.
package com.intellij.codeInspection;

public enum ProblemHighlightType { GENERIC_ERROR_OR_WARNING, GENERIC_ERROR, WARNING, WEAK_WARNING, LIKE_UNUSED_SYMBOL, INFORMATION }
