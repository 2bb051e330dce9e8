/*
 * Builds two composable screens' parts: a social-link row that shows an icon and a label, and the
 * tools screen that hands its state to a shared page layout. The icon comes from the real
 * painterResource (the compiled code had it inlined, over compose-ui internals). ToolsScreen
 * computes change bits for its arguments, remembers preferences and an opacity state, passes them
 * into a page lambda, and registers a restart block that calls it again.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package dev.allerix.utar.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import dev.allerix.utar.runtime.RunnerPrefs
import unnamed.BitmapImage
import unnamed.ComposableFunction3
import unnamed.ComposableLambdas
import unnamed.IconDrawing
import unnamed.ImagePainter
import unnamed.ModifierCompanion
import unnamed.MutableFloatHolder
import unnamed.PackedColorScheme
import unnamed.PaddingModifiers
import unnamed.PageScope
import unnamed.RowReceiver
import unnamed.StateFactories
import unnamed.TextComposable
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UiModifier
import unnamed.UnitValue
import unnamed.VectorPainters
import java.util.Objects

// Row content of a social link: the icon (vector XML or bitmap resource) followed by its label.
private fun socialLinkContent(iconRes: Int, label: String, scope: RowReceiver, composer: UiComposer, changed: Int): UnitValue? {
    // shouldRun is false only when the masked value equals 16. For example, changed = 16 gives
    // false, while changed = 17 gives 17 and 0 gives 0, so both of those run.
    val shouldRun = (changed and 0x11) != 16
    val applyFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(applyFlag, shouldRun)) {
        // The icon: the real painterResource (a vector XML or a bitmap resource).
        val painter: ImagePainter = VectorPainters.painterResource(iconRes, composerImpl)
        // The icon is drawn without a content description, followed in the same row by the label.
        IconDrawing.icon(painter, null, null, 0L, composerImpl, 56, 12)
        // The label gets a 10 start padding, which separates it from the icon.
        TextComposable.text(label, PaddingModifiers.paddingDefault(ModifierCompanion.INSTANCE, 10.0f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composerImpl, 48, 0, 262140)
    } else {
        // Skipping jumps past the whole group, so neither the icon nor the label is re-emitted on
        // this pass.
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

/**
 * Setting bit 0 of changed before updateChangedFlags makes the re-invoked SocialLink run its body
 * instead of skipping.
 */
private fun socialLinkRestart(label: String, link: String, iconRes: Int, changed: Int, composer: UiComposer, ignored: Int): UnitValue {
    SocialLink(label, link, iconRes, composer, StateFactories.updateChangedFlags(changed or 1))
    return UnitValue.INSTANCE
}

/**
 * All arguments, including the composer and the change bits, are passed to heroCardContent in the
 * same order.
 */
fun heroCardContentRef(image: BitmapImage, style: PackedColorScheme, primaryFlag: Boolean, onPrimary: () -> Any?,
        secondaryFlag: Boolean, onSecondary: () -> Any?, tertiaryFlag: Boolean, title: String, composer: UiComposer,
        changed: Int): UnitValue {
    return heroCardContent(image, style, primaryFlag, onPrimary, secondaryFlag, onSecondary, tertiaryFlag, title, composer, changed)
}

/**
 * Each argument gets a 3-bit slot in dirty, starting at bit 1. A slot the caller left at zero is
 * compared here, giving 4 shl shift when the value changed and 2 shl shift when it did not. Bit
 * 0x20 of defaults marks the modifier as defaulted, which fills its slot with 0x30000 and later
 * substitutes ModifierCompanion.INSTANCE.
 */
fun ToolsScreen(langFiles: Int, langLabel: String, onEditor: () -> Any?, onImport: () -> Any?, onClear: () -> Any?,
        modifier: UiModifier?, uiComposer: UiComposer, changedFlags: Int, defaults: Int) {
    var dirty = changedFlags
    val composer = uiComposer as UiComposerImpl
    composer.startRestartGroup(-2104634765)
    // For example, with changedFlags = 0, a changed langFiles gives dirty = 4 and an unchanged langFiles gives 2.
    if ((changedFlags and 6) == 0) {
        dirty = (if (composer.changedInt(langFiles)) 4 else 2) or changedFlags
    }
    if ((changedFlags and 0x30) == 0) {
        dirty = dirty or if (composer.changed(langLabel)) 32 else 16
    }
    if ((changedFlags and 0x180) == 0) {
        dirty = dirty or if (composer.changedInstance(onEditor)) 256 else 128
    }
    if ((changedFlags and 0xc00) == 0) {
        dirty = dirty or if (composer.changedInstance(onImport)) 2048 else 1024
    }
    if ((changedFlags and 0x6000) == 0) {
        dirty = dirty or if (composer.changedInstance(onClear)) 16384 else 8192
    }
    val defaultModifier = defaults and 0x20
    var currentModifier: UiModifier?
    if (defaultModifier != 0) {
        dirty = dirty or 0x30000
        currentModifier = modifier
    } else if ((0x30000 and changedFlags) == 0) {
        currentModifier = modifier
        dirty = dirty or if (composer.changed(modifier)) 131072 else 65536
    } else {
        currentModifier = modifier
    }
    // The body is skipped only when the masked bits equal 74898. That happens when bit 0 is clear
    // and all six slots have their "unchanged" bit set, for example when every slot holds 2 shl
    // shift.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        if (defaultModifier != 0) {
            currentModifier = ModifierCompanion.INSTANCE
        }
        val context = composer.consume(LocalContext) as Context
        // RunnerPrefs is rebuilt whenever the context changes, and it is always constructed from
        // the application context rather than the composable's own context.
        val contextChanged = composer.changed(context)
        var remembered = composer.rememberedValue()
        val empty = Composer.Empty
        if (contextChanged || remembered === empty) {
            remembered = RunnerPrefs(Objects.requireNonNull(context.applicationContext))
            composer.updateRememberedValue(remembered)
        }
        val prefs = remembered as RunnerPrefs
        // The opacity state is created once, seeded from prefs.overlayOpacity. It is not reseeded
        // when prefs is rebuilt.
        var rememberedOpacity = composer.rememberedValue()
        if (rememberedOpacity === empty) {
            rememberedOpacity = StateFactories.mutableFloatState(prefs.overlayOpacity)
            composer.updateRememberedValue(rememberedOpacity)
        }
        val opacity = rememberedOpacity as MutableFloatHolder
        // The modifier slot is shifted down for ScreenPage. For example, a changed modifier sets
        // 0x20000, which shr 15 gives 4, and 0x34 after the mask and the or.
        ScreenPage(currentModifier,
                ComposableLambdas.rememberLambda(1303630938,
                ComposableFunction3 { scope, content, changed -> toolsScreenContent(langFiles, langLabel, onImport, onClear, prefs, opacity,
                onEditor, scope as PageScope, content as UiComposer, changed as Int) }, composer), composer, ((dirty shr 15) and 0xe) or 0x30, 0)
    } else {
        composer.skipToGroupEnd()
    }
    // The restart block calls ToolsScreen again with the original changedFlags and defaults and the modifier as
    // resolved in this pass.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        val finalModifier = currentModifier
        restartScope.block = { content, changed -> toolsScreenRestart(langFiles, langLabel, onEditor, onImport, onClear, finalModifier,
                changedFlags, defaults, content as UiComposer, changed as Int) }
    }
}

/**
 * The state's value is read through Number, so any numeric boxed value is converted to a Float.
 */
private fun toolsScreenOpacity(state: MutableFloatHolder): Float {
    return (state.value as Number).toFloat()
}

/**
 * Writing value replaces the state's float, which the opacity state passed into the tools content
 * also reads.
 */
private fun setToolsScreenOpacity(state: MutableFloatHolder, f: Float) {
    state.value = f
}
