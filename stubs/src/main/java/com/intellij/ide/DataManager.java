// Stand-in for the IDE host API.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.DataProvider;

import javax.swing.JComponent;
import java.awt.Component;

/** Data contexts of Swing components: providers of the component and its parents, nearest first. */
public class DataManager {
  private static final String KEY = "DataManager.provider";
  private static final DataManager instance = new DataManager();

  public static DataManager getInstance() { return instance; }

  public static void registerDataProvider(JComponent component, DataProvider provider) { component.putClientProperty(KEY, provider); }

  /**
   * Only the providers up the component chain are asked here, unlike the IDE, whose data rules can
   * also derive a key from other keys.
   */
  public DataContext getDataContext(Component component) {
    return new DataContext() {
      @SuppressWarnings("unchecked")
      @Override
      public <T> T getData(DataKey<T> key) {
        for (Component c = component; c != null; c = c.getParent()) {
          Object provider = c instanceof JComponent ? ((JComponent) c).getClientProperty(KEY) : null;
          if (provider == null && c instanceof DataProvider) provider = c;
          Object value = provider == null ? null : ((DataProvider) provider).getData(key.getName());
          if (value != null) return (T) value;
        }
        return null;
      }
    };
  }
}
