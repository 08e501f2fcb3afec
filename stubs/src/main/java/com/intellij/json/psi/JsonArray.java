// Stand-in for the IDE host API.
package com.intellij.json.psi;

import java.util.List;

public interface JsonArray extends JsonValue {
  List<JsonValue> getValueList();
}
