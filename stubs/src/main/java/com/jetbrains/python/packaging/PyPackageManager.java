// Stand-in for the IDE host API.
package com.jetbrains.python.packaging;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Key;

import java.util.ArrayList;
import java.util.List;

/**
 * An interpreter's packages. No package index is reached here: an install is recorded in {@link #installs} and the
 * package is listed (version "latest") from the next refresh on.
 */
public class PyPackageManager {
  private static final Key<PyPackageManager> KEY = Key.create("PyPackageManager");
  public final List<String> installs = new ArrayList<>();
  private final List<PyPackage> present = new ArrayList<>();
  private List<PyPackage> packages;

  public static synchronized PyPackageManager getInstance(Sdk sdk) {
    PyPackageManager manager = sdk.getUserData(KEY);
    if (manager == null) sdk.putUserData(KEY, manager = new PyPackageManager());
    return manager;
  }

  /** Puts a package into the interpreter as if it had been installed before. */
  public synchronized void addInstalled(String name, String version) { present.add(new PyPackage(name, version)); }

  public synchronized void install(String requirement) throws ExecutionException {
    installs.add(requirement);
    present.add(new PyPackage(requirement, "latest"));
  }

  public synchronized void refresh() { packages = List.copyOf(present); }

  public synchronized List<PyPackage> refreshAndGetPackages(boolean alwaysRefresh) {
    if (alwaysRefresh || packages == null) refresh();
    return packages;
  }

  /** The packages as of the last refresh, or null before the first. */
  public synchronized List<PyPackage> getPackages() { return packages; }
}
