// Stand-in for the IDE host API.
package com.intellij.icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

/** The platform icons, as blank placeholders. */
public final class AllIcons {
  /**
   * Every icon here is the same blank 16-pixel EmptyIcon object, unlike the platform, whose icons
   * are distinct images, so any two of these icons compare equal, even by identity.
   */
  public static final class Actions {
    public static final Icon Back = EmptyIcon.ICON_16;
    public static final Icon BuildAutoReloadChanges = EmptyIcon.ICON_16;
    public static final Icon Copy = EmptyIcon.ICON_16;
    public static final Icon Edit = EmptyIcon.ICON_16;
    public static final Icon Find = EmptyIcon.ICON_16;
    public static final Icon Forward = EmptyIcon.ICON_16;
    public static final Icon GC = EmptyIcon.ICON_16;
    public static final Icon GroupByTestProduction = EmptyIcon.ICON_16;
    public static final Icon MenuSaveall = EmptyIcon.ICON_16;
    public static final Icon Refresh = EmptyIcon.ICON_16;
    public static final Icon Run_anything = EmptyIcon.ICON_16;
  }

  public static final class Debugger {
    public static final Icon Frame = EmptyIcon.ICON_16;
  }

  public static final class FileTypes {
    public static final Icon Css = EmptyIcon.ICON_16;
    public static final Icon Html = EmptyIcon.ICON_16;
    public static final Icon Text = EmptyIcon.ICON_16;
    public static final Icon Xml = EmptyIcon.ICON_16;
  }

  public static final class General {
    public static final Icon Add = EmptyIcon.ICON_16;
    public static final Icon Balloon = EmptyIcon.ICON_16;
    public static final Icon ExternalTools = EmptyIcon.ICON_16;
    public static final Icon Locate = EmptyIcon.ICON_16;
    public static final Icon Remove = EmptyIcon.ICON_16;
    public static final Icon Settings = EmptyIcon.ICON_16;
    public static final Icon User = EmptyIcon.ICON_16;
  }

  public static final class Nodes {
    public static final Icon DoneMark = EmptyIcon.ICON_16;
    public static final Icon Enum = EmptyIcon.ICON_16;
    public static final Icon ErrorMark = EmptyIcon.ICON_16;
    public static final Icon ObjectTypeAttribute = EmptyIcon.ICON_16;
    public static final Icon PpJdk = EmptyIcon.ICON_16;
    public static final Icon PpLibFolder = EmptyIcon.ICON_16;
    public static final Icon PpWeb = EmptyIcon.ICON_16;
    public static final Icon ProcessMark = EmptyIcon.ICON_16;
    public static final Icon Property = EmptyIcon.ICON_16;
    public static final Icon PropertyWrite = EmptyIcon.ICON_16;
    public static final Icon Tag = EmptyIcon.ICON_16;
    public static final Icon TestGroup = EmptyIcon.ICON_16;
    public static final Icon Variable = EmptyIcon.ICON_16;
  }

  public static final class RunConfigurations {
    public static final Icon TestCustom = EmptyIcon.ICON_16;
  }

  public static final class Xml {
    public static final Icon Css_class = EmptyIcon.ICON_16;
    public static final Icon Html_id = EmptyIcon.ICON_16;
  }
}
