// Stand-in for the IDE host API.
package com.intellij.lang.annotation;

import java.util.ArrayList;
import java.util.List;

/** Takes the annotations of one pass and keeps them, in order. */
public class AnnotationHolder {
  private final AnnotationSession session;
  private final boolean batchMode;
  private final List<Annotation> annotations = new ArrayList<>();

  public AnnotationHolder(AnnotationSession session, boolean batchMode) {
    this.session = session;
    this.batchMode = batchMode;
  }

  public AnnotationBuilder newSilentAnnotation(HighlightSeverity severity) { return new AnnotationBuilder(this, severity); }

  public AnnotationSession getCurrentAnnotationSession() { return session; }

  /** True when run by inspections in batch, with no editor to colour. */
  public boolean isBatchMode() { return batchMode; }

  public List<Annotation> getAnnotations() { return annotations; }
}
