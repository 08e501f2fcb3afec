// Stand-in for the IDE host API.
package com.intellij.ide.structureView;

import com.intellij.ide.structureView.newStructureView.StructureViewComponent;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;

public abstract class TreeBasedStructureViewBuilder implements StructureViewBuilder {
  public abstract StructureViewModel createStructureViewModel(Editor editor);

  @Override
  public StructureView createStructureView(FileEditor fileEditor, Project project) {
    // The model always gets a null editor here; the platform passes a text editor's Editor.
    return new StructureViewComponent(fileEditor, createStructureViewModel(null), project, true);
  }
}
