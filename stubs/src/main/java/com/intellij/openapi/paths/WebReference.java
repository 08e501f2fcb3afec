// Stand-in for the IDE host API.
package com.intellij.openapi.paths;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.impl.FakePsiElement;

/** A reference to a URL (its own, or the text it covers); it resolves to a target that opens the URL in a browser. */
public class WebReference extends PsiReferenceBase<PsiElement> {
  private final String url;

  public WebReference(PsiElement element, String url) {
    super(element, true);
    this.url = url;
  }

  public WebReference(PsiElement element, TextRange textRange, String url) {
    super(element, textRange, true);
    this.url = url;
  }

  public String getUrl() { return url != null ? url : getValue(); }

  public static boolean isWebReferenceWorthy(PsiElement element) { return element instanceof PsiLanguageInjectionHost || element instanceof PsiComment; }

  @Override
  public PsiElement resolve() {
    return new FakePsiElement() {
      @Override
      public PsiElement getParent() { return getElement(); }

      @Override
      public String getName() { return getUrl(); }

      @Override
      public void navigate(boolean requestFocus) { BrowserUtil.browse(getUrl()); }
    };
  }
}
