// Stand-in for the IDE host API.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The highlighter of each language the host supports; a language without one has no token colours. */
public abstract class SyntaxHighlighterFactory {
  private static final Map<String, SyntaxHighlighter> highlighters = new ConcurrentHashMap<>();
  private static final SyntaxHighlighter PLAIN = type -> new TextAttributesKey[0];

  static {
    register(com.intellij.lang.css.CSSLanguage.INSTANCE, com.intellij.psi.css.impl.CssElementTypes.HIGHLIGHTER);
  }

  public static void register(Language language, SyntaxHighlighter highlighter) { highlighters.put(language.getID(), highlighter); }

  public static SyntaxHighlighter getSyntaxHighlighter(Language language, Project project, VirtualFile file) {
    return highlighters.getOrDefault(language.getID(), PLAIN);
  }
}
