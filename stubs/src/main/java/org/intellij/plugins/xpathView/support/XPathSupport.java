// Stand-in for the IDE host API.
package org.intellij.plugins.xpathView.support;

import com.intellij.psi.impl.source.html.HtmlFileImpl;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/** XPath over HTML files (jsoup's selectXpath) and unique {@code /html/body/div[2]}-style paths of tags. */
public class XPathSupport {
  private static final XPathSupport instance = new XPathSupport();

  public static XPathSupport getInstance() { return instance; }

  public interface XPath {
    /** The tags found, as a list. */
    Object evaluate(Object context);
  }

  public XPath createXPath(XmlFile file, String expression) {
    return context -> {
      HtmlFileImpl html = (HtmlFileImpl) file;
      List<XmlTag> result = new ArrayList<>();
      for (Element e : html.getJsoupDocument().selectXpath(expression)) {
        XmlTag tag = html.findTag(e);
        if (tag != null) result.add(tag);
      }
      return result;
    };
  }

  /** The path from the root (or from the context tag) with a position where a parent has several tags of the name. */
  public String getUniquePath(XmlTag tag, XmlTag context) {
    if (tag == null) return null;
    StringBuilder path = new StringBuilder();
    for (XmlTag t = tag; t != null && t != context; t = t.getParentTag()) {
      String step = t.getName();
      XmlTag parent = t.getParentTag();
      if (parent != null) {
        int index = 0, count = 0;
        for (XmlTag sibling : parent.getSubTags()) {
          if (sibling.getName().equals(step)) count++;
          if (sibling == t) index = count;
        }
        if (count > 1) step += "[" + index + "]";
      }
      path.insert(0, "/" + step);
    }
    return path.toString();
  }
}
