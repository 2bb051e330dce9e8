/* Stand-in for a renamed androidx Compose foundation-layout type (ColumnScope, ScreenPage's content receiver, as SocialLinkAndToolsScreen.kt names it). Implemented by ReceiverScope. */
package unnamed;

public interface PageScope {
}
