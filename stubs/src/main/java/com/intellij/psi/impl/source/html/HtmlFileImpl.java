// Stand-in for the IDE host API.
package com.intellij.psi.impl.source.html;

import com.intellij.lang.html.HTMLLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.html.HtmlTag;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.PsiFileImpl;
import com.intellij.psi.search.PsiElementProcessor;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlTagValue;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** An HTML file parsed by jsoup; the tree is built anew when the file's content changes or the file is reloaded. */
public class HtmlFileImpl extends PsiFileImpl implements XmlFile, PsiManager.Reloadable {
  private String parsedText;
  private org.jsoup.nodes.Document jsoup;
  private Document document;
  private final Map<Element, Tag> tags = new IdentityHashMap<>();

  public HtmlFileImpl(Project project, VirtualFile file) { super(project, file, HTMLLanguage.INSTANCE); }

  private synchronized void parse() {
    String text;
    try {
      text = new String(getVirtualFile().contentsToByteArray(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      text = "";
    }
    if (document != null && text.equals(parsedText)) return;
    parsedText = text;
    // jsoup normalizes the markup, adding html, head and body elements, so the tree can hold tags
    // the file text lacks, unlike IntelliJ's parser, which keeps the source as written.
    jsoup = Jsoup.parse(text);
    tags.clear();
    document = new Document();
    document.setParent(this);
    document.withChildren(tag(jsoup.child(0)));
  }

  private Tag tag(Element element) {
    Tag tag = new Tag(element);
    tags.put(element, tag);
    // Only element children become PSI children; text, comments and attributes stay out of this
    // tree, unlike IntelliJ's HTML PSI.
    for (Element child : element.children()) tag.withChildren(tag(child));
    return tag;
  }

  @Override
  public void reload() {
    synchronized (this) { document = null; }
    parse();
  }

  @Override
  public String getText() {
    parse();
    return parsedText;
  }

  @Override
  public PsiElement[] getChildren() { return new PsiElement[]{getDocument()}; }

  @Override
  public XmlDocument getDocument() {
    parse();
    return document;
  }

  public org.jsoup.nodes.Document getJsoupDocument() {
    parse();
    return jsoup;
  }

  /** The tag of a jsoup element of this file's current tree. */
  public XmlTag findTag(Element element) { return tags.get(element); }

  private class Document extends PsiElementBase implements XmlDocument {
    @Override
    public boolean processElements(PsiElementProcessor<PsiElement> processor, PsiElement place) {
      for (PsiElement child : getChildren()) if (!processor.execute(child)) return false;
      return true;
    }
  }

  private class Tag extends PsiElementBase implements HtmlTag {
    private final Element element;

    Tag(Element element) { this.element = element; }

    /**
     * Tag text is jsoup's re-serialized HTML rather than the file's characters, so a tag's text
     * range need not match offsets in the file.
     */
    @Override
    public String getText() { return element.outerHtml(); }

    @Override
    public String getName() { return element.tagName(); }

    @Override
    public String getLocalName() { return element.normalName(); }

    @Override
    public XmlAttribute[] getAttributes() {
      List<XmlAttribute> list = new ArrayList<>();
      for (Attribute a : element.attributes()) list.add(new Attr(a.getKey(), a.getValue(), this));
      return list.toArray(new XmlAttribute[0]);
    }

    @Override
    public String getAttributeValue(String name) { return element.hasAttr(name) ? element.attr(name) : null; }

    @Override
    public XmlTag[] getSubTags() {
      List<XmlTag> list = new ArrayList<>();
      for (PsiElement child : getChildren()) list.add((XmlTag) child);
      return list.toArray(new XmlTag[0]);
    }

    @Override
    public XmlTag getParentTag() { return getParent() instanceof XmlTag ? (XmlTag) getParent() : null; }

    @Override
    public XmlTagValue getValue() {
      return new XmlTagValue() {
        @Override
        public String getText() { return element.html(); }

        @Override
        public String getTrimmedText() { return element.ownText().trim(); }
      };
    }

    @Override
    public String toString() { return "HtmlTag:" + getName(); }
  }

  private static class Attr extends PsiElementBase implements XmlAttribute {
    private final String name;
    private final String value;

    Attr(String name, String value, PsiElement parent) {
      super(name + "=\"" + value + "\"");
      this.name = name;
      this.value = value;
      setParent(parent);
    }

    @Override
    public String getName() { return name; }

    @Override
    public String getLocalName() { return name.contains(":") ? name.substring(name.indexOf(':') + 1) : name; }

    @Override
    public String getValue() { return value; }
  }
}
