// Stand-in for the IDE host API.
package com.intellij.psi;

/** A class type by qualified name; resolves to the class given, else to the one JavaPsiFacade knows in the scope. */
public class PsiClassType extends PsiType {
  private final String qualifiedName;
  private final PsiClass psiClass;

  public PsiClassType(PsiClass psiClass) { this(psiClass.getQualifiedName(), psiClass); }

  public PsiClassType(String qualifiedName, PsiClass psiClass) {
    this.qualifiedName = qualifiedName;
    this.psiClass = psiClass;
  }

  public PsiClass resolve() { return psiClass; }

  public String getClassName() { return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1); }

  @Override
  public String getCanonicalText() { return qualifiedName; }
}
