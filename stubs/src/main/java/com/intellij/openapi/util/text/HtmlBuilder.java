// Stand-in for the IDE host API.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public class HtmlBuilder {
  private final List<HtmlChunk> chunks = new ArrayList<>();

  public HtmlBuilder append(HtmlChunk chunk) { chunks.add(chunk); return this; }

  public HtmlChunk.Element wrapWith(String tag) {
    HtmlChunk.Element element = HtmlChunk.tag(tag);
    chunks.forEach(element::child);
    return element;
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    chunks.forEach(b::append);
    return b.toString();
  }
}
