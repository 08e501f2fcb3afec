// Stand-in for the IDE host API.
package com.intellij.openapi.components;

import com.intellij.ide.plugins.PluginHost;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.xmlb.XmlSerializer;
import org.jdom.Element;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves the services that plugin.xml registers under {@code applicationService}/{@code projectService}, and light
 * services; keeps each once. Components with {@code @State} storages keep their state in files of the
 * config folder when {@link #saveSettings()} runs, and load it back on creation.
 */
public abstract class ComponentManager extends UserDataHolderBase implements Disposable {
  private final Map<Class<?>, Object> services = new LinkedHashMap<>();
  private boolean disposed;

  protected abstract String serviceExtensionPoint();

  protected abstract Object[] serviceConstructorArguments();

  /** Where {@code @State} storage files go, or null to keep state in memory only. */
  protected abstract File storageFolder();

  public synchronized <T> T getService(Class<T> cls) {
    Object service = services.get(cls);
    if (service == null) {
      String implementation = null;
      for (PluginHost.Bean bean : PluginHost.getInstance().getExtensions(serviceExtensionPoint())) {
        String declared = bean.attributes.getOrDefault("serviceInterface", bean.attributes.get("serviceImplementation"));
        if (cls.getName().equals(declared)) implementation = bean.attributes.get("serviceImplementation");
      }
      if (implementation == null) {
        if (!cls.isAnnotationPresent(Service.class) || cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) return null;
        implementation = cls.getName();
      }
      service = PluginHost.instantiate(implementation, serviceConstructorArguments());
      if (service instanceof PersistentStateComponent) loadStoredState((PersistentStateComponent<?>) service);
      if (service instanceof Disposable) Disposer.register(this, (Disposable) service);
      services.put(cls, service);
    }
    return cls.cast(service);
  }

  private File storageFile(Object component) {
    State state = component.getClass().getAnnotation(State.class);
    File folder = storageFolder();
    if (state == null || folder == null || state.storages().length == 0) return null;
    String file = state.storages()[0].value();
    // Only the first storage counts, and any path starting with $ goes to workspace.xml, while the
    // platform expands each path macro to its own location.
    return new File(folder, file.startsWith("$") ? "workspace.xml" : file);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void loadStoredState(PersistentStateComponent component) {
    File file = storageFile(component);
    if (file == null || !file.isFile()) {
      component.noStateLoaded();
      return;
    }
    try {
      Element root = new org.jdom.input.SAXBuilder().build(file).getRootElement();
      String name = component.getClass().getAnnotation(State.class).name();
      for (Object child : root.getChildren("component")) {
        Element element = (Element) child;
        if (name.equals(element.getAttributeValue("name"))) {
          // The state class comes from the current state, so a component whose getState gives null
          // fails here; the platform takes it from the type argument instead.
          Class<?> stateClass = component.getState().getClass();
          component.loadState(XmlSerializer.deserialize(element, stateClass));
        }
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read " + file, e);
    }
  }

  /** Writes the state of every created persistent component to its storage file. */
  public synchronized void saveSettings() {
    for (Object service : services.values()) {
      File file = service instanceof PersistentStateComponent ? storageFile(service) : null;
      if (file == null) continue;
      Element component = XmlSerializer.serialize(((PersistentStateComponent<?>) service).getState());
      component.setName("component");
      component.setAttribute("name", service.getClass().getAnnotation(State.class).name());
      file.getParentFile().mkdirs();
      try (java.io.Writer out = new java.io.FileWriter(file)) {
        // Each write replaces the whole file with one component, so components naming the same
        // file overwrite each other; the platform keeps them together.
        new org.jdom.output.XMLOutputter(org.jdom.output.Format.getPrettyFormat()).output(new Element("application").addContent(component), out);
      }
      catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public boolean isDisposed() { return disposed; }

  @Override
  public void dispose() { disposed = true; }
}
