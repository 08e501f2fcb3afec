// Stand-in for the IDE host API.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  JComponent createComponent();

  default void reset() {}
}
