// Stand-in for the IDE host API.
package com.intellij.openapi.project;

public interface DumbAware {
}
