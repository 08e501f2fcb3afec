// Stand-in for the IDE host API.
package com.intellij.lang.annotation;

import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.util.TextRange;

public final class AnnotationBuilder {
  private final AnnotationHolder holder;
  private final HighlightSeverity severity;
  private TextRange range;
  private TextAttributes attributes;

  AnnotationBuilder(AnnotationHolder holder, HighlightSeverity severity) {
    this.holder = holder;
    this.severity = severity;
  }

  public AnnotationBuilder range(TextRange range) { this.range = range; return this; }

  public AnnotationBuilder enforcedTextAttributes(TextAttributes attributes) { this.attributes = attributes; return this; }

  public void create() {
    // Throws when no range was set, whereas the platform's builder defaults to the range of the
    // element being annotated.
    if (range == null) throw new IllegalStateException("No range given");
    holder.getAnnotations().add(new Annotation(severity, range, attributes));
  }
}
