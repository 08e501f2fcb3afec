// Stand-in for the IDE host API.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
  private static final Map<String, Language> registered = new ConcurrentHashMap<>();
  public static final Language ANY = new Language("");
  /** The languages the host bundles, registered when languages are first looked up. */
  private static final String[] BUNDLED = {"com.intellij.lang.css.CSSLanguage", "org.intellij.lang.xpath.XPathLanguage", "com.jetbrains.python.PythonLanguage",
    "org.jetbrains.plugins.groovy.GroovyLanguage", "org.jetbrains.kotlin.idea.KotlinLanguage"};
  private static volatile boolean bundledLoaded;
  private final String id;
  private final Language base;

  protected Language(String id) { this(null, id); }

  protected Language(Language base, String id) {
    this.id = id;
    this.base = base;
    // A second language with the same ID is silently dropped here; the platform reports a
    // duplicate ID as an error.
    registered.putIfAbsent(id, this);
  }

  public String getID() { return id; }

  public String getDisplayName() { return id; }

  public Language getBaseLanguage() { return base; }

  public com.intellij.openapi.fileTypes.LanguageFileType getAssociatedFileType() { return com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().findByLanguage(this); }

  public boolean isKindOf(Language other) {
    for (Language l = this; l != null; l = l.base) if (l == other) return true;
    return false;
  }

  private static void loadBundled() {
    if (bundledLoaded) return;
    bundledLoaded = true;
    // Only this fixed list is loaded on the first lookup, and names not on the classpath are
    // skipped.
    for (String name : BUNDLED) {
      try {
        Class.forName(name, true, Language.class.getClassLoader());
      }
      catch (ClassNotFoundException ignored) {
      }
    }
  }

  public static Language findLanguageByID(String id) {
    loadBundled();
    return id == null ? null : registered.get(id);
  }

  @Override
  public String toString() { return "Language: " + id; }
}
