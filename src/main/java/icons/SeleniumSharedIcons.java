/*
 * Exposes the plugin's shared icons as constants, each loaded once during class initialization by
 * handing a classpath SVG path, an integer key and a flag value to the platform IconManager
 * through the private load helper.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class SeleniumSharedIcons {

    /**
     * Gutter icons sit in their own nested class, so these fields are loaded only when Gutter is
     * first used, separately from the outer icons.
     */
    public static final class Gutter {

        public static final @NotNull Icon AddPageElement = load("icons/gutter/addPageElement.svg", 262048391, 2);

        public static final @NotNull Icon Flaky = load("icons/gutter/flaky.svg", 2016731402, 2);
        public static final @NotNull Icon Issue = load("icons/gutter/issue.svg", -1970738633, 2);
        public static final @NotNull Icon Link = load("icons/gutter/link.svg", -1919777532, 2);
        public static final @NotNull Icon Mute = load("icons/gutter/mute.svg", -402643615, 2);
        public static final @NotNull Icon Step = load("icons/gutter/step.svg", -850616974, 2);
        public static final @NotNull Icon TmsLink = load("icons/gutter/tmsLink.svg", 1471839263, 2);
        public static final @NotNull Icon User = load("icons/gutter/user.svg", 402613983, 2);
    }

    public static final @NotNull Icon Allure = load("icons/allure.svg", -2056506438, 0);
    public static final @NotNull Icon ClearCookies = load("icons/clearCookies.svg", 2107835176, 2);

    public static final @NotNull Icon HtmlInputType = load("icons/htmlInputType.svg", 992352599, 0);

    public static final @NotNull Icon Selenium = load("icons/selenium.svg", -123443386, 0);
    public static final @NotNull Icon Selenoid = load("icons/selenoid.svg", -161217682, 0);

    /**
     * Paths resolve through this class's class loader, so each SVG must be packaged on the plugin
     * classpath under exactly that path.
     */
    private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
        return IconManager.getInstance().loadRasterizedIcon(path, SeleniumSharedIcons.class.getClassLoader(), cacheKey, flags);
    }
}
