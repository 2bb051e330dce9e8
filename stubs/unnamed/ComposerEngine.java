/*
 * Stand-in for a renamed androidx Compose runtime class (ComposerImpl). The one implementation of
 * every composer name the code uses (ij, l30, ComposerHandle, ComposerEngine, ComposerApi,
 * ComposerCore, Composer, ComposerImpl, UiComposer, UiComposerImpl): it wraps the real composer,
 * is itself a real androidx.compose.runtime.Composer (so it can be handed to real composables),
 * hands every call on and keeps its public fields current after each one.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposerEngine extends l30 implements ComposerApi, ComposerCore, ComposerImpl, UiComposer, UiComposerImpl {
    /** compositeKeyHashCode. */
    public long compoundKeyHash;
    /** inserting. */
    public boolean inserting;

    private final androidx.compose.runtime.Composer real;

    private ComposerEngine(androidx.compose.runtime.Composer real) {
        this.real = real;
        sync();
    }

    /** The facade for a composer handed over by real Compose code. */
    public static ComposerEngine of(Object composer) {
        if (composer instanceof ComposerEngine) {
            ComposerEngine engine = (ComposerEngine) composer;
            engine.sync();
            return engine;
        }
        // Each call with a composer that is not already an engine builds a new wrapper, so one
        // real composer can end up with several engines. ComposerImpl, by contrast, is a single
        // object per composition.
        return new ComposerEngine((androidx.compose.runtime.Composer) composer);
    }

    /**
     * compoundKeyHash and inserting are copies taken here, not live reads as on ComposerImpl. They
     * follow the real composer only after a call made through this engine or a pass through of().
     * Calls that do not move the group position, such as changed or rememberedValue, skip the
     * refresh.
     */
    private void sync() {
        compoundKeyHash = T = real.getCompositeKeyHashCode();
        inserting = S = real.getInserting();
    }

    // ---- the code's own names ----

    @Override public boolean shouldExecute(int flags, boolean parametersChanged) {
        // The code's own form takes flags first. The library's shouldExecute(parametersChanged,
        // flags) takes them in the other order, so both overloads end in the same call.
        return real.shouldExecute(parametersChanged, flags);
    }

    @Override public boolean N(int flags, boolean parametersChanged) { return shouldExecute(flags, parametersChanged); }

    @Override public ComposerEngine X(int key) { return startRestartGroup(key); }

    @Override public rw0 r() { return endRestartGroup(); }

    @Override public void Q() { skipToGroupEnd(); }

    @Override public void W(int key) { startReplaceGroup(key); }

    /** end(false) closes a replace group, end(true) a node. */
    @Override
    public void end(boolean isNode) {
        if (isNode) {
            endNode();
        } else {
            endReplaceGroup();
        }
    }

    @Override public void p(boolean isNode) { end(isNode); }

    @Override public boolean g(boolean value) { return changed(value); }

    @Override public boolean c(float value) { return changed(value); }

    @Override public boolean d(int value) { return changed(value); }

    @Override public boolean f(Object value) { return changed(value); }

    @Override public boolean h(Object value) { return changedInstance(value); }

    @Override public Object K() { return rememberedValue(); }

    @Override public void f0(Object value) { updateRememberedValue(value); }

    @Override public <T> T j(CompositionLocal<T> local) { return consume(local); }

    @Override public gt0 l() { return new gt0(getCurrentCompositionLocalMap()); }

    public LocalMap currentLocalMap() { return l(); }

    @Override public void k(Function0<?> factory) { createNode(factory); }

    @Override public void Y() { startReusableNode(); }

    @Override public void i0() { useNode(); }

    @Override public boolean changedInt(int value) { return changed(value); }

    @Override public boolean changedBoolean(boolean value) { return changed(value); }

    public boolean changedFloat(float value) { return changed(value); }

    public boolean changedLong(long value) { return changed(value); }

    /** The facade theme locals: the current MaterialTheme values in the shape the key's callers read. */
    @Override public Object consume(ThemeLocalKey key) { return key.read(this); }

    public boolean defaultsInvalid() { return getDefaultsInvalid(); }

    // ---- androidx.compose.runtime.Composer ----

    @Override public Applier<?> getApplier() { return real.getApplier(); }

    @Override public boolean getInserting() { return real.getInserting(); }

    @Override public boolean getSkipping() { return real.getSkipping(); }

    @Override public boolean getDefaultsInvalid() { return real.getDefaultsInvalid(); }

    @Override public androidx.compose.runtime.RecomposeScope getRecomposeScope() { return real.getRecomposeScope(); }

    @Override public Object getRecomposeScopeIdentity() { return real.getRecomposeScopeIdentity(); }

    @Override public int getCompoundKeyHash() { return real.getCompoundKeyHash(); }

    @Override public long getCompositeKeyHashCode() { return real.getCompositeKeyHashCode(); }

    @Override public void startReplaceableGroup(int key) { real.startReplaceableGroup(key); sync(); }

    @Override public void endReplaceableGroup() { real.endReplaceableGroup(); sync(); }

    @Override public void startReplaceGroup(int key) { real.startReplaceGroup(key); sync(); }

    @Override public void endReplaceGroup() { real.endReplaceGroup(); sync(); }

    @Override public void startMovableGroup(int key, Object dataKey) { real.startMovableGroup(key, dataKey); sync(); }

    @Override public void endMovableGroup() { real.endMovableGroup(); sync(); }

    @Override public void startDefaults() { real.startDefaults(); sync(); }

    @Override public void endDefaults() { real.endDefaults(); sync(); }

    /**
     * Returns this engine rather than the real composer, so the code that opened the restart group
     * keeps working through the wrapper.
     */
    @Override public ComposerEngine startRestartGroup(int key) { real.startRestartGroup(key); sync(); return this; }

    @Override public rw0 endRestartGroup() {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        // A null result from the real composer stays null rather than being wrapped.
        return scope == null ? null : new rw0(scope);
    }

    @Override public void insertMovableContent(MovableContent<?> value, Object parameter) { real.insertMovableContent(value, parameter); sync(); }

    @Override public void insertMovableContentReferences(List<Pair<MovableContentStateReference, MovableContentStateReference>> references) {
        real.insertMovableContentReferences(references);
        sync();
    }

    @Override public void sourceInformation(String sourceInformation) { real.sourceInformation(sourceInformation); }

    @Override public void sourceInformationMarkerStart(int key, String sourceInformation) { real.sourceInformationMarkerStart(key, sourceInformation); }

    @Override public void sourceInformationMarkerEnd() { real.sourceInformationMarkerEnd(); }

    @Override public void skipToGroupEnd() { real.skipToGroupEnd(); sync(); }

    @Override public void deactivateToEndGroup(boolean changed) { real.deactivateToEndGroup(changed); sync(); }

    @Override public void skipCurrentGroup() { real.skipCurrentGroup(); sync(); }

    @Override public void startNode() { real.startNode(); sync(); }

    @Override public void startReusableNode() { real.startReusableNode(); sync(); }

    @Override public <T> void createNode(Function0<? extends T> factory) { real.createNode(factory); sync(); }

    @Override public void useNode() { real.useNode(); sync(); }

    @Override public void endNode() { real.endNode(); sync(); }

    @Override public void startReusableGroup(int key, Object dataKey) { real.startReusableGroup(key, dataKey); sync(); }

    @Override public void endReusableGroup() { real.endReusableGroup(); sync(); }

    @Override public void disableReusing() { real.disableReusing(); }

    @Override public void enableReusing() { real.enableReusing(); }

    @Override public int getCurrentMarker() { return real.getCurrentMarker(); }

    @Override public void endToMarker(int marker) { real.endToMarker(marker); sync(); }

    @Override public <V, T> void apply(V value, Function2<? super T, ? super V, Unit> block) { real.apply(value, block); }

    @Override public Object joinKey(Object left, Object right) { return real.joinKey(left, right); }

    @Override public Object rememberedValue() { return real.rememberedValue(); }

    @Override public void updateRememberedValue(Object value) { real.updateRememberedValue(value); }

    @Override public boolean changed(Object value) { return real.changed(value); }

    @Override public boolean changed(boolean value) { return real.changed(value); }

    @Override public boolean changed(char value) { return real.changed(value); }

    @Override public boolean changed(byte value) { return real.changed(value); }

    @Override public boolean changed(short value) { return real.changed(value); }

    @Override public boolean changed(int value) { return real.changed(value); }

    @Override public boolean changed(float value) { return real.changed(value); }

    @Override public boolean changed(long value) { return real.changed(value); }

    @Override public boolean changed(double value) { return real.changed(value); }

    @Override public boolean changedInstance(Object value) { return real.changedInstance(value); }

    @Override public void recordUsed(androidx.compose.runtime.RecomposeScope scope) { real.recordUsed(scope); }

    @Override public boolean shouldExecute(boolean parametersChanged, int flags) { return real.shouldExecute(parametersChanged, flags); }

    @Override public void recordSideEffect(Function0<Unit> effect) { real.recordSideEffect(effect); }

    @Override public CompositionLocalMap getCurrentCompositionLocalMap() { return real.getCurrentCompositionLocalMap(); }

    @Override public <T> T consume(CompositionLocal<T> key) { return real.consume(key); }

    @Override public void startProviders(ProvidedValue<?>[] values) { real.startProviders(values); sync(); }

    @Override public void endProviders() { real.endProviders(); sync(); }

    @Override public void startProvider(ProvidedValue<?> value) { real.startProvider(value); sync(); }

    @Override public void endProvider() { real.endProvider(); sync(); }

    @Override public CompositionData getCompositionData() { return real.getCompositionData(); }

    @Override public void collectParameterInformation() { real.collectParameterInformation(); }

    @Override public CancellationHandle scheduleFrameEndCallback(Function0<Unit> action) { return real.scheduleFrameEndCallback(action); }

    @Override public CompositionContext buildContext() { return real.buildContext(); }

    @Override public CoroutineContext getApplyCoroutineContext() { return real.getApplyCoroutineContext(); }

    @Override public ControlledComposition getComposition() { return real.getComposition(); }

    @Override public void disableSourceInformation() { real.disableSourceInformation(); }
}
