// Stand-in for the IDE host API.
package com.intellij.json.psi.impl;

import com.intellij.json.JsonLanguage;
import com.intellij.json.psi.*;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.PsiFileImpl;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Parses JSON text into PSI whose leaves keep every character (punctuation and white space included). */
public final class JsonParser {
  private final String text;
  private int pos;

  private JsonParser(String text) { this.text = text; }

  /** Parses a file; text that is not valid JSON still gives a file, whose top-level value is then null. */
  public static PsiFile parse(Project project, VirtualFile file) {
    String text;
    try {
      text = new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      return null;
    }
    JsonFileImpl result = new JsonFileImpl(project, file);
    JsonParser parser = new JsonParser(text);
    try {
      parser.space(result);
      result.add(parser.value());
      parser.space(result);
      if (parser.pos < text.length()) throw new IllegalArgumentException("Unexpected text at " + parser.pos);
    }
    catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
      // Invalid text becomes one plain leaf, so getTopLevelValue gives null; the platform's parser
      // keeps a partial tree with error elements instead.
      for (PsiElement child : result.getChildren()) child.delete();
      result.add(new LeafPsiElement(null, text));
    }
    return result;
  }

  private void space(PsiElementBase parent) {
    int start = pos;
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    if (pos > start) parent.add(new LeafPsiElement(null, text.substring(start, pos)));
  }

  private void expect(PsiElementBase parent, char c) {
    if (pos >= text.length() || text.charAt(pos) != c) throw new IllegalArgumentException("Expected " + c + " at " + pos);
    parent.add(new LeafPsiElement(null, String.valueOf(c)));
    pos++;
  }

  private PsiElement value() {
    char c = text.charAt(pos);
    if (c == '{') {
      JsonObjectImpl object = new JsonObjectImpl();
      expect(object, '{');
      space(object);
      if (text.charAt(pos) != '}') {
        while (true) {
          JsonPropertyImpl property = new JsonPropertyImpl();
          property.add(string());
          space(property);
          expect(property, ':');
          space(property);
          property.add(value());
          object.add(property);
          space(object);
          if (text.charAt(pos) != ',') break;
          expect(object, ',');
          space(object);
        }
      }
      expect(object, '}');
      return object;
    }
    if (c == '[') {
      JsonArrayImpl array = new JsonArrayImpl();
      expect(array, '[');
      space(array);
      if (text.charAt(pos) != ']') {
        while (true) {
          array.add(value());
          space(array);
          if (text.charAt(pos) != ',') break;
          expect(array, ',');
          space(array);
        }
      }
      expect(array, ']');
      return array;
    }
    if (c == '"') return string();
    int start = pos;
    while (pos < text.length() && "{}[],:\"".indexOf(text.charAt(pos)) < 0 && !Character.isWhitespace(text.charAt(pos))) pos++;
    String literal = text.substring(start, pos);
    if (!literal.matches("true|false|null|-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) throw new IllegalArgumentException("Bad literal " + literal);
    // Numbers, true, false and null all become this one literal type, where the JSON plugin has a
    // separate type for each.
    return new JsonLiteralImpl(literal);
  }

  private JsonStringLiteralImpl string() {
    int start = pos;
    if (text.charAt(pos) != '"') throw new IllegalArgumentException("Expected a string at " + pos);
    pos++;
    while (text.charAt(pos) != '"') pos += text.charAt(pos) == '\\' ? 2 : 1;
    pos++;
    return new JsonStringLiteralImpl(text.substring(start, pos));
  }

  static final class JsonFileImpl extends PsiFileImpl implements JsonFile {
    JsonFileImpl(Project project, VirtualFile file) { super(project, file, JsonLanguage.INSTANCE); }

    @Override
    public JsonValue getTopLevelValue() {
      for (PsiElement child : getChildren()) if (child instanceof JsonValue) return (JsonValue) child;
      return null;
    }
  }

  static final class JsonObjectImpl extends PsiElementBase implements JsonObject {
    @Override
    public List<JsonProperty> getPropertyList() {
      List<JsonProperty> result = new ArrayList<>();
      for (PsiElement child : getChildren()) if (child instanceof JsonProperty) result.add((JsonProperty) child);
      return result;
    }

    @Override
    public JsonProperty findProperty(String name) {
      for (JsonProperty property : getPropertyList()) if (name.equals(property.getName())) return property;
      return null;
    }

    @Override
    public void accept(PsiElementVisitor visitor) {
      if (visitor instanceof JsonElementVisitor) ((JsonElementVisitor) visitor).visitObject(this);
      else visitor.visitElement(this);
    }
  }

  static final class JsonArrayImpl extends PsiElementBase implements JsonArray {
    @Override
    public void accept(PsiElementVisitor visitor) {
      if (visitor instanceof JsonElementVisitor) ((JsonElementVisitor) visitor).visitArray(this);
      else visitor.visitElement(this);
    }
  }

  static final class JsonPropertyImpl extends PsiElementBase implements JsonProperty {
    @Override
    public JsonStringLiteral getNameElement() { return (JsonStringLiteral) getFirstChild(); }

    @Override
    public String getName() { return getNameElement().getValue(); }

    @Override
    public JsonValue getValue() {
      PsiElement[] children = getChildren();
      for (int i = 1; i < children.length; i++) if (children[i] instanceof JsonValue) return (JsonValue) children[i];
      return null;
    }

    @Override
    public void accept(PsiElementVisitor visitor) {
      if (visitor instanceof JsonElementVisitor) ((JsonElementVisitor) visitor).visitProperty(this);
      else visitor.visitElement(this);
    }
  }

  static final class JsonLiteralImpl extends PsiElementBase implements JsonLiteral {
    JsonLiteralImpl(String text) { super(text); }

    @Override
    public void accept(PsiElementVisitor visitor) {
      if (visitor instanceof JsonElementVisitor) ((JsonElementVisitor) visitor).visitLiteral(this);
      else visitor.visitElement(this);
    }
  }

  static final class JsonStringLiteralImpl extends PsiElementBase implements JsonStringLiteral {
    JsonStringLiteralImpl(String text) { super(text); }

    @Override
    public String getValue() { return com.google.gson.JsonParser.parseString(getText()).getAsString(); }

    @Override
    public boolean isValidHost() { return true; }

    @Override
    public PsiLanguageInjectionHost updateText(String text) {
      setText(text);
      return this;
    }

    @Override
    public LiteralTextEscaper<? extends PsiLanguageInjectionHost> createLiteralTextEscaper() { return LiteralTextEscaper.createSimple(this); }

    @Override
    public void accept(PsiElementVisitor visitor) {
      if (visitor instanceof JsonElementVisitor) ((JsonElementVisitor) visitor).visitStringLiteral(this);
      else visitor.visitElement(this);
    }
  }
}
