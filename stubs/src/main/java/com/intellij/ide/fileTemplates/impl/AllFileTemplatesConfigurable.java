// Stand-in for the IDE host API.
package com.intellij.ide.fileTemplates.impl;

import com.intellij.openapi.project.Project;

/** There is no settings dialog: the template asked for is only remembered. */
public class AllFileTemplatesConfigurable {
  public static String lastEdited;

  public static void editOtherTemplate(String templateName, Project project) { lastEdited = templateName; }
}
