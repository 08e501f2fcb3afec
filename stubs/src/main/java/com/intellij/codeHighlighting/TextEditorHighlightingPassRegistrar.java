// Stand-in for the IDE host API.
package com.intellij.codeHighlighting;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Factories registered for a project, each with its pass id; passes are created and numbered from them. */
public class TextEditorHighlightingPassRegistrar {
  private static final Key<TextEditorHighlightingPassRegistrar> KEY = Key.create("TextEditorHighlightingPassRegistrar");
  private final Map<TextEditorHighlightingPassFactory, Integer> factories = new LinkedHashMap<>();

  public enum Anchor { FIRST, LAST, BEFORE, AFTER }

  public static synchronized TextEditorHighlightingPassRegistrar getInstance(Project project) {
    TextEditorHighlightingPassRegistrar registrar = KEY.get(project);
    if (registrar == null) KEY.set(project, registrar = new TextEditorHighlightingPassRegistrar());
    return registrar;
  }

  /**
   * Anchor, anchorPassId and both flags are ignored in this stub, unlike IntelliJ, which orders
   * passes by anchor; here ids simply run 100, 101, and so on in registration order.
   */
  public synchronized int registerTextEditorHighlightingPass(TextEditorHighlightingPassFactory factory, Anchor anchor, int anchorPassId,
                                                             boolean needAdditionalIntentionsPass, boolean inPostHighlightingPass) {
    int id = 100 + factories.size();
    factories.put(factory, id);
    return id;
  }

  public synchronized List<TextEditorHighlightingPass> instantiatePasses(PsiFile file, Editor editor) {
    List<TextEditorHighlightingPass> passes = new ArrayList<>();
    factories.forEach((factory, id) -> {
      TextEditorHighlightingPass pass = factory.createHighlightingPass(file, editor);
      if (pass != null) {
        pass.setId(id);
        passes.add(pass);
      }
    });
    return passes;
  }
}
