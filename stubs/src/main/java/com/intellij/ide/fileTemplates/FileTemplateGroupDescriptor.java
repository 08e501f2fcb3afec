// Stand-in for the IDE host API.
package com.intellij.ide.fileTemplates;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;

public class FileTemplateGroupDescriptor extends FileTemplateDescriptor {
  private final String title;
  private final List<FileTemplateDescriptor> templates = new ArrayList<>();

  public FileTemplateGroupDescriptor(String title, Icon icon) {
    super(null, icon);
    this.title = title;
  }

  public String getTitle() { return title; }

  public FileTemplateDescriptor[] getTemplates() { return templates.toArray(new FileTemplateDescriptor[0]); }

  public void addTemplate(FileTemplateDescriptor descriptor) { templates.add(descriptor); }

  public void addTemplate(String fileName) { templates.add(new FileTemplateDescriptor(fileName)); }
}
