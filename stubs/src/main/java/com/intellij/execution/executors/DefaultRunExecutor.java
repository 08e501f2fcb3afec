// Stand-in for the IDE host API.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;

public final class DefaultRunExecutor extends Executor {
  public static final String EXECUTOR_ID = "Run";
  private static final DefaultRunExecutor instance = new DefaultRunExecutor();

  private DefaultRunExecutor() { super(EXECUTOR_ID); }

  public static Executor getRunExecutorInstance() { return instance; }
}
