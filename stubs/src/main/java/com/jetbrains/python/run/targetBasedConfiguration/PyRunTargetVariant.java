// Stand-in for the IDE host API.
package com.jetbrains.python.run.targetBasedConfiguration;

public enum PyRunTargetVariant { PATH, PYTHON, CUSTOM }
