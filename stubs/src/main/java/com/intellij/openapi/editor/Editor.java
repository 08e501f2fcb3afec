// Stand-in for the IDE host API.
package com.intellij.openapi.editor;

public interface Editor {
  Document getDocument();
}
