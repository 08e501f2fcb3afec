// Stand-in for the IDE host API.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.*;

/** Keeps the parent-child tree of disposables; disposing a parent disposes its children first, latest first. */
public final class Disposer {
  private static final Map<Disposable, List<Disposable>> children = new IdentityHashMap<>();
  private static final Set<Disposable> disposed = Collections.newSetFromMap(new WeakHashMap<>());

  public static synchronized void register(Disposable parent, Disposable child) {
    children.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
  }

  public static Disposable newDisposable() {
    return new Disposable() { @Override public void dispose() {} };  // a new object each time (a lambda would be one shared instance)
  }

  public static CheckedDisposable newCheckedDisposable() {
    return new CheckedDisposable() {
      boolean done;
      public void dispose() { done = true; }
      public boolean isDisposed() { return done; }
    };
  }

  public static synchronized boolean isDisposed(Disposable disposable) {
    return disposed.contains(disposable);
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> list;
    synchronized (Disposer.class) {
      if (!disposed.add(disposable)) return;
      list = children.remove(disposable);
    }
    if (list != null) for (int i = list.size() - 1; i >= 0; i--) dispose(list.get(i));
    disposable.dispose();
  }
}
