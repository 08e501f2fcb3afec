// Stand-in for the IDE host API.
package com.jetbrains.python.packaging;

import com.intellij.openapi.projectRoots.Sdk;

import java.util.List;

public final class PyPackageUtil {
  public static List<PyPackage> refreshAndGetPackagesModally(Sdk sdk) { return PyPackageManager.getInstance(sdk).refreshAndGetPackages(true); }
}
