// Stand-in for the IDE host API.
package com.jetbrains.python;

import com.jetbrains.python.packaging.PyPackage;

import java.util.List;
import java.util.Locale;

public final class PyPsiPackageUtil {
  /** The package of that name; names compare as pip does: case, "-", "_" and "." aside. */
  public static PyPackage findPackage(List<? extends PyPackage> packages, String name) {
    if (packages == null) return null;
    for (PyPackage p : packages) if (normalize(p.getName()).equals(normalize(name))) return p;
    return null;
  }

  private static String normalize(String name) { return name.toLowerCase(Locale.ROOT).replaceAll("[-_.]+", "-"); }
}
