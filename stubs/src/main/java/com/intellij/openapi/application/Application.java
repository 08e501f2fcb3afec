// Stand-in for the IDE host API.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Computable;

import javax.swing.SwingUtilities;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The application: services from plugin.xml, read/write actions run at once, {@code invokeLater} on the Swing thread. */
public class Application extends ComponentManager {
  private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "ApplicationPool");
    thread.setDaemon(true);
    return thread;
  });

  @Override
  protected String serviceExtensionPoint() { return "com.intellij.applicationService"; }

  @Override
  protected Object[] serviceConstructorArguments() { return new Object[0]; }

  /** The config folder: {@code idea.config.path}, else a folder in the temporary directory. */
  @Override
  protected File storageFolder() {
    String path = System.getProperty("idea.config.path");
    return new File(path != null ? path : System.getProperty("java.io.tmpdir") + "/selenium-plugin-config", "options");
  }

  public void invokeLater(Runnable runnable, ModalityState state) { SwingUtilities.invokeLater(runnable); }

  /** Skipped when the condition says the work has expired by the time it runs. */
  public void invokeLater(Runnable runnable, com.intellij.openapi.util.Condition<?> expired) {
    SwingUtilities.invokeLater(() -> { if (!expired.value(null)) runnable.run(); });
  }

  public void invokeAndWait(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public boolean isDispatchThread() { return SwingUtilities.isEventDispatchThread(); }

  public void assertIsDispatchThread() {
    if (!isDispatchThread()) throw new IllegalStateException("Not on the event dispatch thread");
  }

  public void assertReadAccessAllowed() {}

  public <T> T runReadAction(Computable<T> computable) { return computable.compute(); }

  public <T> T runWriteAction(Computable<T> computable) { return computable.compute(); }

  public static ExecutorService pool() { return pool; }
}
