/* Stand-in for a renamed androidx Compose runtime type (ComposerImpl, as ThemeKt names it). Implemented by ComposerEngine. */
package unnamed;

public interface ComposerCore extends androidx.compose.runtime.Composer {
    boolean shouldExecute(int flags, boolean parametersChanged);

    boolean changedInt(int value);

    boolean changedBoolean(boolean value);

    @Override
    RecomposeHandle endRestartGroup();
}
