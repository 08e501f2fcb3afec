// Stand-in for the IDE host API.
package com.intellij.xml.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.xml.XmlAttributeDescriptor;
import com.intellij.xml.XmlElementDescriptor;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The custom HTML tags and attributes a project declares (those the HTML inspections are told to accept). */
public final class HtmlUtil {
  private static final Key<Set<String>> CUSTOM_TAGS = Key.create("HtmlUtil.customTags");
  private static final Key<Set<String>> CUSTOM_ATTRIBUTES = Key.create("HtmlUtil.customAttributes");

  private static Set<String> names(Project project, Key<Set<String>> key) { return project.putUserDataIfAbsent(key, new CopyOnWriteArraySet<>()); }

  public static void addCustomTags(Project project, String... names) { names(project, CUSTOM_TAGS).addAll(List.of(names)); }

  public static void addCustomAttributes(Project project, String... names) { names(project, CUSTOM_ATTRIBUTES).addAll(List.of(names)); }

  /** The tag name with #id and .classes, e.g. {@code div#main.box.wide}. */
  public static String getTagPresentation(com.intellij.psi.xml.XmlTag tag) {
    StringBuilder b = new StringBuilder(tag.getLocalName());
    String id = tag.getAttributeValue("id");
    if (id != null && !id.isBlank()) b.append('#').append(id);
    String classes = tag.getAttributeValue("class");
    if (classes != null) for (String c : classes.trim().split("\\s+")) if (!c.isEmpty()) b.append('.').append(c);
    return b.toString();
  }

  public static boolean isScriptTag(com.intellij.psi.xml.XmlTag tag) { return tag != null && "script".equalsIgnoreCase(tag.getLocalName()); }

  /**
   * The names come from the project's user-data set that addCustomTags fills, whereas the platform
   * reads them from the custom-tag setting of the HTML inspection in the current profile.
   */
  public static XmlElementDescriptor[] getCustomTagDescriptors(PsiElement context) {
    return names(context.getProject(), CUSTOM_TAGS).stream().map(name -> (XmlElementDescriptor) () -> name).toArray(XmlElementDescriptor[]::new);
  }

  public static XmlAttributeDescriptor[] getCustomAttributeDescriptors(PsiElement context) {
    return names(context.getProject(), CUSTOM_ATTRIBUTES).stream().map(name -> (XmlAttributeDescriptor) () -> name).toArray(XmlAttributeDescriptor[]::new);
  }
}
