// Stand-in for the IDE host API.
package icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

/** Icons of the host's XPath plug-in, as blank placeholders. */
public final class XpathIcons {
  public static final Icon Namespace = EmptyIcon.ICON_16;
}
