/* Stand-in for a renamed androidx Compose foundation-layout type (RowScope, a button content receiver, as SocialLinkAndToolsScreen.kt names it). Implemented by ReceiverScope. */
package unnamed;

public interface RowReceiver {
}
