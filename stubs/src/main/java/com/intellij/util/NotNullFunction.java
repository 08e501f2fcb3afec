// Stand-in for the IDE host API.
package com.intellij.util;

public interface NotNullFunction<Param, Result> {
  Result fun(Param param);
}
