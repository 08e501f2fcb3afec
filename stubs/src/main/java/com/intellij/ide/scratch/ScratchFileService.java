// Stand-in for the IDE host API.
package com.intellij.ide.scratch;

public class ScratchFileService {
  public enum Option { existing_only, create_if_missing, create_new_always }
}
