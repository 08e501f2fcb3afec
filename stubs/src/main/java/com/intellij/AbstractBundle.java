// Stand-in for the IDE host API.
package com.intellij;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.function.Supplier;

/** Messages from {@code <path>.properties} on the class path, formatted with {@link MessageFormat}. */
public abstract class AbstractBundle {
  private final String path;
  private ResourceBundle bundle;

  protected AbstractBundle(String path) { this.path = path; }

  public ResourceBundle getResourceBundle() {
    if (bundle == null) bundle = ResourceBundle.getBundle(path, java.util.Locale.ROOT, getClass().getClassLoader());
    return bundle;
  }

  public String getMessage(String key, Object... params) {
    String pattern = getResourceBundle().getString(key);
    return params.length == 0 && !pattern.contains("''") ? pattern : MessageFormat.format(pattern, params);
  }

  public Supplier<String> getLazyMessage(String key, Object... params) {
    return () -> getMessage(key, params);
  }
}
