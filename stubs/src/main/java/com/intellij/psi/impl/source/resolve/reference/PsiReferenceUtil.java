// Stand-in for the IDE host API.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.PsiReference;

import java.util.List;

public final class PsiReferenceUtil {
  /** The references a reference stands for; here every reference stands for itself. */
  public static List<PsiReference> unwrapMultiReference(PsiReference reference) { return List.of(reference); }
}
