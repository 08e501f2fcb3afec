// Stand-in for the IDE host API.
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
}
