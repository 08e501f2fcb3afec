// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.function.Supplier;

public class Presentation {
  public static final Supplier<String> NULL_STRING = () -> null;
  private final java.util.Map<String, Object> clientProperties = new java.util.HashMap<>();
  private Supplier<String> text = () -> null;
  private Supplier<String> description = () -> null;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;
  private boolean performGroup;

  public String getText() { return text.get(); }

  /**
   * The text is kept exactly as given, while the platform first strips a mnemonic marker such as
   * an underscore or ampersand.
   */
  public void setText(String text) { this.text = () -> text; }

  public void setText(Supplier<String> text) { this.text = text; }

  public String getDescription() { return description.get(); }

  public void setDescription(String description) { this.description = () -> description; }

  public void setDescription(Supplier<String> description) { this.description = description; }

  public Icon getIcon() { return icon; }

  public void setIcon(Icon icon) { this.icon = icon; }

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public boolean isEnabledAndVisible() { return enabled && visible; }

  public void setEnabledAndVisible(boolean value) { enabled = visible = value; }

  public boolean isPerformGroup() { return performGroup; }

  public void setPerformGroup(boolean performGroup) { this.performGroup = performGroup; }

  public void putClientProperty(String key, Object value) { clientProperties.put(key, value); }

  /**
   * The copy leaves out client properties and the perform-group flag, which the platform's clone
   * keeps.
   */
  public Presentation clone() {
    Presentation copy = new Presentation();
    copy.text = text;
    copy.description = description;
    copy.icon = icon;
    copy.enabled = enabled;
    copy.visible = visible;
    return copy;
  }
}
