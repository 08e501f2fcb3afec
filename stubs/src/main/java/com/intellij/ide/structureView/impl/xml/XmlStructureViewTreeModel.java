// Stand-in for the IDE host API.
package com.intellij.ide.structureView.impl.xml;

import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.util.treeView.smartTree.NodeProvider;
import com.intellij.ide.util.treeView.smartTree.Sorter;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.xml.XmlFile;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class XmlStructureViewTreeModel implements StructureViewModel {
  private final XmlFile file;
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

  protected XmlStructureViewTreeModel(XmlFile file, Editor editor) { this.file = file; }

  public XmlFile getPsiFile() { return file; }

  @Override
  public Sorter[] getSorters() { return Sorter.EMPTY_ARRAY; }

  @Override
  public Collection<NodeProvider<?>> getNodeProviders() { return List.of(); }

  @Override
  public void addModelListener(Runnable listener) { listeners.add(listener); }

  /** Tells the views to rebuild. */
  public void fireModelUpdate() { listeners.forEach(Runnable::run); }

  @Override
  public void dispose() { listeners.clear(); }
}
