// Stand-in for the IDE host API.
package com.intellij.ide.fileTemplates;

import javax.swing.Icon;

/**
 * The icon is stored but, unlike the platform class, cannot be read back.
 */
public class FileTemplateDescriptor {
  private final String fileName;
  private final Icon icon;

  public FileTemplateDescriptor(String fileName) { this(fileName, null); }

  public FileTemplateDescriptor(String fileName, Icon icon) {
    this.fileName = fileName;
    this.icon = icon;
  }

  public String getFileName() { return fileName; }
}
