// Stand-in for the IDE host API.
package com.intellij.ide.util.treeView;

import com.intellij.ide.util.treeView.smartTree.TreeElementWrapper;
import com.intellij.ui.ColoredTreeCellRenderer;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/** Renders a structure node by its element's presentable text. */
public class NodeRenderer extends ColoredTreeCellRenderer {
  @Override
  public void customizeCellRenderer(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    Object user = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
    if (user instanceof TreeElementWrapper) append(String.valueOf(((TreeElementWrapper) user).getValue().getPresentableText()));
  }
}
