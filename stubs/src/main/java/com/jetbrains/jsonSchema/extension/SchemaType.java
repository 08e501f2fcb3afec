// Stand-in for the IDE host API.
package com.jetbrains.jsonSchema.extension;

/** Where a schema comes from: bundled with a plug-in, set by the user, or fetched. */
public enum SchemaType { embeddedSchema, userSchema, remoteSchema }
