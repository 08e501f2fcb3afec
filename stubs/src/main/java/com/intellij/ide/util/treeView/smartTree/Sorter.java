// Stand-in for the IDE host API.
package com.intellij.ide.util.treeView.smartTree;

public interface Sorter {
  Sorter[] EMPTY_ARRAY = new Sorter[0];
}
