// Stand-in for the IDE host API.
package com.intellij.ide.structureView;

import com.intellij.ide.util.treeView.smartTree.NodeProvider;
import com.intellij.ide.util.treeView.smartTree.Sorter;
import com.intellij.openapi.Disposable;

import java.util.Collection;

/**
 * Listeners are plain Runnables here, where the platform's model takes a ModelListener.
 */
public interface StructureViewModel extends Disposable {
  StructureViewTreeElement getRoot();

  Sorter[] getSorters();

  Collection<NodeProvider<?>> getNodeProviders();

  void addModelListener(Runnable listener);
}
