// Stand-in for the IDE host API.
package com.intellij.json.psi;

import com.intellij.psi.PsiElement;

public interface JsonValue extends PsiElement {
}
