// Stand-in for the IDE host API.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.PluginHost;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class ExtensionPointName<T> {
  private final String name;

  public ExtensionPointName(String name) { this.name = name; }

  public static <T> ExtensionPointName<T> create(String name) { return new ExtensionPointName<>(name); }

  public String getName() { return name; }

  /** The registered extensions of this point, created once each, in plugin.xml order. */
  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() {
    PluginHost host = PluginHost.getInstance();
    List<T> result = new ArrayList<>();
    for (PluginHost.Bean bean : host.getExtensions(name)) result.add((T) host.getOrCreate(bean.implementationClass()));
    return result;
  }

  /** An array of the interface the point declares in plugin.xml. */
  @SuppressWarnings("unchecked")
  public T[] getExtensions() {
    List<T> list = getExtensionList();
    org.jdom.Element declared = PluginHost.getInstance().extensionPoints.get(name);
    Class<?> type = Object.class;
    try {
      if (declared != null) type = Class.forName(declared.getAttributeValue("interface", declared.getAttributeValue("beanClass", "java.lang.Object")));
    }
    catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    return list.toArray((T[]) java.lang.reflect.Array.newInstance(type, 0));
  }

  public void forEachExtensionSafe(Consumer<? super T> consumer) {
    for (T extension : getExtensionList()) {
      try {
        consumer.accept(extension);
      }
      catch (RuntimeException | LinkageError e) {
        // Failures here and in findFirstSafe go to System.err, where IntelliJ reports them through
        // its logger.
        System.err.println("Extension " + extension + " of " + name + " failed: " + e);
      }
    }
  }

  public T findFirstSafe(Predicate<? super T> predicate) {
    for (T extension : getExtensionList()) {
      try {
        if (predicate.test(extension)) return extension;
      }
      catch (RuntimeException | LinkageError e) {
        System.err.println("Extension " + extension + " of " + name + " failed: " + e);
      }
    }
    return null;
  }

  public <V extends T> V findExtension(Class<V> cls) {
    for (T extension : getExtensionList()) if (cls.isInstance(extension)) return cls.cast(extension);
    return null;
  }
}
