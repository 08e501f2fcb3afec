// Stand-in for the IDE host API.
package com.intellij.openapi.application;

public class ModalityState {
  public static final ModalityState NON_MODAL = new ModalityState();

  public static ModalityState defaultModalityState() { return NON_MODAL; }

  public static ModalityState any() { return NON_MODAL; }
}
