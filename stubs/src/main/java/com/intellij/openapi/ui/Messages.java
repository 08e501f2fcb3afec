// Stand-in for the IDE host API.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** No dialogs here: messages are logged and kept, "title: message", in {@link #shown}. */
public class Messages {
  public static final List<String> shown = new CopyOnWriteArrayList<>();

  public static void showErrorDialog(Project project, String message, String title) {
    shown.add(title + ": " + message);
    java.util.logging.Logger.getLogger(Messages.class.getName()).warning(title + ": " + message);
  }
}
