// Stand-in for the IDE host API.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public final class PlainTextFileType extends LanguageFileType {
  public static final PlainTextFileType INSTANCE = new PlainTextFileType();

  private PlainTextFileType() { super(PlainTextLanguage.INSTANCE); }

  @Override
  public String getName() { return "PLAIN_TEXT"; }

  @Override
  public String getDescription() { return "Text"; }

  @Override
  public String getDefaultExtension() { return "txt"; }

  /**
   * Null here; IntelliJ returns the plain text icon.
   */
  @Override
  public Icon getIcon() { return null; }
}
