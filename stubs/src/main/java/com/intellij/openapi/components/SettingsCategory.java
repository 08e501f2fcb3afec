// Stand-in for the IDE host API (IntelliJ Platform), not the host itself.
package com.intellij.openapi.components;

public enum SettingsCategory { TOOLS, OTHER }
