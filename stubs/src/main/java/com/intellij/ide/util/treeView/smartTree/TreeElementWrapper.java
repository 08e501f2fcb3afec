// Stand-in for the IDE host API.
package com.intellij.ide.util.treeView.smartTree;

import com.intellij.ide.structureView.StructureViewTreeElement;

public class TreeElementWrapper {
  private final StructureViewTreeElement value;

  /**
   * Takes only the element, unlike the platform class, which also takes a project and tree model.
   */
  public TreeElementWrapper(StructureViewTreeElement value) { this.value = value; }

  public StructureViewTreeElement getValue() { return value; }

  @Override
  public String toString() { return value.getPresentableText(); }
}
