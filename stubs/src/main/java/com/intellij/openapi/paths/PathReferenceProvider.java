// Stand-in for the IDE host API.
package com.intellij.openapi.paths;

public interface PathReferenceProvider {
}
