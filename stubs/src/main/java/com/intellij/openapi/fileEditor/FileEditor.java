// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;
import java.beans.PropertyChangeListener;

/** An editor of a file, shown in a tab. */
public interface FileEditor extends UserDataHolder, Disposable {
  default VirtualFile getFile() { return null; }

  /**
   * Null by default here, whereas IntelliJ's FileEditor leaves getComponent abstract and non-null.
   */
  default JComponent getComponent() { return null; }

  default JComponent getPreferredFocusedComponent() { return null; }

  default String getName() { return ""; }

  default void setState(FileEditorState state) {}

  default boolean isModified() { return false; }

  default boolean isValid() { return true; }

  default void addPropertyChangeListener(PropertyChangeListener listener) {}

  default void removePropertyChangeListener(PropertyChangeListener listener) {}

  default FileEditorLocation getCurrentLocation() { return null; }
}
