// Stand-in for the IDE host API.
package com.intellij.ui;

import javax.swing.JLabel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A label built from text fragments, each with its attributes. */
public class SimpleColoredComponent extends JLabel {
  private final List<String> fragments = new ArrayList<>();
  private final List<SimpleTextAttributes> attributes = new ArrayList<>();

  public void clear() {
    fragments.clear();
    attributes.clear();
    setText("");
  }

  public void append(String fragment) { append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES); }

  public void append(String fragment, SimpleTextAttributes attributes) { append(fragment, attributes, false); }

  public void append(String fragment, SimpleTextAttributes attributes, boolean isMainText) {
    fragments.add(fragment);
    this.attributes.add(attributes);
    // Attributes are kept but never drawn: the label shows the fragments joined as plain text,
    // whereas the IDE paints each fragment in its own style.
    setText(String.join("", fragments));
  }

  public ColoredIterator iterator() { return new ColoredIterator(); }

  public class ColoredIterator implements Iterator<String> {
    private int index = -1;

    @Override
    public boolean hasNext() { return index + 1 < fragments.size(); }

    @Override
    public String next() { return fragments.get(++index); }

    public void setTextAttributes(SimpleTextAttributes value) { attributes.set(index, value); }
  }
}
