// Stand-in for the IDE host API.
package com.intellij.openapi.roots.ui.configuration.actions;

import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class IconWithTextAction extends AnAction {
  protected IconWithTextAction(Supplier<String> text, Supplier<String> description, Icon icon) { super(text, description, icon); }
}
