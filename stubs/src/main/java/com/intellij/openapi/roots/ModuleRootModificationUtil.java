// Stand-in for the IDE host API.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Key;

public final class ModuleRootModificationUtil {
  /** Where a module keeps its SDK. */
  public static final Key<Sdk> MODULE_SDK = Key.create("MODULE_SDK");

  public static void setModuleSdk(Module module, Sdk sdk) { module.putUserData(MODULE_SDK, sdk); }
}
