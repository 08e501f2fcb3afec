// Stand-in for the IDE host API.
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
}
