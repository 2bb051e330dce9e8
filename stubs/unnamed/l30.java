/*
 * Stand-in for a renamed androidx Compose runtime class (ComposerImpl with R8's member names, as
 * NavigationKt and HomeAndInfoParts.kt name it). Its fields mirror the composer's state; ComposerEngine,
 * the one implementation, keeps them current.
 */
package unnamed;

public abstract class l30 implements ij, ComposerHandle {
    /** compositeKeyHashCode. */
    public long T;
    /** inserting. */
    public boolean S;

    /** startRestartGroup. */
    public abstract ij X(int key);

    /** endRestartGroup. */
    public abstract rw0 r();

    /** shouldExecute(parametersChanged, flags). */
    public abstract boolean N(int flags, boolean parametersChanged);

    /** skipToGroupEnd. */
    public abstract void Q();

    /** startReplaceGroup. */
    public abstract void W(int key);

    /** p(false) = endReplaceGroup, p(true) = endNode. */
    public abstract void p(boolean isNode);

    public abstract boolean g(boolean value);

    public abstract boolean c(float value);

    public abstract boolean d(int value);

    public abstract boolean f(Object value);

    /** changedInstance. */
    public abstract boolean h(Object value);

    /** rememberedValue. */
    public abstract Object K();

    /** updateRememberedValue. */
    public abstract void f0(Object value);

    /** consume. */
    public abstract <T> T j(androidx.compose.runtime.CompositionLocal<T> local);

    /** consume of the theme local (uh0.b). */
    public final Object j(ThemeLocalKey local) {
        return local.read(this);
    }

    /** currentCompositionLocalMap. */
    public abstract gt0 l();

    /** createNode. */
    public abstract void k(kotlin.jvm.functions.Function0<?> factory);

    /** startReusableNode. */
    public abstract void Y();

    /** useNode. */
    public abstract void i0();
}
