/* Stand-in for a renamed androidx material-icons holder: the cached SettingsBrightness icon. */
package unnamed;

public final class hs {
    public static q60 d;

    private hs() {}
}
