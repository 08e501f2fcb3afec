// Stand-in for the IDE host API.
package com.intellij.execution;

public class ExecutionException extends Exception {
}
