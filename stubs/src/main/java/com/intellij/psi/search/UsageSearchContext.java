// Stand-in for the IDE host API.
package com.intellij.psi.search;

public interface UsageSearchContext {
  short ANY = 0xFF;
}
