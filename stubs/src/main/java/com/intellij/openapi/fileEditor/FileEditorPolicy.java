// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor;

public enum FileEditorPolicy { NONE, HIDE_DEFAULT_EDITOR, PLACE_AFTER_DEFAULT_EDITOR }
