// Stand-in for the IDE host API.
package com.intellij.ui;

import java.awt.Color;

public final class LightColors {
  public static final Color RED = new Color(255, 204, 204);
}
