// Stand-in for the IDE host API.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Line markers set on a document, per pass group; the latest set of a group replaces the earlier one. */
public final class LineMarkersUtil {
  private static final Key<Map<Integer, List<LineMarkerInfo<?>>>> MARKERS = Key.create("LineMarkersUtil.markers");

  public static synchronized void setLineMarkersToEditor(Project project, Document document, TextRange bounds, java.util.Collection<? extends LineMarkerInfo<?>> markers, int group) {
    Map<Integer, List<LineMarkerInfo<?>>> all = MARKERS.get(document);
    if (all == null) MARKERS.set(document, all = new HashMap<>());
    all.put(group, new ArrayList<>(markers));
  }

  public static synchronized List<LineMarkerInfo<?>> getLineMarkers(Document document, int group) {
    Map<Integer, List<LineMarkerInfo<?>>> all = MARKERS.get(document);
    return all == null ? List.of() : all.getOrDefault(group, List.of());
  }
}
