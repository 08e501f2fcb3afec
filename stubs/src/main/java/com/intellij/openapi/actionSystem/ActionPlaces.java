// Stand-in for the IDE host API.
package com.intellij.openapi.actionSystem;

public final class ActionPlaces {
  public static final String POPUP = "popup";
}
