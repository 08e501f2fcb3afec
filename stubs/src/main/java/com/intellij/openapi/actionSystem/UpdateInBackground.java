// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

public interface UpdateInBackground {}
