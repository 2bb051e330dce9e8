/* Stand-in for a renamed androidx Compose runtime type (CompositionLocal, as MotionKt names it); see ThemeLocalKey. */
package unnamed;

public abstract class CompositionLocal extends ThemeLocalKey {
}
