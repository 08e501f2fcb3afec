// Stand-in for the IDE host API.
package com.intellij.ide.highlighter;

import com.intellij.lang.html.HTMLLanguage;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.html.HtmlFileImpl;

import javax.swing.Icon;

/** HTML files: parsed with jsoup into XML PSI. */
public class HtmlFileType extends LanguageFileType {
  public static final HtmlFileType INSTANCE = new HtmlFileType();

  static {
    // HTML is known only once this class loads, whereas the platform registers file types at
    // startup.
    FileTypeRegistry.getInstance().register(INSTANCE, "html", "htm");
    PsiManager.registerParser("html", HtmlFileImpl::new);
    PsiManager.registerParser("htm", HtmlFileImpl::new);
  }

  private HtmlFileType() { super(HTMLLanguage.INSTANCE); }

  @Override
  public String getName() { return "HTML"; }

  @Override
  public String getDescription() { return "HTML"; }

  @Override
  public String getDefaultExtension() { return "html"; }

  @Override
  public Icon getIcon() { return com.intellij.icons.AllIcons.FileTypes.Html; }
}
