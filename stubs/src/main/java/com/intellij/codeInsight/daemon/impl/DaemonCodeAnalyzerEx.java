// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

public class DaemonCodeAnalyzerEx extends DaemonCodeAnalyzer {
  private static final Key<DaemonCodeAnalyzerEx> KEY = Key.create("DaemonCodeAnalyzerEx");
  private final FileStatusMap fileStatusMap = new FileStatusMap();

  public static synchronized DaemonCodeAnalyzerEx getInstanceEx(Project project) {
    DaemonCodeAnalyzerEx analyzer = KEY.get(project);
    if (analyzer == null) KEY.set(project, analyzer = new DaemonCodeAnalyzerEx());
    return analyzer;
  }

  public FileStatusMap getFileStatusMap() { return fileStatusMap; }

  public static class FileStatusMap {
    private final java.util.Map<Document, java.util.Set<Integer>> upToDate = new java.util.WeakHashMap<>();

    /**
     * Nothing in this stub clears a mark, whereas IntelliJ marks a file dirty again when its
     * document changes.
     */
    public synchronized void markFileUpToDate(Document document, int passId) { upToDate.computeIfAbsent(document, d -> new java.util.HashSet<>()).add(passId); }

    public synchronized boolean isUpToDate(Document document, int passId) { return upToDate.getOrDefault(document, java.util.Set.of()).contains(passId); }
  }
}
