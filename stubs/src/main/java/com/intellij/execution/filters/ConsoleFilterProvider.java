// Stand-in for the IDE host API.
package com.intellij.execution.filters;

import com.intellij.openapi.project.Project;

public interface ConsoleFilterProvider {
  Filter[] getDefaultFilters(Project project);
}
