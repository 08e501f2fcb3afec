// Stand-in for the IDE host API.
package com.intellij.lang;

public interface ASTNode {
}
