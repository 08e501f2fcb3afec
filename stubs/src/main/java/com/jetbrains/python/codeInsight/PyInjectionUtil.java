// Stand-in for the IDE host API.
package com.jetbrains.python.codeInsight;

import com.intellij.lang.Language;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyBinaryExpression;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyParenthesizedExpression;
import com.jetbrains.python.psi.PyStringLiteralExpression;

import java.util.ArrayList;
import java.util.List;

public final class PyInjectionUtil {
  public static final class InjectionResult {
    private final boolean injected;
    private final boolean strict;

    public InjectionResult(boolean injected, boolean strict) {
      this.injected = injected;
      this.strict = strict;
    }

    public boolean isInjected() { return injected; }

    /** Whether every part was a literal, so the injected text is the whole value. */
    public boolean isStrict() { return strict; }
  }

  private static boolean isStringExpression(PsiElement e) {
    return e instanceof PyStringLiteralExpression || e instanceof PyParenthesizedExpression || e instanceof PyBinaryExpression
           || e instanceof PyCallExpression;
  }

  /** The outermost string-like expression (literal, parenthesized, binary or call) the element belongs to. */
  public static PsiElement getLargestStringLiteral(PsiElement element) {
    if (!isStringExpression(element)) return null;
    PsiElement largest = element;
    while (isStringExpression(largest.getParent())) largest = largest.getParent();
    return largest;
  }

  /** Injects the language into the literals of the expression, as one injection. */
  public static InjectionResult registerStringLiteralInjection(PsiElement element, MultiHostRegistrar registrar, Language language) {
    List<PyStringLiteralExpression> literals = new ArrayList<>();
    boolean strict = collectLiterals(element, literals);
    if (literals.isEmpty()) return new InjectionResult(false, strict);
    registrar.startInjecting(language);
    for (PyStringLiteralExpression literal : literals) registrar.addPlace(null, null, literal, literal.getStringValueTextRange());
    registrar.doneInjecting();
    return new InjectionResult(true, strict);
  }

  private static boolean collectLiterals(PsiElement element, List<PyStringLiteralExpression> literals) {
    if (element instanceof PyStringLiteralExpression) {
      literals.add((PyStringLiteralExpression) element);
      return true;
    }
    if (!(element instanceof PyParenthesizedExpression || element instanceof PyBinaryExpression)) return false;
    boolean strict = true;
    for (PsiElement child : element.getChildren()) strict &= collectLiterals(child, literals);
    return strict;
  }
}
