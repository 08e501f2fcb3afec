// Stand-in for the IDE host API.
package com.intellij.lang;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
  private static final Map<String, Language> registered = new ConcurrentHashMap<>();
  public static final Language ANY = new Language("");
  private final String id;
  private final Language base;

  protected Language(String id) { this(null, id); }

  protected Language(Language base, String id) {
    this.id = id;
    this.base = base;
    registered.putIfAbsent(id, this);
  }

  public String getID() { return id; }

  public String getDisplayName() { return id; }

  public Language getBaseLanguage() { return base; }

  public boolean isKindOf(Language other) {
    for (Language l = this; l != null; l = l.base) if (l == other) return true;
    return false;
  }

  public static Language findLanguageByID(String id) { return id == null ? null : registered.get(id); }

  public static Collection<Language> getRegisteredLanguages() { return registered.values(); }

  @Override
  public String toString() { return "Language: " + id; }
}
