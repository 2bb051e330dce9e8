/* Stand-in for a renamed androidx Compose runtime type (ComposerImpl, as MotionKt and MainActivity name it). Implemented by ComposerEngine. */
package unnamed;

public interface ComposerImpl extends Composer, ij, ComposerApi {
    boolean shouldExecute(int flags, boolean parametersChanged);

    /** shouldExecute with the obfuscated name. */
    boolean N(int flags, boolean parametersChanged);

    /** startReplaceGroup. */
    void W(int key);

    /** p(false) = endReplaceGroup, p(true) = endNode. */
    void p(boolean isNode);

    Object consume(ThemeLocalKey key);

    @Override
    RecomposeScope endRestartGroup();
}
