// Stand-in for the IDE host API.
package com.intellij.openapi.options;

import javax.swing.JComponent;

/** A settings page over a {@link ConfigurableUi}: the UI is compared with, applied to and reset from {@link #getSettings()}. */
public abstract class ConfigurableBase<UI extends ConfigurableUi<S>, S> implements SearchableConfigurable {
  private final String id;
  private final String displayName;
  private final String helpTopic;
  private UI ui;

  protected ConfigurableBase(String id, String displayName, String helpTopic) {
    this.id = id;
    this.displayName = displayName;
    this.helpTopic = helpTopic;
  }

  protected abstract S getSettings();

  protected abstract UI createUi();

  @Override
  public String getId() { return id; }

  @Override
  public JComponent createComponent() {
    if (ui == null) {
      ui = createUi();
      reset();
    }
    return ui.getComponent();
  }

  @Override
  public void reset() {
    if (ui != null) ui.reset(getSettings());
  }
}
