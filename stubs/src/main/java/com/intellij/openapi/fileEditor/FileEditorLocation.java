// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor;

public interface FileEditorLocation {}
