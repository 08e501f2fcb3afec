// Stand-in for the IDE host API.
package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

/** Icons painted over one another. */
public class LayeredIcon implements Icon {
  private final Icon[] layers;

  public LayeredIcon(Icon... layers) { this.layers = layers; }

  public static LayeredIcon create(Icon... layers) { return new LayeredIcon(layers); }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) { for (Icon icon : layers) icon.paintIcon(c, g, x, y); }

  /**
   * Width and height come from the first layer here; the IDE's LayeredIcon sizes itself to cover
   * every layer.
   */
  @Override
  public int getIconWidth() { return layers.length == 0 ? 0 : layers[0].getIconWidth(); }

  @Override
  public int getIconHeight() { return layers.length == 0 ? 0 : layers[0].getIconHeight(); }
}
