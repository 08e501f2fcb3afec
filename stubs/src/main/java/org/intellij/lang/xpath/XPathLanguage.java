// Stand-in for the IDE host API.
package org.intellij.lang.xpath;

import com.intellij.lang.Language;

public class XPathLanguage extends Language {
  public static final XPathLanguage INSTANCE = new XPathLanguage();

  private XPathLanguage() { super("XPath"); }
}
