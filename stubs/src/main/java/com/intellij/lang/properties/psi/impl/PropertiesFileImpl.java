// Stand-in for the IDE host API.
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.Language;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.Property;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.PsiFileImpl;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** A properties file: one element per logical line; each property line is read with java.util.Properties. */
public class PropertiesFileImpl extends PsiFileImpl implements PropertiesFile {
  public static final Language LANGUAGE = new Language("Properties") {};

  public static class PropertyImpl extends PsiElementBase implements Property {
    private final String key;
    private final String value;

    PropertyImpl(String text, String key, String value) {
      super(text);
      this.key = key;
      this.value = value;
    }

    @Override
    public String getKey() { return key; }

    @Override
    public String getValue() { return value; }
  }

  public PropertiesFileImpl(Project project, VirtualFile file, String text) {
    super(project, file, LANGUAGE);
    for (String line : logicalLines(text)) {
      String trimmed = line.trim();
      // Blank and comment lines stay plain leaves, not the platform's comment and white-space
      // elements.
      if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith("!")) {
        add(new LeafPsiElement(null, line));
        continue;
      }
      Properties one = new Properties();
      try {
        one.load(new StringReader(line));
      }
      catch (IOException | IllegalArgumentException e) {
        add(new LeafPsiElement(null, line));
        continue;
      }
      String key = one.stringPropertyNames().iterator().next();
      // java.util.Properties unescapes the value, whereas the platform's getValue keeps escapes
      // and continuations and leaves unescaping to getUnescapedValue.
      add(new PropertyImpl(line, key, one.getProperty(key)));
    }
  }

  /** Parses a file from disk (registered with PsiManager for ".properties"). */
  public static PsiFile parse(Project project, VirtualFile file) {
    try {
      return new PropertiesFileImpl(project, file, new String(file.contentsToByteArray(), StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      return null;
    }
  }

  private static List<String> logicalLines(String text) {
    List<String> lines = new ArrayList<>();
    StringBuilder current = new StringBuilder();
    for (String line : text.split("(?<=\n)")) {
      current.append(line);
      String content = line.stripTrailing();
      int backslashes = content.length() - content.replaceAll("\\\\+$", "").length();
      if (backslashes % 2 == 0) {
        lines.add(current.toString());
        current.setLength(0);
      }
    }
    if (current.length() > 0) lines.add(current.toString());
    return lines;
  }

  @Override
  public List<IProperty> getProperties() {
    List<IProperty> result = new ArrayList<>();
    for (var child : getChildren()) if (child instanceof Property) result.add((Property) child);
    return result;
  }

  @Override
  public List<IProperty> findPropertiesByKey(String key) {
    List<IProperty> result = new ArrayList<>();
    for (IProperty property : getProperties()) if (property.getKey().equals(key)) result.add(property);
    return result;
  }
}
