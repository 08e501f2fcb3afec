// Stand-in for the IDE host API.
package com.intellij.json.psi;

public interface JsonArray extends JsonValue {
}
