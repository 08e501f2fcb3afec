// Stand-in for the IDE host API.
package com.intellij.codeHighlighting;

import com.intellij.openapi.project.Project;

public interface TextEditorHighlightingPassFactoryRegistrar {
  void registerHighlightingPassFactory(TextEditorHighlightingPassRegistrar registrar, Project project);
}
