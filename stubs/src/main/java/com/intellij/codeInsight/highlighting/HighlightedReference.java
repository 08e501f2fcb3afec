// Stand-in for the IDE host API.
package com.intellij.codeInsight.highlighting;

/** A reference the editor highlights as a reference. */
public interface HighlightedReference {}
