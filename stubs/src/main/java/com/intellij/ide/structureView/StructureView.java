// Stand-in for the IDE host API.
package com.intellij.ide.structureView;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface StructureView extends Disposable {
  JComponent getComponent();
}
