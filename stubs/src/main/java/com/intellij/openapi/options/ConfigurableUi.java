// Stand-in for the IDE host API.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface ConfigurableUi<S> {
  void reset(S settings);

  boolean isModified(S settings);

  void apply(S settings) throws ConfigurationException;

  JComponent getComponent();
}
