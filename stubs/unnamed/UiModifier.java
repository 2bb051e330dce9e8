/* Stand-in for a renamed androidx Compose ui type (Modifier, as ScreensKt.6 names it). Implemented by ui0. */
package unnamed;

public interface UiModifier {
}
