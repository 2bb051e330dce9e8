/* Stand-in for a renamed androidx Compose runtime type (ComposerImpl, as SocialLinkAndToolsScreen.kt names it). Implemented by ComposerEngine. */
package unnamed;

public interface UiComposerImpl extends UiComposer {
    boolean shouldExecute(int flags, boolean parametersChanged);

    /** end(false) closes a replace group, end(true) a node. */
    void end(boolean isNode);

    boolean changedInt(int value);

    @Override
    rw0 endRestartGroup();
}
