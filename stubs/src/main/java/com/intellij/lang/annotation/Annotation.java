// Stand-in for the IDE host API.
package com.intellij.lang.annotation;

import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.TextRange;

/** One highlighted range. */
public record Annotation(HighlightSeverity severity, TextRange range, TextAttributes enforcedTextAttributes) {}
