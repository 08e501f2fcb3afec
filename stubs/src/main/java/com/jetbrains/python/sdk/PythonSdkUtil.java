// Stand-in for the IDE host API.
package com.jetbrains.python.sdk;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootModificationUtil;

public final class PythonSdkUtil {
  /**
   * Gives whatever SDK the module's user data holds, with no check that it is a Python SDK as the
   * IDE makes.
   */
  public static Sdk findPythonSdk(Module module) { return module == null ? null : module.getUserData(ModuleRootModificationUtil.MODULE_SDK); }
}
