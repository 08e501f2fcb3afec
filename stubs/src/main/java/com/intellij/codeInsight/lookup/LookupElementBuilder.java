// Stand-in for the IDE host API.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

/** One completion item: its text, icon and type text; each {@code with} gives a new item. */
public final class LookupElementBuilder {
  private final String lookupString;
  private final Icon icon;
  private final String typeText;

  private LookupElementBuilder(String lookupString, Icon icon, String typeText) {
    this.lookupString = lookupString;
    this.icon = icon;
    this.typeText = typeText;
  }

  public static LookupElementBuilder create(String lookupString) { return new LookupElementBuilder(lookupString, null, null); }

  public LookupElementBuilder withIcon(Icon icon) { return new LookupElementBuilder(lookupString, icon, typeText); }

  public LookupElementBuilder withTypeText(String typeText) { return new LookupElementBuilder(lookupString, icon, typeText); }

  public String getLookupString() { return lookupString; }

  public String getTypeText() { return typeText; }

  @Override
  public String toString() { return lookupString; }
}
