/* Stand-in for a renamed androidx Compose runtime type (CompositionLocal, as MainActivity names it); see ThemeLocalKey. */
package unnamed;

public abstract class CompositionLocalKey extends ThemeLocalKey {
}
