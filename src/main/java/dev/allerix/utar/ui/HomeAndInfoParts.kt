/*
 * Builds the Compose pieces of the launcher's home and info screens: a busy card with a message
 * and progress bar, a hero card with cover art or spinning shapes, a title, a status line and a
 * launch or choose button, an info page, and public forwarders that hand screen sections to
 * callers outside this file. Each composable folds its arguments into a dirty bit mask from
 * `changed`, and skips its body when the mask shows nothing new. Otherwise it opens layout nodes
 * in a fixed order and closes every group it opened. After the body it registers a lambda that
 * calls it again with the same arguments.
 */
package dev.allerix.utar.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import dev.allerix.utar.runtime.LauncherColorTheme
import dev.allerix.utar.runtime.RunnerPrefs

import unnamed.ComposableLambdas
import unnamed.SizeModifiers
import unnamed.StateFactories
import unnamed.a01
import unnamed.ab1
import unnamed.ah
import unnamed.ah1
import unnamed.au
import unnamed.c01
import unnamed.ca1
import unnamed.ch
import unnamed.ci0
import unnamed.cn1
import unnamed.ec
import unnamed.eg
import unnamed.et0
import unnamed.f8
import unnamed.fe1
import unnamed.gs0
import unnamed.gt0
import unnamed.h01
import unnamed.h9
import unnamed.hb
import unnamed.hd
import unnamed.hl0
import unnamed.i01
import unnamed.ij
import unnamed.j9
import unnamed.jb
import unnamed.jg
import unnamed.kb
import unnamed.ks0
import unnamed.l30
import unnamed.l60
import unnamed.lg
import unnamed.m10
import unnamed.m5
import unnamed.o60
import unnamed.os
import unnamed.pe0
import unnamed.q60
import unnamed.qd1
import unnamed.qr0
import unnamed.qv
import unnamed.rh0
import unnamed.rs0
import unnamed.rw0
import unnamed.s91
import unnamed.sc0
import unnamed.sl
import unnamed.su
import unnamed.u2
import unnamed.uh0
import unnamed.ui0
import unnamed.v61
import unnamed.vh0
import unnamed.vj
import unnamed.vr
import unnamed.w00
import unnamed.wk
import unnamed.ws0
import unnamed.xb1
import unnamed.xg
import unnamed.xg0
import unnamed.xi0
import unnamed.xy
import unnamed.zg
import unnamed.zj1

// Surface holding the busy message and its progress bar.
private fun `BusyCard$lambda$0`(message: String, progress: Float, scope: f8, composer: ij, changed: Int): ah1 {
    // Builds the card surface at full width with the shared card corner, taking its two colours
    // from fields h and i of the theme's `a` scheme. The body is wrapped in a lambda that captures
    // message and progress so the inner column can read them.
    val fillWidth: qv = SizeModifiers.fillMaxWidth
    val shape: a01 = c01.a(ComponentsKt.getCardCorner())
    val themeLocal: vr = uh0.b
    val composerImpl = composer as l30
    xb1.a(
        fillWidth, shape, (composerImpl.j(themeLocal) as rh0).a.h, (composerImpl.j(themeLocal) as rh0).a.i, 0.0f,
        ComposableLambdas.rememberLambda(-2093622356, m10 { given0, given1 -> `BusyCard$lambda$0$0`(message, progress, given0 as ij, given1 as Int) }, composer),
        composer, 12582918, 112
    )
    return ah1.a
}

/**
 * Lays out the busy card's column, 20 padding and 14 spacing, holding a text line and then a
 * progress bar.
 */
private fun `BusyCard$lambda$0$0`(message: String, progress: Float, composer: ij, changed: Int): ah1 {
    // Body work is skipped only when the low two bits of changed equal exactly 2; any other value,
    // such as 0 or 3, forces composition.
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as l30
    if (composerImpl.N(changed and 1, shouldCompose)) {
        val paddedModifier: xi0 = vh0.J(ui0.a, 20.0f)
        val columnPolicy: zg = xg.a(j9(14.0f, true, h9(1)), u2.r, composerImpl, 6)
        // Long.hashCode folds composerImpl.T into an Int by xoring its high and low 32-bit halves.
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap: gt0 = composerImpl.l()
        val materializedModifier: xi0 = cn1.v(composerImpl, paddedModifier)
        composerImpl.Y()
        if (composerImpl.S) {
            composerImpl.k(sc0.T)
        } else {
            composerImpl.i0()
        }
        // The measure policy, locals, key hash and modifier are stored in this fixed order, with
        // os.M called before the modifier.
        os.N(composerImpl, u2.D, columnPolicy)
        os.N(composerImpl, u2.C, localMap)
        os.N(composerImpl, u2.E, compositeKeyHash)
        os.M(composerImpl)
        os.N(composerImpl, u2.B, materializedModifier)
        // When ab1.g0 reports true for message, the fixed text "Working…" is shown in its place.
        qd1.b(
            if (ab1.g0(message)) "Working\u2026" else message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            (composerImpl.j(uh0.b) as rh0).b.w, composerImpl, 0, 0, 131070
        )
        // Only a progress strictly above 0 takes the first branch; 0, negative values and NaN all
        // fall to zj1.b, which takes no progress value at all.
        if (progress > 0.0f) {
            composerImpl.W(-771727751)
            val progressChanged = composerImpl.c(progress)
            var progressProvider: Any? = composerImpl.K()
            // The provider lambda is rebuilt and stored only when progressChanged is true or the
            // stored value is Composer.Empty, so an unchanged progress reuses the earlier lambda.
            if (progressChanged || progressProvider === Composer.Empty) {
                progressProvider = w00 { `BusyCard$lambda$0$0$0$1$0`(progress) }
                composerImpl.f0(progressProvider)
            }
            zj1.a(progressProvider as w00, SizeModifiers.fillMaxWidth, 0L, 0L, null, null, 0.0f, 0.0f, null, 0.0f, 0.0f, composerImpl, 48)
            composerImpl.p(false)
        } else {
            composerImpl.W(-771527367)
            zj1.b(SizeModifiers.fillMaxWidth, 0L, 0L, null, null, 0.0f, 0.0f, 0.0f, 0.0f, composerImpl, 6)
            composerImpl.p(false)
        }
        // Closes the column node opened above; this must stay paired with the open step, or later
        // siblings land in the wrong parent.
        composerImpl.p(true)
    } else {
        composerImpl.Q()
    }
    return ah1.a
}

/**
 * Gives the progress provider the plain captured value, with no scaling or clamping.
 */
private fun `BusyCard$lambda$0$0$0$1$0`(progress: Float): Float {
    return progress
}

/**
 * Calls BusyCard again with the same arguments, passing changed with its low bit forced on through
 * updateChangedFlags.
 */
private fun `BusyCard$lambda$1`(visible: Boolean, message: String, progress: Float, changed: Int, composer: ij, ignored: Int): ah1 {
    BusyCard(visible, message, progress, composer, StateFactories.updateChangedFlags(changed or 1))
    return ah1.a
}

/**
 * Public entry that forwards every argument unchanged to `RenderingScreen$lambda$20$1` and returns
 * its result.
 */
fun renderingScreenSection(
    colorScheme: lg, layoutState: xg0, scope: sl, context: Context, prefs: RunnerPrefs, firstSetting: hl0,
    secondSetting: hl0, thirdSetting: hl0, fourthSetting: hl0, fifthSetting: hl0, sixthSetting: hl0,
    composer: ij, changed: Int
): ah1 {
    return `RenderingScreen$lambda$20$1`(
        colorScheme, layoutState, scope, context, prefs, firstSetting, secondSetting, thirdSetting,
        fourthSetting, fifthSetting, sixthSetting, composer, changed
    )
}

/**
 * Public entry that forwards all ten arguments in the same order to `ToolsScreen$lambda$4`.
 */
fun toolsPageSection(
    selection: Int, label: String, firstAction: w00, secondAction: w00, prefs: RunnerPrefs, setting: hl0,
    thirdAction: w00, contentScope: ah, composer: ij, changed: Int
): ah1 {
    return `ToolsScreen$lambda$4`(selection, label, firstAction, secondAction, prefs, setting, thirdAction, contentScope, composer, changed)
}

/**
 * Forwards scope, prefs and option to `AppearanceScreen$lambda$1$0$0$0` unchanged.
 */
fun appearanceScreenSection(scope: au, prefs: RunnerPrefs, option: v61, composer: ij, changed: Int): ah1 {
    return `AppearanceScreen$lambda$1$0$0$0`(scope, prefs, option, composer, changed)
}

/**
 * Forwards the action and content scope to `LogsScreen$lambda$0` unchanged.
 */
fun logsScreenSection(action: w00, contentScope: ah, composer: ij, changed: Int): ah1 {
    return `LogsScreen$lambda$0`(action, contentScope, composer, changed)
}

/**
 * Forwards a single LauncherColorTheme to its appearance-screen lambda unchanged.
 */
fun themeOptionSection(theme: LauncherColorTheme, composer: ij, changed: Int): ah1 {
    return `AppearanceScreen$lambda$1$1$0$0$0$0$2`(theme, composer, changed)
}

/**
 * Forwards scope, prefs, setting and option to `RenderingScreen$lambda$20$0$0$0` unchanged.
 */
fun renderingMethodsSection(scope: au, prefs: RunnerPrefs, setting: hl0, option: v61, composer: ij, changed: Int): ah1 {
    return `RenderingScreen$lambda$20$0$0$0`(scope, prefs, setting, option, composer, changed)
}

/**
 * Shows the hero card: cover image or decorative shapes behind a badge, an optional scene pill, a
 * title, a status subtitle and one action button.
 */
internal fun HeroCard(
    hasGamePack: Boolean, busy: Boolean, storageChecked: Boolean, sceneName: String, coverImage: l60?,
    onLaunch: w00, onChooseGamePack: w00, modifier: xi0?, composer: ij, changed: Int, defaults: Int
) {
    // Each parameter owns a 3-bit slot in dirty: hasGamePack at bits 1–3 (values 2 or 4), busy at
    // 4–6 (16 or 32), and so on up to modifier at bits 22–24.
    var dirty = changed
    val composerImpl = composer as l30
    composerImpl.X(497904309)
    // A slot is filled here only when the caller left it at zero; a nonzero slot in changed is
    // kept as passed.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.g(hasGamePack)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(busy)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(storageChecked)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(sceneName)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(coverImage)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onLaunch)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onChooseGamePack)) 1048576 else 524288)
    }
    // Bit 0x80 of defaults means the caller omitted modifier; its slot is then marked 0xc00000 and
    // ui0.a is used inside the body.
    val modifierDefaulted = defaults and 0x80
    var currentModifier: xi0?
    if (modifierDefaulted != 0) {
        dirty = dirty or 0xc00000
        currentModifier = modifier
    } else if ((changed and 0xc00000) == 0) {
        currentModifier = modifier
        dirty = dirty or (if (composerImpl.f(modifier)) 8388608 else 4194304)
    } else {
        currentModifier = modifier
    }
    // The mask 0x492493 keeps bit 0 plus the low bit of every slot, and 4792490 (0x492492) is that
    // same set without bit 0. The body is skipped only when all eight slots carry their "2" value
    // and bit 0 is clear.
    if (composerImpl.N(dirty and 1, (0x492493 and dirty) != 4793490)) {
        if (modifierDefaulted != 0) {
            currentModifier = ui0.a
        }
        // The scheme fields c and d become the card's two colours, and the scheme is captured for
        // the inner lambda.
        val colorScheme: lg = (composerImpl.j(uh0.b) as rh0).a
        xb1.a(
            currentModifier, c01.a(ComponentsKt.getHeroCorner()), colorScheme.c, colorScheme.d, 0.0f,
            ComposableLambdas.rememberLambda(
                -1713331696,
                m10 { given0, given1 ->
                    `HeroCard$lambda$0`(coverImage, colorScheme, hasGamePack, onLaunch, busy, onChooseGamePack, storageChecked, sceneName, given0 as ij, given1 as Int)
                },
                composerImpl
            ),
            composerImpl, ((dirty shr 21) and 0xe) or 0xc00000, 112
        )
    } else {
        composerImpl.Q()
    }
    // Restarts the card with the same arguments when it recomposes.
    val scope: rw0? = composerImpl.r()
    if (scope != null) {
        // Captures the modifier as resolved here, and passes the original changed and defaults
        // rather than dirty, so the restart recomputes the flags itself.
        val finalModifier = currentModifier
        scope.d = m10 { given0, given1 ->
            `HeroCard$lambda$1`(hasGamePack, busy, storageChecked, sceneName, coverImage, onLaunch, onChooseGamePack, finalModifier, changed, defaults, given0 as ij, given1 as Int)
        }
    }
}

/**
 * Fills the card as a box: a background layer first, then a padded column with the badge row, the
 * title block and the action button.
 */
internal fun `HeroCard$lambda$0`(
    coverImage: l60?, colorScheme: lg, hasGamePack: Boolean, onLaunch: w00, busy: Boolean, onChooseGamePack: w00,
    storageChecked: Boolean, sceneName: String, composer: ij, changed: Int
): ah1 {
    val setModifier: ch = u2.B
    val setCompositeKeyHash: ch = u2.E
    val setLocals: ch = u2.C
    val setMeasurePolicy: ch = u2.D
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as l30
    if (composerImpl.N(changed and 1, shouldCompose)) {
        val boxAlignment: jb = u2.f
        val boxPolicy: ci0 = ec.c(boxAlignment, false)
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap: gt0 = composerImpl.l()
        val emptyModifier: ui0 = ui0.a
        val materializedModifier: xi0 = cn1.v(composerImpl, emptyModifier)
        composerImpl.Y()
        val inserting = composerImpl.S
        val nodeFactory: vj = sc0.T
        if (inserting) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.i0()
        }
        os.N(composerImpl, setMeasurePolicy, boxPolicy)
        os.N(composerImpl, setLocals, localMap)
        ca1.r(compositeKeyHash, composerImpl, setCompositeKeyHash, composerImpl)
        os.N(composerImpl, setModifier, materializedModifier)
        val boxScope: u2 = u2.x
        // A non-null coverImage draws the bitmap plus a scrim; null draws two spinning shapes
        // instead, each branch under its own composerImpl.W number.
        if (coverImage != null) {
            composerImpl.W(373388163)
            val imageModifier: xi0 = boxScope.h()
            val imageAlignment: jb = u2.j
            val imageChanged = composerImpl.f(coverImage)
            var painter: Any? = composerImpl.K()
            if (imageChanged || painter === Composer.Empty) {
                // The cast to m5 assumes every non-null coverImage is an m5 carrying a Bitmap in
                // field a.
                val bitmap: Bitmap = (coverImage as m5).a
                val width = bitmap.width
                val height = bitmap.height
                // Packs width into the high 32 bits and height into the low 32, so a 1920×1080
                // bitmap gives (1920L shl 32) or 1080.
                val bitmapPainter = kb(coverImage, (height.toLong() and 0xffffffffL) or (width.toLong() shl 32))
                painter = bitmapPainter
                bitmapPainter.g = 1
                composerImpl.f0(painter)
            }
            os.a(painter as kb, imageModifier, imageAlignment, wk.a, composerImpl, 24632)
            // Vertical scrim that fades the cover image into the card colour.
            val scrimModifier: xi0 = boxScope.h()
            val containerColor = colorScheme.c
            // The stops sit at 0, 0.55 and 1.0, with the container colour passed through jg.b at
            // 0.42 and 0.88 for the first two and used as-is at the bottom.
            val colorStops = arrayOf(
                qr0(0.0f, jg(jg.b(0.42f, containerColor))),
                qr0(0.55f, jg(jg.b(0.88f, containerColor))),
                qr0(1.0f, jg(containerColor))
            )
            // Both points pack x into the high bits and y into the low bits: start is (0, 0) and
            // end is (0, +infinity), giving a straight top-to-bottom gradient over any height.
            val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
            val end = (0.0f.toRawBits().toLong() shl 32) or (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
            // The colour and stop lists are filled in the same order from one array, so index i of
            // each always describes the same stop.
            val colors = ArrayList<jg>(colorStops.size)
            for (stop in colorStops) {
                colors.add(stop.f as jg)
            }
            val stops = ArrayList<Float>(colorStops.size)
            for (stop in colorStops) {
                stops.add((stop.e as Number).toFloat())
            }
            ec.a(eg.c(scrimModifier, pe0(colors, stops, start, end)), composerImpl, 0)
            composerImpl.p(false)
        } else {
            composerImpl.W(374148097)
            val shapesModifier: xi0 = boxScope.h()
            val shapesPolicy: ci0 = ec.c(boxAlignment, false)
            val shapesKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val shapesLocals: gt0 = composerImpl.l()
            val shapesMaterialized: xi0 = cn1.v(composerImpl, shapesModifier)
            composerImpl.Y()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.i0()
            }
            os.N(composerImpl, setMeasurePolicy, shapesPolicy)
            os.N(composerImpl, setLocals, shapesLocals)
            ca1.r(shapesKeyHash, composerImpl, setCompositeKeyHash, composerImpl)
            os.N(composerImpl, setModifier, shapesMaterialized)
            // The big cookie uses 0.14 of colorScheme.a, size 280 and 70000, offset by (90, -90).
            // The burst uses 0.18 of colorScheme.j, size 150 and 45000, offset by (40, 50), with
            // the boolean flipped.
            ComponentsKt.SpinningShape_raHPLZ4(
                ComponentsKt.bigCookieShape(composerImpl, 0), jg.b(0.14f, colorScheme.a), 280.0f,
                eg.G(boxScope.g(emptyModifier, u2.h), 90.0f, -90.0f), 70000, false, composerImpl, 24960, 32
            )
            ComponentsKt.SpinningShape_raHPLZ4(
                ComponentsKt.burstShape(composerImpl, 0), jg.b(0.18f, colorScheme.j), 150.0f,
                eg.G(boxScope.g(emptyModifier, u2.n), 40.0f, 50.0f), 45000, true, composerImpl, 221568, 0
            )
            // The first close ends the nested shapes box and the second ends the branch group
            // opened by W, matching the single close in the image branch.
            composerImpl.p(true)
            composerImpl.p(false)
        }
        // Content column: 28 padding, 20 spacing, start-aligned.
        val contentModifier: xi0 = vh0.J(emptyModifier, 28.0f)
        val contentArrangement = j9(20.0f, true, h9(1))
        val startAlignment: hb = u2.r
        val contentPolicy: zg = xg.a(contentArrangement, startAlignment, composerImpl, 6)
        val contentKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val contentLocals: gt0 = composerImpl.l()
        val contentMaterialized: xi0 = cn1.v(composerImpl, contentModifier)
        composerImpl.Y()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.i0()
        }
        os.N(composerImpl, setMeasurePolicy, contentPolicy)
        os.N(composerImpl, setLocals, contentLocals)
        ca1.r(contentKeyHash, composerImpl, setCompositeKeyHash, composerImpl)
        os.N(composerImpl, setModifier, contentMaterialized)
        // The badge row spaces the cookie badge and the optional scene pill 16 apart.
        val badgeRowPolicy: i01 = h01.a(j9(16.0f, true, h9(1)), u2.p, composerImpl, 54)
        val badgeRowKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val badgeRowLocals: gt0 = composerImpl.l()
        val badgeRowMaterialized: xi0 = cn1.v(composerImpl, emptyModifier)
        composerImpl.Y()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.i0()
        }
        os.N(composerImpl, setMeasurePolicy, badgeRowPolicy)
        os.N(composerImpl, setLocals, badgeRowLocals)
        ca1.r(badgeRowKeyHash, composerImpl, setCompositeKeyHash, composerImpl)
        os.N(composerImpl, setModifier, badgeRowMaterialized)
        ComponentsKt.ShapeBadge_IRUPcdc(
            su.r(), ComponentsKt.cookieShape(composerImpl, 0), null, 64.0f, colorScheme.a, colorScheme.b, composerImpl,
            3072, 4
        )
        // The scene pill appears only when ab1.g0 is false for sceneName; its four corners all use
        // the same 50-valued et0.
        if (!ab1.g0(sceneName)) {
            composerImpl.W(1463021159)
            val pillCorner = et0(50.0f)
            xb1.a(
                null, a01(pillCorner, pillCorner, pillCorner, pillCorner), jg.b(0.18f, colorScheme.a), colorScheme.d, 0.0f,
                ComposableLambdas.rememberLambda(1564743866, ScenePillContent(sceneName, 1), composerImpl), composerImpl, 12582912, 113
            )
        } else {
            composerImpl.W(1450550386)
        }
        composerImpl.p(false)
        // This first p(true) closes the badge row; the one after the subtitle closes the title
        // column.
        composerImpl.p(true)
        val titlePolicy: zg = xg.a(j9(6.0f, true, h9(1)), startAlignment, composerImpl, 6)
        val titleKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val titleLocals: gt0 = composerImpl.l()
        val titleMaterialized: xi0 = cn1.v(composerImpl, emptyModifier)
        composerImpl.Y()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.i0()
        }
        os.N(composerImpl, setMeasurePolicy, titlePolicy)
        os.N(composerImpl, setLocals, titleLocals)
        ca1.r(titleKeyHash, composerImpl, setCompositeKeyHash, composerImpl)
        os.N(composerImpl, setModifier, titleMaterialized)
        val themeLocal: vr = uh0.b
        qd1.b(
            "Until Then", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composerImpl.j(themeLocal) as rh0).b.r,
            composerImpl, 6, 0, 131070
        )
        // The conditions are tested in order, so an unchecked storage wins over everything. For
        // example, storage checked, sceneName "3" and no game pack gives "Continue from your last
        // save".
        val subtitle = if (!storageChecked) {
            "Checking app storage\u2026"
        } else if (!ab1.g0(sceneName)) {
            "Continue from your last save"
        } else if (hasGamePack) {
            "Ready to launch from app storage"
        } else {
            "Choose your game pack to begin"
        }
        val subtitleStyle: fe1 = (composerImpl.j(themeLocal) as rh0).b.j
        qd1.b(
            subtitle, null, jg.b(0.82f, colorScheme.d), 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle,
            composerImpl, 0, 0, 131066
        )
        composerImpl.p(true)
        // With a game pack the Launch button shows, enabled whenever not busy; without one the
        // choose button shows instead.
        if (hasGamePack) {
            composerImpl.W(1308738799)
            // The play icon is built from three path nodes and a close only when su.f is null,
            // then stored there, so later compositions reuse it.
            var playIcon: q60? = su.f
            if (playIcon == null) {
                val iconBuilder = o60("Filled.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = s91(jg.b)
                val pathNodes = ArrayList<Any>(32)
                pathNodes.add(ks0(8.0f, 5.0f))
                pathNodes.add(ws0(14.0f))
                pathNodes.add(rs0(11.0f, -7.0f))
                pathNodes.add(gs0.c)
                o60.a(iconBuilder, pathNodes, fill)
                playIcon = iconBuilder.b()
                su.f = playIcon
            }
            ComponentsKt.UtarButton_au3_HiA("Launch", playIcon, onLaunch, null, !busy, null, hd.e, composerImpl, 6, 40)
            composerImpl.p(false)
        } else {
            composerImpl.W(1309093532)
            // The file-open icon is built once the same way and kept in os.a; its path draws three
            // closed outlines.
            var fileOpenIcon: q60? = os.a
            if (fileOpenIcon == null) {
                val iconBuilder = o60("Filled.FileOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = s91(jg.b)
                val path = xy(17)
                path.s(14.0f, 2.0f)
                path.n(6.0f)
                path.k(4.9f, 2.0f, 4.0f, 2.9f, 4.0f, 4.0f)
                path.E(16.0f)
                path.l(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
                path.n(15.0f)
                path.E(-8.0f)
                path.o(5.0f)
                path.D(8.0f)
                path.q(14.0f, 2.0f)
                path.i()
                path.s(13.0f, 9.0f)
                path.D(3.5f)
                path.q(18.5f, 9.0f)
                path.n(13.0f)
                path.i()
                path.s(17.0f, 21.66f)
                path.D(16.0f)
                path.o(5.66f)
                path.E(2.0f)
                path.o(-2.24f)
                path.r(2.95f, 2.95f)
                path.r(-1.41f, 1.41f)
                path.q(19.0f, 19.41f)
                path.r(0.0f, 2.24f)
                path.n(17.0f)
                path.i()
                o60.a(iconBuilder, path.f as ArrayList<*>, fill)
                fileOpenIcon = iconBuilder.b()
                os.a = fileOpenIcon
            }
            // Choosing also needs a finished storage check, unlike Launch, which waits only for
            // busy to clear.
            val canChoose = storageChecked && !busy
            ComponentsKt.UtarButton_au3_HiA("Choose game pack", fileOpenIcon, onChooseGamePack, null, canChoose, null, hd.e, composerImpl, 6, 40)
            composerImpl.p(false)
        }
        // The two closes end the content column and then the outer box, in reverse order of
        // opening.
        composerImpl.p(true)
        composerImpl.p(true)
    } else {
        composerImpl.Q()
    }
    return ah1.a
}

/**
 * Draws the scene label inside the pill with 14 horizontal and 8 vertical padding.
 */
internal fun `HeroCard$lambda$0$0$1$0$0`(sceneName: String, composer: ij, changed: Int): ah1 {
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as l30
    if (composerImpl.N(changed and 1, shouldCompose)) {
        // Builds the label by prefixing the raw name, so "12" reads "Scene 12".
        val label = "Scene " + sceneName
        val labelStyle: fe1 = (composerImpl.j(uh0.b) as rh0).b.B
        qd1.b(
            label, vh0.K(ui0.a, 14.0f, 8.0f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composerImpl,
            48, 0, 131068
        )
    } else {
        composerImpl.Q()
    }
    return ah1.a
}

/**
 * Re-runs HeroCard with identical arguments and changed forced to have bit 0 set through updateChangedFlags;
 * defaults is passed unchanged.
 */
private fun `HeroCard$lambda$1`(
    hasGamePack: Boolean, busy: Boolean, storageChecked: Boolean, sceneName: String, coverImage: l60?, onLaunch: w00,
    onChooseGamePack: w00, modifier: xi0?, changed: Int, defaults: Int, composer: ij, ignored: Int
): ah1 {
    HeroCard(hasGamePack, busy, storageChecked, sceneName, coverImage, onLaunch, onChooseGamePack, modifier, composer, StateFactories.updateChangedFlags(changed or 1), defaults)
    return ah1.a
}

/**
 * Forwards the colour scheme, enabled flag and prefs to `AppearanceScreen$lambda$1$2` unchanged.
 */
fun dynamicColorSection(colorScheme: lg, enabled: Boolean, prefs: RunnerPrefs, composer: ij, changed: Int): ah1 {
    return `AppearanceScreen$lambda$1$2`(colorScheme, enabled, prefs, composer, changed)
}

/**
 * Shows the info page inside ScreenPage, handing onBack and the current Context to the page
 * content.
 */
fun InfoScreen(onBack: w00, modifier: xi0?, composer: ij, changed: Int, defaults: Int) {
    val composerImpl = composer as l30
    composerImpl.X(996347146)
    var dirty: Int
    // onBack fills bits 1–3 (2 or 4) and modifier fills bits 4–6 (16 or 32); bit 2 of defaults
    // marks an omitted modifier.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.h(onBack)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val modifierDefaulted = defaults and 2
    if (modifierDefaulted != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
    }
    val currentModifier: xi0?
    if (composerImpl.N(dirty and 1, (dirty and 0x13) != 18)) {
        if (modifierDefaulted != 0) {
            currentModifier = ui0.a
        } else {
            currentModifier = modifier
        }
        // Context is read from LocalContext on every composition that runs the body, so the
        // content lambda gets the current one.
        val context = composerImpl.j(LocalContext) as Context
        // The modifier slot moves from bits 4–6 to bits 1–3, for example 32 becomes 4, and 0x30 is
        // added for the content argument.
        ScreenPage(
            currentModifier, ComposableLambdas.rememberLambda(-1785566479, InfoPageContent(2, onBack, context), composerImpl), composerImpl,
            ((dirty shr 3) and 0xe) or 0x30, 0
        )
    } else {
        composerImpl.Q()
        // When the body is skipped, the restart keeps the caller's modifier as passed, and not
        // ui0.a.
        currentModifier = modifier
    }
    val scope: rw0? = composerImpl.r()
    if (scope != null) {
        // Registers InfoScreenRestart with tag 1 as the restart, carrying the original changed and
        // defaults so a re-run recomputes its own flags.
        scope.d = InfoScreenRestart(onBack, currentModifier, changed, defaults, 1)
    }
}
