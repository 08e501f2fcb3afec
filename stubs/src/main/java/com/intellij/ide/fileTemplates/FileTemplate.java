// Stand-in for the IDE host API.
package com.intellij.ide.fileTemplates;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

import java.io.StringWriter;
import java.util.Map;

/** A file template: its name and Velocity text, rendered with the given attributes. */
public class FileTemplate {
  private static VelocityEngine engine;
  private final String name;
  private final String text;
  private boolean reformatCode = true;

  public FileTemplate(String name, String text) {
    this.name = name;
    this.text = text;
  }

  public String getName() { return name; }

  public String getText() { return text; }

  public String getText(Map<?, ?> attributes) {
    VelocityContext context = new VelocityContext();
    if (attributes != null) attributes.forEach((key, value) -> context.put(String.valueOf(key), value));
    StringWriter out = new StringWriter();
    velocity().evaluate(context, out, name, text);
    return out.toString();
  }

  public boolean isReformatCode() { return reformatCode; }

  public void setReformatCode(boolean reformatCode) { this.reformatCode = reformatCode; }

  private static synchronized VelocityEngine velocity() {
    if (engine == null) {
      engine = new VelocityEngine();
      engine.init();
    }
    return engine;
  }
}
