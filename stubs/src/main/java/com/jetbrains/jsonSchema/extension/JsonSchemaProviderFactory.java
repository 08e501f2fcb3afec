// Stand-in for the IDE host API.
package com.jetbrains.jsonSchema.extension;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;

import java.util.List;

/** Registered under {@code JavaScript.JsonSchema.ProviderFactory}: the schemas a plug-in brings. */
public interface JsonSchemaProviderFactory {
  ExtensionPointName<JsonSchemaProviderFactory> EP_NAME = ExtensionPointName.create("JavaScript.JsonSchema.ProviderFactory");

  List<JsonSchemaFileProvider> getProviders(Project project);
}
