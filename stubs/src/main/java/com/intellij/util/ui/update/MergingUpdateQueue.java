// Stand-in for the IDE host API.
package com.intellij.util.ui.update;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import javax.swing.JComponent;
import javax.swing.Timer;
import java.util.LinkedHashMap;
import java.util.Map;

/** Runs queued updates after a delay on the Swing thread; an update replaces a pending one with the same identity. */
public class MergingUpdateQueue implements Disposable {
  private final Map<Object, Update> pending = new LinkedHashMap<>();
  private final Timer timer;

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent, Disposable parent) {
    timer = new Timer(mergingTimeSpan, e -> flush());
    timer.setRepeats(false);
    if (parent != null) Disposer.register(parent, this);
  }

  public void queue(Update update) {
    synchronized (pending) { pending.put(update.getIdentity(), update); }
    timer.restart();
  }

  public void flush() {
    Update[] updates;
    synchronized (pending) {
      updates = pending.values().toArray(new Update[0]);
      pending.clear();
    }
    for (Update update : updates) update.run();
  }

  @Override
  public void dispose() { timer.stop(); }
}
