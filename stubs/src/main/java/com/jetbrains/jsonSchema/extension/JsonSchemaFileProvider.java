// Stand-in for the IDE host API.
package com.jetbrains.jsonSchema.extension;

import com.intellij.openapi.vfs.VirtualFile;

/** One schema and the JSON files it applies to. */
public interface JsonSchemaFileProvider {
  boolean isAvailable(VirtualFile file);

  String getName();

  VirtualFile getSchemaFile();

  SchemaType getSchemaType();
}
