// Stand-in for the IDE host API.
package com.intellij.util.ui.update;

/** A queued task; updates with equal identity replace one another. */
public abstract class Update implements Runnable {
  private final Object identity;

  public Update(Object identity) { this.identity = identity; }

  public Object getIdentity() { return identity; }

  public static Update create(Object identity, Runnable runnable) {
    return new Update(identity) {
      @Override
      public void run() { runnable.run(); }
    };
  }
}
