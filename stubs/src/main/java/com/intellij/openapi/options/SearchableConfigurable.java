// Stand-in for the IDE host API (IntelliJ Platform), not the host itself.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
