// Stand-in for the IDE host API.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A piece of HTML: text (escaped), raw markup or an element with attributes and children. */
public abstract class HtmlChunk {
  public static Element tag(String name) { return new Element(name); }

  public static Element li() { return tag("li"); }

  public static HtmlChunk text(String text) { return raw(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")); }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      public String toString() { return html; }
    };
  }

  public Element wrapWith(String tag) { return tag(tag).child(this); }

  public static class Element extends HtmlChunk {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<HtmlChunk> children = new ArrayList<>();

    Element(String name) { this.name = name; }

    /**
     * Adds the attribute to this element and returns the same element, unlike the IDE's
     * HtmlChunk.Element, which is immutable and whose attr, child and similar calls return a new
     * element.
     */
    public Element attr(String name, String value) { attributes.put(name, value); return this; }

    public Element style(String style) { return attr("style", style); }

    public Element child(HtmlChunk chunk) { children.add(chunk); return this; }

    public Element addText(String text) { return child(text(text)); }

    public Element addRaw(String html) { return child(raw(html)); }

    @Override
    public String toString() {
      StringBuilder b = new StringBuilder("<").append(name);
      attributes.forEach((k, v) -> b.append(' ').append(k).append("=\"").append(v.replace("\"", "&quot;")).append('"'));
      b.append('>');
      children.forEach(b::append);
      return b.append("</").append(name).append('>').toString();
    }
  }
}
