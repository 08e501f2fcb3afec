// Stand-in for the IDE host API.
package com.intellij.json.psi;

import java.util.List;

public interface JsonObject extends JsonValue {
  List<JsonProperty> getPropertyList();

  JsonProperty findProperty(String name);
}
