// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon.impl.analysis;

public enum FileHighlightingSetting { SKIP_HIGHLIGHTING, SKIP_INSPECTION, FORCE_HIGHLIGHTING, NONE }
