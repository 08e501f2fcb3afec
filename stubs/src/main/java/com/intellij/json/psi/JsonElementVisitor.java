// Stand-in for the IDE host API.
package com.intellij.json.psi;

import com.intellij.psi.PsiElementVisitor;

public class JsonElementVisitor extends PsiElementVisitor {
  public void visitValue(JsonValue value) { visitElement(value); }

  /**
   * Goes straight to visitValue, where the JSON plugin's visitor passes through visitContainer
   * first.
   */
  public void visitObject(JsonObject object) { visitValue(object); }

  public void visitArray(JsonArray array) { visitValue(array); }

  public void visitProperty(JsonProperty property) { visitElement(property); }

  public void visitLiteral(JsonLiteral literal) { visitValue(literal); }

  public void visitStringLiteral(JsonStringLiteral literal) { visitLiteral(literal); }
}
