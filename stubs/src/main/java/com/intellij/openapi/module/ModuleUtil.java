// Stand-in for the IDE host API.
package com.intellij.openapi.module;

public class ModuleUtil extends ModuleUtilCore {
}
