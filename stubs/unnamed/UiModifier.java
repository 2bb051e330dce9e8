/* Stand-in for a renamed androidx Compose ui type (Modifier, as SocialLinkAndToolsScreen.kt names it). Implemented by ui0. */
package unnamed;

public interface UiModifier {
}
