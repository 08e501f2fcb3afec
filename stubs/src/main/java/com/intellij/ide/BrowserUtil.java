// Stand-in for the IDE host API.
package com.intellij.ide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** No browser is started here: the URLs asked for are kept in {@link #browsed}. */
public final class BrowserUtil {
  public static final List<String> browsed = new CopyOnWriteArrayList<>();

  public static void browse(String url) { browsed.add(url); }

  public static void browse(java.net.URL url) { browse(url.toExternalForm()); }
}
