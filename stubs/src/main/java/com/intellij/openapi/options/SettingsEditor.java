// Stand-in for the IDE host API.
package com.intellij.openapi.options;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

/** Edits settings of type S: its component is created once; reset copies settings in, apply copies them out. */
public abstract class SettingsEditor<S> implements Disposable {
  private JComponent component;

  protected abstract void resetEditorFrom(S s);

  protected abstract void applyEditorTo(S s) throws ConfigurationException;

  protected abstract JComponent createEditor();

  public final JComponent getComponent() {
    if (component == null) component = createEditor();
    return component;
  }

  public final void resetFrom(S s) { resetEditorFrom(s); }

  public final void applyTo(S s) throws ConfigurationException { applyEditorTo(s); }

  @Override
  public void dispose() {}
}
