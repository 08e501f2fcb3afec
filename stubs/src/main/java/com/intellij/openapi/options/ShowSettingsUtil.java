// Stand-in for the IDE host API.
package com.intellij.openapi.options;

import com.intellij.ide.plugins.PluginHost;
import com.intellij.openapi.project.Project;

/** Opens a settings page: creates the registered configurable, its component, and records it as the one shown. */
public class ShowSettingsUtil {
  private static final ShowSettingsUtil instance = new ShowSettingsUtil();
  private Configurable shown;

  public static ShowSettingsUtil getInstance() { return instance; }

  public <T extends Configurable> void showSettingsDialog(Project project, Class<T> configurableClass) {
    Configurable configurable = null;
    for (String ep : new String[]{"com.intellij.applicationConfigurable", "com.intellij.projectConfigurable"}) {
      for (PluginHost.Bean bean : PluginHost.getInstance().getExtensions(ep)) {
        if (configurableClass.getName().equals(bean.implementationClass())) {
          configurable = (Configurable) PluginHost.instantiate(configurableClass.getName());
        }
      }
    }
    if (configurable == null) throw new IllegalArgumentException(configurableClass + " is not registered");
    configurable.createComponent();
    shown = configurable;
  }
}
