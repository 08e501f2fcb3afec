// Stand-in for the IDE host API.
package com.intellij.ide.structureView.newStructureView;

import com.intellij.ide.DataManager;
import com.intellij.ide.structureView.StructureView;
import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.util.treeView.smartTree.TreeElementWrapper;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.util.containers.JBIterable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/** A tree of the model's elements (nodes hold TreeElementWrapper), rebuilt on model updates, with a toolbar on top. */
public class StructureViewComponent extends JPanel implements StructureView, DataProvider {
  private final StructureViewModel model;
  private final JTree tree = new JTree(new DefaultMutableTreeNode());

  public StructureViewComponent(FileEditor editor, StructureViewModel model, Project project, boolean showRootNode) {
    super(new BorderLayout());
    this.model = model;
    tree.setRootVisible(showRootNode);
    add(new JScrollPane(tree), BorderLayout.CENTER);
    DataManager.registerDataProvider(this, this);
    rebuild();
    model.addModelListener(this::rebuild);
    installTreePopupHandlers();
    setToolbar(ActionManager.getInstance().createActionToolbar("StructureViewToolbar", createActionGroup(), true).getComponent());
  }

  public JTree getTree() { return tree; }

  @Override
  public JComponent getComponent() { return this; }

  protected ActionGroup createActionGroup() { return new DefaultActionGroup(); }

  public boolean showScrollToFromSourceActions() { return true; }

  /**
   * Installs no popup here; the platform's component adds the structure view's context menu to the
   * tree.
   */
  protected void installTreePopupHandlers() {}

  public void setToolbar(JComponent toolbar) { if (toolbar != null) add(toolbar, BorderLayout.NORTH); }

  public void rebuild() {
    DefaultMutableTreeNode root = node(model.getRoot());
    tree.setModel(new DefaultTreeModel(root));
    // Every node ends up expanded, because getRowCount grows as rows open, while the platform
    // expands only to its auto-expand depth.
    for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
  }

  private static DefaultMutableTreeNode node(StructureViewTreeElement element) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeElementWrapper(element));
    for (StructureViewTreeElement child : element.getChildren()) node.add(node(child));
    return node;
  }

  /** Selects the node whose element is the given value. */
  public void select(Object element, boolean requestFocus) {
    Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
    while (nodes.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
      if (((TreeElementWrapper) node.getUserObject()).getValue().getValue() == element) {
        TreePath path = new TreePath(node.getPath());
        tree.expandPath(path.getParentPath());
        tree.setSelectionPath(path);
        return;
      }
    }
  }

  /** The elements (PSI) of the selected nodes. */
  public static JBIterable<Object> getSelectedValues(JTree tree) {
    List<Object> values = new ArrayList<>();
    TreePath[] paths = tree.getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        Object user = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        if (user instanceof TreeElementWrapper) values.add(((TreeElementWrapper) user).getValue().getValue());
      }
    }
    return JBIterable.from(values);
  }

  /**
   * Gives no data for any key, unlike the platform's structure view, which offers the selected
   * elements and navigation targets.
   */
  @Override
  public Object getData(String dataId) { return null; }

  @Override
  public void dispose() {}
}
