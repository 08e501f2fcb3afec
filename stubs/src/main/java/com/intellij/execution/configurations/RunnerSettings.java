// Stand-in for the IDE host API.
package com.intellij.execution.configurations;

public interface RunnerSettings {
}
