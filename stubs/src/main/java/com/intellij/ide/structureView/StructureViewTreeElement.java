// Stand-in for the IDE host API.
package com.intellij.ide.structureView;

public interface StructureViewTreeElement {
  Object getValue();

  StructureViewTreeElement[] getChildren();

  String getPresentableText();
}
