// Stand-in for the IDE host API.
package com.intellij.ide.plugins;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.*;

/**
 * The host's part of plug-in loading: reads {@code META-INF/plugin.xml} from the class path and serves
 * extension points, extensions, services, actions and registry keys from it.
 */
public final class PluginHost {
  /** One {@code <extensions>} child: its extension point's qualified name, attributes and element. */
  public static final class Bean {
    public final String extensionPoint;
    public final Map<String, String> attributes;
    public final Element element;

    Bean(String extensionPoint, Element element) {
      this.extensionPoint = extensionPoint;
      this.element = element;
      this.attributes = new LinkedHashMap<>();
      for (Object a : element.getAttributes()) {
        org.jdom.Attribute attribute = (org.jdom.Attribute) a;
        attributes.put(attribute.getName(), attribute.getValue());
      }
    }

    /** The class the host creates for this extension. */
    public String implementationClass() {
      for (String name : IMPLEMENTATION_ATTRIBUTES) {
        String value = attributes.get(name);
        if (value != null) return value;
      }
      return null;
    }

    @Override
    public String toString() { return extensionPoint + " " + implementationClass(); }
  }

  private static final String[] IMPLEMENTATION_ATTRIBUTES =
    {"implementation", "implementationClass", "instance", "serviceImplementation", "factoryClass", "provider", "className", "builderClass"};
  private static PluginHost instance;

  public final String id;
  public final String name;
  public final Map<String, Element> extensionPoints = new LinkedHashMap<>();
  public final List<Bean> extensions = new ArrayList<>();
  public final Map<String, Element> actions = new LinkedHashMap<>();
  private final Map<String, Object> created = new HashMap<>();

  private PluginHost(Element root) {
    id = root.getChildTextTrim("id");
    name = root.getChildTextTrim("name");
    for (Object o : root.getChildren("extensionPoints")) {
      for (Object ep : ((Element) o).getChildren("extensionPoint")) {
        Element e = (Element) ep;
        String qualified = e.getAttributeValue("qualifiedName");
        extensionPoints.put(qualified != null ? qualified : id + "." + e.getAttributeValue("name"), e);
      }
    }
    for (Object o : root.getChildren("extensions")) {
      Element group = (Element) o;
      String ns = group.getAttributeValue("defaultExtensionNs", "com.intellij");
      for (Object child : group.getChildren()) {
        Element e = (Element) child;
        extensions.add(new Bean(ns + "." + e.getName(), e));
      }
    }
    for (Object o : root.getChildren("actions")) collectActions((Element) o);
  }

  private void collectActions(Element parent) {
    for (Object child : parent.getChildren()) {
      Element e = (Element) child;
      if (e.getName().equals("action") || e.getName().equals("group")) {
        if (e.getAttributeValue("id") != null) actions.put(e.getAttributeValue("id"), e);
        if (e.getName().equals("group")) collectActions(e);
      }
    }
  }

  /** The plug-in loaded from the class path, read once. */
  public static synchronized PluginHost getInstance() {
    if (instance == null) {
      // Only the first plugin.xml the context class loader finds is read; the platform loads every
      // plug-in's descriptor and also follows included descriptor files.
      URL url = Thread.currentThread().getContextClassLoader().getResource("META-INF/plugin.xml");
      if (url == null) throw new IllegalStateException("META-INF/plugin.xml is not on the class path");
      try (InputStream in = url.openStream()) {
        instance = new PluginHost(new SAXBuilder().build(in).getRootElement());
      }
      catch (Exception e) {
        throw new IllegalStateException("Cannot read " + url, e);
      }
    }
    return instance;
  }

  public List<Bean> getExtensions(String extensionPoint) {
    List<Bean> result = new ArrayList<>();
    for (Bean bean : extensions) if (bean.extensionPoint.equals(extensionPoint)) result.add(bean);
    return result;
  }

  /** Adds an extension until the parent is disposed, as a plug-in loaded at run time would. */
  public synchronized void registerExtension(String extensionPoint, Object extension, com.intellij.openapi.Disposable parent) {
    Bean bean = new Bean(extensionPoint, new Element("extension").setAttribute("implementation", extension.getClass().getName()));
    created.put(bean.implementationClass(), extension);
    extensions.add(bean);
    com.intellij.openapi.util.Disposer.register(parent, () -> {
      synchronized (this) {
        extensions.remove(bean);
        created.remove(bean.implementationClass());
      }
    });
  }

  /** The single instance of a registered class, created on first use. */
  public synchronized Object getOrCreate(String className, Object... args) {
    Object existing = created.get(className);
    if (existing == null) {
      existing = instantiate(className, args);
      created.put(className, existing);
    }
    return existing;
  }

  /** Creates a class as the host does: a Kotlin object's instance, else a constructor taking the given arguments, else none. */
  public static Object instantiate(String className, Object... args) {
    try {
      Class<?> cls = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
      try {
        Field field = cls.getDeclaredField("INSTANCE");
        if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) return field.get(null);
      }
      catch (NoSuchFieldException ignored) {
      }
      for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
        Class<?>[] types = constructor.getParameterTypes();
        if (types.length == args.length && matches(types, args)) {
          constructor.setAccessible(true);
          return constructor.newInstance(args);
        }
      }
      Constructor<?> constructor = cls.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (java.lang.reflect.InvocationTargetException e) {
      throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + className, e);
    }
  }

  private static boolean matches(Class<?>[] types, Object[] args) {
    for (int i = 0; i < types.length; i++) if (args[i] != null && !types[i].isInstance(args[i])) return false;
    return true;
  }
}
