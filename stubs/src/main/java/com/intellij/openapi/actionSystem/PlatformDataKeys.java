// Stand-in for the IDE host API (IntelliJ Platform), not the host itself.
package com.intellij.openapi.actionSystem;

public class PlatformDataKeys extends CommonDataKeys {
}
