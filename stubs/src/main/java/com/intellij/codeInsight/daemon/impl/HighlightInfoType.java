// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.lang.annotation.HighlightSeverity;

public interface HighlightInfoType {
  /** Colours a reference, with no message. */
  HighlightSeverity HIGHLIGHTED_REFERENCE_SEVERITY = new HighlightSeverity("HIGHLIGHTED_REFERENCE_SEVERITY", HighlightSeverity.INFORMATION.myVal + 1);
}
