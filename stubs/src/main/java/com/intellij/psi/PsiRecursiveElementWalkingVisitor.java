// Stand-in for the IDE host API.
package com.intellij.psi;

public abstract class PsiRecursiveElementWalkingVisitor extends PsiRecursiveElementVisitor {
}
