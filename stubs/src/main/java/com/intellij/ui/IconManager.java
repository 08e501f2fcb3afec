// Stand-in for the IDE host API.
package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

/** Loads icons from the class path; the icon remembers its path and paints nothing (no renderer here). */
public class IconManager {
  private static final IconManager instance = new IconManager();

  public static IconManager getInstance() { return instance; }

  public Icon loadRasterizedIcon(String path, ClassLoader classLoader, int cacheKey, int flags) {
    if (classLoader.getResource(path) == null) throw new IllegalStateException("Icon not found: " + path);
    return new PathIcon(path);
  }

  /** A loaded icon. */
  public static final class PathIcon implements Icon {
    private final String path;

    PathIcon(String path) { this.path = path; }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {}

    @Override
    public int getIconWidth() { return 16; }

    @Override
    public int getIconHeight() { return 16; }

    @Override
    public String toString() { return path; }
  }
}
