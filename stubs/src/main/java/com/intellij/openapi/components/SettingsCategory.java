// Stand-in for the IDE host API.
package com.intellij.openapi.components;

public enum SettingsCategory { TOOLS, OTHER }
