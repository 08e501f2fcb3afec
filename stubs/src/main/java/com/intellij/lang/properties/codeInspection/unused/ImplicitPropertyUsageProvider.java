// Stand-in for the IDE host API.
package com.intellij.lang.properties.codeInspection.unused;

import com.intellij.lang.properties.psi.Property;

public interface ImplicitPropertyUsageProvider {
  boolean isUsed(Property property);
}
