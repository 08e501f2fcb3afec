// Stand-in for the IDE host API.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;

/** An editor of a file, shown in a tab. */
public interface FileEditor extends UserDataHolder, Disposable {
}
