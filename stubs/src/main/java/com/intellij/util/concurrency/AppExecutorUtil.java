// Stand-in for the IDE host API.
package com.intellij.util.concurrency;

import com.intellij.openapi.application.Application;

import java.util.concurrent.ExecutorService;

public final class AppExecutorUtil {
  public static ExecutorService getAppExecutorService() { return Application.pool(); }
}
