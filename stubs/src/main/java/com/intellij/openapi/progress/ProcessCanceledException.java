// Stand-in for the IDE host API.
package com.intellij.openapi.progress;

public class ProcessCanceledException extends RuntimeException {}
