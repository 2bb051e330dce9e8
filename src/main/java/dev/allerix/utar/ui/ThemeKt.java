/*
 * Builds the Material color scheme for the app's UI and wraps composable content in it. Two fixed
 * schemes, one light and one dark, and four accent sets are built once when the class loads.
 * UtarTheme reads the theme mode, the dynamic-color flag and the accent choice from the shared
 * ThemeState, and decides light or dark from the mode and the configuration's night bits. It then
 * either merges an accent into a fixed scheme through themedPalette or, on API 31 and later with
 * dynamic color on, builds a scheme from system colors. The result is remembered and rebuilt only
 * when one of its inputs changes, and label and swatchColor give display text and a preview color
 * for each mode and accent.
 */
package dev.allerix.utar.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import dev.allerix.utar.runtime.LauncherColorTheme;
import dev.allerix.utar.runtime.RunnerPrefs;
import dev.allerix.utar.runtime.ThemeMode;

import java.util.Objects;

import unnamed.BranchErrors;
import unnamed.ColorDefaults;
import unnamed.ColorMath;
import unnamed.ColorSchemes;
import unnamed.ComposableContent;
import unnamed.ComposerApi;
import unnamed.ComposerCore;
import unnamed.DynamicPalettes;
import unnamed.MaterialThemeHost;
import unnamed.PackedColorScheme;
import unnamed.RecomposeHandle;
import unnamed.StateFactories;
import unnamed.ThemeStyleables;
import unnamed.TonePalette;
import unnamed.Typographies;
import unnamed.UnitValue;

/**
 * Has only static members; all theme state lives in the schemes below and in ThemeState, so
 * nothing here needs an instance.
 */
public final class ThemeKt {
    /**
     * Fixed light scheme used when dynamic color is off or below API 31. themedPalette returns it
     * as is for Terracotta and copies its non-accent roles for the other accents.
     */
    private static final PackedColorScheme LightPalette;
    /**
     * Dark counterpart of LightPalette, chosen by the same rules when the resolved mode is dark.
     */
    private static final PackedColorScheme DarkPalette;
    /**
     * Each accent set holds a light half and a dark half, and themedPalette picks the half that
     * matches the dark flag. Terracotta has no set here because it uses the base schemes
     * unchanged.
     */
    private static final AccentTheme OceanTheme;
    /**
     * Read only by themedPalette, like the other accent sets; swatchColor repeats the first value
     * of its light half.
     */
    private static final AccentTheme ForestTheme;
    private static final AccentTheme VioletTheme;
    private static final AccentTheme RoseTheme;

    static {
        // The values are written as longs because most lie between 2^31 and 2^32 − 1, beyond int
        // range; 4294967295 is the largest. Each local is named for the role it fills in the
        // positional factory call below.
        long lightPrimary = ColorMath.fromArgb(4288300321L);
        long lightOnPrimary = ColorMath.fromArgb(4294967295L);
        long lightPrimaryContainer = ColorMath.fromArgb(4294958030L);
        long lightOnPrimaryContainer = ColorMath.fromArgb(4281863424L);
        // Same value as darkPrimary, so the light scheme's inverse primary is the dark scheme's
        // primary. Change the two together.
        long lightInversePrimary = ColorMath.fromArgb(4294948248L);
        long lightSecondary = ColorMath.fromArgb(4285946192L);
        long lightOnSecondary = ColorMath.fromArgb(4294967295L);
        long lightSecondaryContainer = ColorMath.fromArgb(4294958032L);
        long lightOnSecondaryContainer = ColorMath.fromArgb(4281079054L);
        long lightTertiary = ColorMath.fromArgb(4284831119L);
        long lightOnTertiary = ColorMath.fromArgb(4294967295L);
        long lightTertiaryContainer = ColorMath.fromArgb(4293516799L);
        long lightOnTertiaryContainer = ColorMath.fromArgb(4280356935L);
        long lightBackground = ColorMath.fromArgb(4294965494L);
        long lightOnBackground = ColorMath.fromArgb(4280490263L);
        // Surface repeats the background value and onSurface repeats onBackground, so the two role
        // pairs look identical.
        long lightSurface = ColorMath.fromArgb(4294965494L);
        long lightOnSurface = ColorMath.fromArgb(4280490263L);
        long lightSurfaceVariant = ColorMath.fromArgb(4294303446L);
        long lightOnSurfaceVariant = ColorMath.fromArgb(4283646782L);
        // The tint repeats lightPrimary's value, so tinted surfaces follow the primary color.
        long lightSurfaceTint = ColorMath.fromArgb(4288300321L);
        long lightInverseSurface = ColorMath.fromArgb(4281937451L);
        long lightInverseOnSurface = ColorMath.fromArgb(4294962664L);
        long lightOutline = ColorMath.fromArgb(4286935917L);
        long lightOutlineVariant = ColorMath.fromArgb(4292395707L);
        long lightSurfaceDim = ColorMath.fromArgb(4293449425L);
        // surfaceBright also equals the background value, while surfaceDim differs from it.
        long lightSurfaceBright = ColorMath.fromArgb(4294965494L);
        long lightSurfaceContainerLowest = ColorMath.fromArgb(4294967295L);
        long lightSurfaceContainerLow = ColorMath.fromArgb(4294963693L);
        // The arguments are positional and follow the factory's parameter order, so inserting or
        // dropping one shifts every later role. The three inline fromArgb values fill the slots
        // between surfaceBright and surfaceContainerLow. The two trailing ints are passed to the
        // factory as written.
        LightPalette = ColorSchemes.lightColorScheme(
                lightPrimary,
                lightOnPrimary,
                lightPrimaryContainer,
                lightOnPrimaryContainer,
                lightInversePrimary,
                lightSecondary,
                lightOnSecondary,
                lightSecondaryContainer,
                lightOnSecondaryContainer,
                lightTertiary,
                lightOnTertiary,
                lightTertiaryContainer,
                lightOnTertiaryContainer,
                lightBackground,
                lightOnBackground,
                lightSurface,
                lightOnSurface,
                lightSurfaceVariant,
                lightOnSurfaceVariant,
                lightSurfaceTint,
                lightInverseSurface,
                lightInverseOnSurface,
                0L,
                lightOutline,
                lightOutlineVariant,
                0L,
                lightSurfaceBright,
                ColorMath.fromArgb(4294765285L),
                ColorMath.fromArgb(4294436063L),
                ColorMath.fromArgb(4294041562L),
                lightSurfaceContainerLow,
                lightSurfaceContainerLowest,
                lightSurfaceDim,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                331350016,
                65520);
        // The dark values mirror the light ones: darkPrimary equals lightInversePrimary,
        // darkInversePrimary equals lightPrimary, and darkOnPrimaryContainer and
        // darkOnSecondaryContainer reuse the light container values.
        long darkPrimary = ColorMath.fromArgb(4294948248L);
        long darkOnPrimary = ColorMath.fromArgb(4284095488L);
        long darkPrimaryContainer = ColorMath.fromArgb(4286263051L);
        long darkOnPrimaryContainer = ColorMath.fromArgb(4294958030L);
        long darkInversePrimary = ColorMath.fromArgb(4288300321L);
        long darkSecondary = ColorMath.fromArgb(4293377457L);
        long darkOnSecondary = ColorMath.fromArgb(4282657314L);
        long darkSecondaryContainer = ColorMath.fromArgb(4284301367L);
        long darkOnSecondaryContainer = ColorMath.fromArgb(4294958032L);
        long darkTertiary = ColorMath.fromArgb(4291869951L);
        long darkOnTertiary = ColorMath.fromArgb(4281867890L);
        long darkTertiaryContainer = ColorMath.fromArgb(4283252086L);
        long darkOnTertiaryContainer = ColorMath.fromArgb(4293516799L);
        // Background, surface and surfaceDim share one value, and onBackground, onSurface and
        // inverseSurface share another. darkInverseOnSurface equals lightInverseSurface.
        long darkBackground = ColorMath.fromArgb(4279898383L);
        long darkOnBackground = ColorMath.fromArgb(4294041562L);
        long darkSurface = ColorMath.fromArgb(4279898383L);
        long darkOnSurface = ColorMath.fromArgb(4294041562L);
        long darkSurfaceVariant = ColorMath.fromArgb(4283646782L);
        long darkOnSurfaceVariant = ColorMath.fromArgb(4292395707L);
        long darkSurfaceTint = ColorMath.fromArgb(4294948248L);
        long darkInverseSurface = ColorMath.fromArgb(4294041562L);
        long darkInverseOnSurface = ColorMath.fromArgb(4281937451L);
        long darkOutline = ColorMath.fromArgb(4288712070L);
        long darkOutlineVariant = ColorMath.fromArgb(4283646782L);
        long darkSurfaceDim = ColorMath.fromArgb(4279898383L);
        long darkSurfaceBright = ColorMath.fromArgb(4282529587L);
        long darkSurfaceContainerLowest = ColorMath.fromArgb(4279503882L);
        long darkSurfaceContainerLow = ColorMath.fromArgb(4280490263L);
        // Here outline follows inverseOnSurface directly, whereas the light call puts a 0L between
        // them. The dynamic dark and light calls further down keep the same pattern, so each
        // argument list matches only its own factory.
        DarkPalette = ColorSchemes.darkColorScheme(
                darkPrimary,
                darkOnPrimary,
                darkPrimaryContainer,
                darkOnPrimaryContainer,
                darkInversePrimary,
                darkSecondary,
                darkOnSecondary,
                darkSecondaryContainer,
                darkOnSecondaryContainer,
                darkTertiary,
                darkOnTertiary,
                darkTertiaryContainer,
                darkOnTertiaryContainer,
                darkBackground,
                darkOnBackground,
                darkSurface,
                darkOnSurface,
                darkSurfaceVariant,
                darkOnSurfaceVariant,
                darkSurfaceTint,
                darkInverseSurface,
                darkInverseOnSurface,
                darkOutline,
                darkOutlineVariant,
                0L,
                darkSurfaceBright,
                ColorMath.fromArgb(4280753435L),
                ColorMath.fromArgb(4281477157L),
                ColorMath.fromArgb(4282200624L),
                darkSurfaceContainerLow,
                darkSurfaceContainerLowest,
                darkSurfaceDim,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                0L,
                331350016,
                65520);

        // A single value is shared as the second entry of every light accent half, while each dark
        // half carries its own.
        long onAccentLight = ColorDefaults.WHITE;
        // The first value of the light half reappears as the fifth value of the dark half, and the
        // dark half's first value reappears as the light half's fifth. The light third equals the
        // dark fourth, so editing one of these colors means editing its twin. swatchColor returns
        // the light half's first value for Ocean.
        OceanTheme = new AccentTheme(
                new AccentColors(
                        ColorMath.fromArgb(4278216577L),
                        onAccentLight,
                        ColorMath.fromArgb(4290570751L),
                        ColorMath.fromArgb(4278198058L),
                        ColorMath.fromArgb(4284142847L),
                        null),
                new AccentColors(
                        ColorMath.fromArgb(4284142847L),
                        ColorMath.fromArgb(4278203716L),
                        ColorMath.fromArgb(4278209889L),
                        ColorMath.fromArgb(4290570751L),
                        ColorMath.fromArgb(4278216577L),
                        null));
        // As in Ocean, the light half's first value is the dark half's fifth and the light third
        // is the dark fourth. The light first value is also Forest's swatch color.
        ForestTheme = new AccentTheme(
                new AccentColors(
                        ColorMath.fromArgb(4282542113L),
                        onAccentLight,
                        ColorMath.fromArgb(4290965414L),
                        ColorMath.fromArgb(4279246848L),
                        ColorMath.fromArgb(4287481452L),
                        null),
                new AccentColors(
                        ColorMath.fromArgb(4289189516L),
                        ColorMath.fromArgb(4279711232L),
                        ColorMath.fromArgb(4281093904L),
                        ColorMath.fromArgb(4290965414L),
                        ColorMath.fromArgb(4282542113L),
                        null));
        // Several Violet values repeat the base tertiary roles. The light third and dark fourth
        // equal lightTertiaryContainer, the light fifth and dark first equal darkTertiary, and the
        // dark second equals darkOnTertiary, so under Violet the primary roles can share colors
        // with tertiary ones.
        VioletTheme = new AccentTheme(
                new AccentColors(
                        ColorMath.fromArgb(4285222817L),
                        onAccentLight,
                        ColorMath.fromArgb(4293516799L),
                        ColorMath.fromArgb(4280421190L),
                        ColorMath.fromArgb(4291869951L),
                        null),
                new AccentColors(
                        ColorMath.fromArgb(4291869951L),
                        ColorMath.fromArgb(4281867890L),
                        ColorMath.fromArgb(4283577993L),
                        ColorMath.fromArgb(4293516799L),
                        ColorMath.fromArgb(4285222817L),
                        null));
        // Same pairing as Ocean and Violet: each half's first value is the other half's fifth, and
        // the light third is the dark fourth.
        RoseTheme = new AccentTheme(
                new AccentColors(
                        ColorMath.fromArgb(4288364628L),
                        onAccentLight,
                        ColorMath.fromArgb(4294957534L),
                        ColorMath.fromArgb(4282320663L),
                        ColorMath.fromArgb(4294947518L),
                        null),
                new AccentColors(
                        ColorMath.fromArgb(4294947518L),
                        ColorMath.fromArgb(4284354853L),
                        ColorMath.fromArgb(4286392635L),
                        ColorMath.fromArgb(4294957534L),
                        ColorMath.fromArgb(4288364628L),
                        null));
    }

    /**
     * Wraps content in the resolved color scheme and typography. $changed carries the caller's
     * change bits for content in bits 1–2 and a force bit in bit 0. The remembered slots are read
     * in a fixed order (prefs, then the init flag, then the scheme), so adding or reordering
     * remember calls would shift which value each read returns.
     */
    public static final void UtarTheme(ComposableContent content, ComposerApi $composer, int $changed) {
        PackedColorScheme mainScheme;

        ComposerCore $composer2 = (ComposerCore) $composer;
        // Opens the group that endRestartGroup closes at the end. The scope that call returns lets
        // this function rerun by itself when state it read changes.
        $composer2.startRestartGroup(-822410395);

        int $dirty = $changed;
        // When the caller left content's bits at zero, the composer compares content itself and
        // records 4 for changed or 2 for unchanged. Example: $changed = 0 and the same lambda as
        // last time gives $dirty = 2.
        if (($changed & 6) == 0) {
            $dirty |= $composer2.changedInstance(content) ? 4 : 2;
        }
        // Work is skipped only when content is known unchanged and bit 0 does not force it. With
        // $dirty = 2, (2 & 3) != 2 is false and skipping is allowed; with $dirty = 4 it is true
        // and the body runs.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            // Reading the current context makes it part of this composition's inputs, both for
            // prefs and for the scheme key below.
            Context context = (Context) $composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean contextChanged = $composer2.changed(context);
            Object remembered = $composer2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // RunnerPrefs is rebuilt only on first composition or when the context object changes.
            // It is built from the application context, so it does not hold the activity context,
            // and requireNonNull fails fast if that is missing.
            if (contextChanged || remembered == empty) {
                remembered = new RunnerPrefs(Objects.requireNonNull(context.getApplicationContext()));
                $composer2.updateRememberedValue(remembered);
            }
            RunnerPrefs prefs = (RunnerPrefs) remembered;
            // Load the saved theme settings only on the first composition
            if ($composer2.rememberedValue() == empty) {
                // Copies the persisted choices into the shared state before they are read just
                // below, so the first scheme already reflects saved settings.
                ThemeState.INSTANCE.init(prefs);
                // Storing UnitValue fills this slot, so later compositions see a non-EMPTY value
                // and never reinitialise ThemeState. Values set later through its setters
                // therefore survive recomposition.
                $composer2.updateRememberedValue(UnitValue.INSTANCE);
            }
            ThemeState themeState = ThemeState.INSTANCE;
            // These three reads make the scheme depend on ThemeState, so a change through its
            // setters leads to a rebuilt scheme on the next pass.
            ThemeMode themeMode = themeState.getThemeMode();
            boolean dynamic = themeState.getUseDynamicColor();
            LauncherColorTheme colorTheme = themeState.getColorTheme();
            // uiMode holds the configuration's UI mode flags. It is read and keyed even when
            // themeMode is Light or Dark, so a night-mode switch then rebuilds an identical
            // scheme.
            int uiMode = ((Configuration) $composer2.consume(
                    AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode;
            // Non-short-circuit | makes every changed call run each time, even after an earlier
            // one has returned true, which keeps each input's comparison in step. Enums are
            // compared by their ordinal.
            boolean inputsChanged = $composer2.changed(context) | $composer2.changedInt(themeMode.ordinal())
                    | $composer2.changedBoolean(dynamic) | $composer2.changedInt(colorTheme.ordinal())
                    | $composer2.changedInt(uiMode);
            // Holds the last built scheme; it is EMPTY on first composition, which forces a build.
            Object scheme = $composer2.rememberedValue();
            if (inputsChanged || scheme == empty) {
                boolean dark;
                // The SDK level gates dynamic color. Below 31 the fixed schemes are always used,
                // 34 and up read system color attributes from a theme, and 31 to 33 use a tonal
                // palette.
                int sdk = Build.VERSION.SDK_INT;
                switch (themeMode) {
                    case System:
                        // Night mode bits of the configuration
                        if ((uiMode & 48) == 32) {
                            // 48 masks the night bits and 32 is the night-yes value, so both the
                            // undefined and the no-night values resolve to light. Example: uiMode
                            // 33 & 48 = 32 gives dark; 17 & 48 = 16 gives light.
                            dark = true;
                        } else {
                            dark = false;
                        }
                        break;
                    case Light:
                        // An explicit Light or Dark choice ignores the configuration's night bits.
                        dark = false;
                        break;
                    case Dark:
                        dark = true;
                        break;
                    default:
                        BranchErrors.noBranchMatched();
                        return;
                }
                // With dynamic color off, or below API 31, the chosen accent is merged into a
                // fixed scheme. This is the only branch where colorTheme has any effect.
                if (!dynamic || sdk < 31) {
                    mainScheme = themedPalette(colorTheme, dark);
                } else if (dark) {
                    // On API 34 and later every role, including the fixed ones, is read straight
                    // from theme attributes.
                    if (sdk >= 34) {
                        Resources.Theme theme = context.getTheme();
                        // A context may have no theme; a fresh theme from its resources then
                        // supplies the attributes.
                        if (theme == null) {
                            theme = context.getResources().newTheme();
                        }

                        // getColor(i, 0) returns 0 for any attribute the style does not define, so
                        // a missing role yields a zero color value rather than an exception. Each
                        // index picks the matching position in ThemeStyleables.COLORS, so that
                        // array's order must not change.
                        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(2131492881,
                                ThemeStyleables.COLORS);
                        try {
                            long primary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(21, 0));
                            long onPrimary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(5, 0));
                            long primaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(22, 0));
                            long onPrimaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(6, 0));
                            long inversePrimary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(2, 0));
                            long secondary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(25, 0));
                            long onSecondary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(9, 0));
                            long secondaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(26, 0));
                            long onSecondaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(10, 0));
                            long tertiary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(39, 0));
                            long onTertiary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(15, 0));
                            long tertiaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(40, 0));
                            long onTertiaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(16, 0));
                            long background = ColorMath.fromColorInt(obtainStyledAttributes.getColor(0, 0));
                            long onBackground = ColorMath.fromColorInt(obtainStyledAttributes.getColor(4, 0));
                            long surface = ColorMath.fromColorInt(obtainStyledAttributes.getColor(29, 0));
                            long onSurface = ColorMath.fromColorInt(obtainStyledAttributes.getColor(13, 0));
                            long surfaceVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(38, 0));
                            long onSurfaceVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(14, 0));
                            long surfaceTint = ColorMath.fromColorInt(obtainStyledAttributes.getColor(37, 0));
                            long inverseSurface = ColorMath.fromColorInt(obtainStyledAttributes.getColor(3, 0));
                            long inverseOnSurface = ColorMath.fromColorInt(obtainStyledAttributes.getColor(1, 0));
                            long outline = ColorMath.fromColorInt(obtainStyledAttributes.getColor(19, 0));
                            long outlineVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(20, 0));
                            long surfaceBright = ColorMath.fromColorInt(obtainStyledAttributes.getColor(30, 0));
                            long surfaceContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(31, 0));
                            long surfaceContainerHigh = ColorMath.fromColorInt(obtainStyledAttributes.getColor(32, 0));
                            long surfaceContainerHighest = ColorMath
                                    .fromColorInt(obtainStyledAttributes.getColor(33, 0));
                            long surfaceContainerLow = ColorMath.fromColorInt(obtainStyledAttributes.getColor(34, 0));
                            long surfaceContainerLowest = ColorMath
                                    .fromColorInt(obtainStyledAttributes.getColor(35, 0));
                            long surfaceDim = ColorMath.fromColorInt(obtainStyledAttributes.getColor(36, 0));
                            long primaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(23, 0));
                            long primaryFixedDim = ColorMath.fromColorInt(obtainStyledAttributes.getColor(24, 0));
                            long onPrimaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(7, 0));
                            long onPrimaryFixedVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(8, 0));
                            long secondaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(27, 0));
                            long secondaryFixedDim = ColorMath.fromColorInt(obtainStyledAttributes.getColor(28, 0));
                            long onSecondaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(11, 0));
                            long onSecondaryFixedVariant = ColorMath
                                    .fromColorInt(obtainStyledAttributes.getColor(12, 0));
                            long tertiaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(41, 0));
                            long tertiaryFixedDim = ColorMath.fromColorInt(obtainStyledAttributes.getColor(42, 0));
                            long onTertiaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(17, 0));
                            long onTertiaryFixedVariant = ColorMath
                                    .fromColorInt(obtainStyledAttributes.getColor(18, 0));

                            // Same factory as DarkPalette, but every slot, including the
                            // fixed-role ones, is filled from the attributes. The last argument is
                            // 0 rather than the 65520 the fixed schemes pass.
                            mainScheme = ColorSchemes.darkColorScheme(
                                    primary,
                                    onPrimary,
                                    primaryContainer,
                                    onPrimaryContainer,
                                    inversePrimary,
                                    secondary,
                                    onSecondary,
                                    secondaryContainer,
                                    onSecondaryContainer,
                                    tertiary,
                                    onTertiary,
                                    tertiaryContainer,
                                    onTertiaryContainer,
                                    background,
                                    onBackground,
                                    surface,
                                    onSurface,
                                    surfaceVariant,
                                    onSurfaceVariant,
                                    surfaceTint,
                                    inverseSurface,
                                    inverseOnSurface,
                                    outline,
                                    outlineVariant,
                                    0L,
                                    surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest,
                                    surfaceContainerLow, surfaceContainerLowest, surfaceDim, primaryFixed,
                                    primaryFixedDim, onPrimaryFixed, onPrimaryFixedVariant, secondaryFixed,
                                    secondaryFixedDim, onSecondaryFixed, onSecondaryFixedVariant, tertiaryFixed,
                                    tertiaryFixedDim, onTertiaryFixed, onTertiaryFixedVariant, 331350016,
                                    0);
                        } finally {
                            // recycle runs in finally, so the TypedArray is returned even if a
                            // read throws. It must not be touched after this.
                            obtainStyledAttributes.recycle();
                        }
                    } else {
                        // On API 31–33 the scheme comes from the device's tonal palette. Dark
                        // roles take high tones for colors and low tones for their on-colors, for
                        // example primary at tone 80 with onPrimary at 20, and container at 30
                        // with onContainer at 90.
                        TonePalette palette = DynamicPalettes.tonalPalette(context);
                        long primary80 = palette.primary80;
                        long primary20 = palette.primary20;
                        long primary30 = palette.primary30;
                        long primary90 = palette.primary90;
                        long primary40 = palette.primary40;
                        long secondary80 = palette.secondary80;
                        long secondary20 = palette.secondary20;
                        long secondary30 = palette.secondary30;
                        long secondary90 = palette.secondary90;
                        long tertiary80 = palette.tertiary80;
                        long tertiary20 = palette.tertiary20;
                        long tertiary30 = palette.tertiary30;
                        long tertiary90 = palette.tertiary90;
                        long neutral6 = palette.neutral6;
                        long neutral90 = palette.neutral90;
                        long neutralVariant30 = palette.neutralVariant30;
                        // Background and surface both use neutral6, and onBackground and onSurface
                        // both use neutral90. surfaceTint repeats primary80 and inverseSurface
                        // reuses neutral90. The fixed roles take tones 90 and 80 for the colors
                        // and 10 and 30 for their on-colors.
                        mainScheme = ColorSchemes.darkColorScheme(
                                primary80,
                                primary20,
                                primary30,
                                primary90,
                                primary40,
                                secondary80,
                                secondary20,
                                secondary30,
                                secondary90,
                                tertiary80,
                                tertiary20,
                                tertiary30,
                                tertiary90,
                                neutral6,
                                neutral90,
                                neutral6,
                                neutral90,
                                neutralVariant30,
                                palette.neutralVariant80,
                                primary80,
                                neutral90,
                                palette.neutral20,
                                palette.neutralVariant60,
                                neutralVariant30,
                                palette.neutral0,
                                palette.neutral24,
                                palette.neutral12,
                                palette.neutral17,
                                palette.neutral22,
                                palette.neutral10,
                                palette.neutral4,
                                neutral6,
                                primary90,
                                primary80,
                                palette.primary10,
                                primary30,
                                secondary90,
                                secondary80,
                                palette.secondary10,
                                secondary30,
                                tertiary90,
                                tertiary80,
                                palette.tertiary10,
                                tertiary30,
                                62914560, 0);
                    }
                } else if (sdk >= 34) {
                    // Light counterpart of the API 34 path, with the same attribute indexes, a
                    // different style resource and lightColorScheme.
                    Resources.Theme theme = context.getTheme();
                    if (theme == null) {
                        theme = context.getResources().newTheme();
                    }

                    TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(2131492882,
                            ThemeStyleables.COLORS);
                    try {
                        long primary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(21, 0));
                        long onPrimary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(5, 0));
                        long primaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(22, 0));
                        long onPrimaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(6, 0));
                        long inversePrimary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(2, 0));
                        long secondary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(25, 0));
                        long onSecondary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(9, 0));
                        long secondaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(26, 0));
                        long onSecondaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(10, 0));
                        long tertiary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(39, 0));
                        long onTertiary = ColorMath.fromColorInt(obtainStyledAttributes.getColor(15, 0));
                        long tertiaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(40, 0));
                        long onTertiaryContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(16, 0));
                        long background = ColorMath.fromColorInt(obtainStyledAttributes.getColor(0, 0));
                        long onBackground = ColorMath.fromColorInt(obtainStyledAttributes.getColor(4, 0));
                        long surface = ColorMath.fromColorInt(obtainStyledAttributes.getColor(29, 0));
                        long onSurface = ColorMath.fromColorInt(obtainStyledAttributes.getColor(13, 0));
                        long surfaceVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(38, 0));
                        long onSurfaceVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(14, 0));
                        long surfaceTint = ColorMath.fromColorInt(obtainStyledAttributes.getColor(37, 0));
                        long inverseSurface = ColorMath.fromColorInt(obtainStyledAttributes.getColor(3, 0));
                        long inverseOnSurface = ColorMath.fromColorInt(obtainStyledAttributes.getColor(1, 0));
                        long outline = ColorMath.fromColorInt(obtainStyledAttributes.getColor(19, 0));
                        long outlineVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(20, 0));
                        long surfaceBright = ColorMath.fromColorInt(obtainStyledAttributes.getColor(30, 0));
                        long surfaceContainer = ColorMath.fromColorInt(obtainStyledAttributes.getColor(31, 0));
                        long surfaceContainerHigh = ColorMath.fromColorInt(obtainStyledAttributes.getColor(32, 0));
                        long surfaceContainerHighest = ColorMath.fromColorInt(obtainStyledAttributes.getColor(33, 0));
                        long surfaceContainerLow = ColorMath.fromColorInt(obtainStyledAttributes.getColor(34, 0));
                        long surfaceContainerLowest = ColorMath.fromColorInt(obtainStyledAttributes.getColor(35, 0));
                        long surfaceDim = ColorMath.fromColorInt(obtainStyledAttributes.getColor(36, 0));
                        long primaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(23, 0));
                        long primaryFixedDim = ColorMath.fromColorInt(obtainStyledAttributes.getColor(24, 0));
                        long onPrimaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(7, 0));
                        long onPrimaryFixedVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(8, 0));
                        long secondaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(27, 0));
                        long secondaryFixedDim = ColorMath.fromColorInt(obtainStyledAttributes.getColor(28, 0));
                        long onSecondaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(11, 0));
                        long onSecondaryFixedVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(12, 0));
                        long tertiaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(41, 0));
                        long tertiaryFixedDim = ColorMath.fromColorInt(obtainStyledAttributes.getColor(42, 0));
                        long onTertiaryFixed = ColorMath.fromColorInt(obtainStyledAttributes.getColor(17, 0));
                        long onTertiaryFixedVariant = ColorMath.fromColorInt(obtainStyledAttributes.getColor(18, 0));

                        mainScheme = ColorSchemes.lightColorScheme(
                                primary,
                                onPrimary,
                                primaryContainer,
                                onPrimaryContainer,
                                inversePrimary,
                                secondary,
                                onSecondary,
                                secondaryContainer,
                                onSecondaryContainer,
                                tertiary,
                                onTertiary,
                                tertiaryContainer,
                                onTertiaryContainer,
                                background,
                                onBackground,
                                surface,
                                onSurface,
                                surfaceVariant,
                                onSurfaceVariant,
                                surfaceTint,
                                inverseSurface,
                                inverseOnSurface,
                                0L,
                                outline, outlineVariant, 0L, surfaceBright, surfaceContainer, surfaceContainerHigh,
                                surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim,
                                primaryFixed, primaryFixedDim, onPrimaryFixed, onPrimaryFixedVariant, secondaryFixed,
                                secondaryFixedDim, onSecondaryFixed, onSecondaryFixedVariant, tertiaryFixed,
                                tertiaryFixedDim, onTertiaryFixed, onTertiaryFixedVariant, 331350016, 0);
                    } finally {
                        obtainStyledAttributes.recycle();
                    }
                } else {
                    // Light tones mirror the dark ones: primary at 40 with onPrimary at 100,
                    // container at 90 with onContainer at 10, and inverse primary at 80.
                    TonePalette palette = DynamicPalettes.tonalPalette(context);
                    long primary40 = palette.primary40;
                    long primary100 = palette.primary100;
                    long primary90 = palette.primary90;
                    long primary10 = palette.primary10;
                    long primary80 = palette.primary80;
                    long secondary40 = palette.secondary40;
                    long secondary100 = palette.secondary100;
                    long secondary90 = palette.secondary90;
                    long secondary10 = palette.secondary10;
                    long tertiary40 = palette.tertiary40;
                    long tertiary100 = palette.tertiary100;
                    long tertiary90 = palette.tertiary90;
                    long tertiary10 = palette.tertiary10;
                    long neutral98 = palette.neutral98;
                    long neutral10 = palette.neutral10;
                    long neutral90 = palette.neutral90;
                    long neutralVariant30 = palette.neutralVariant30;
                    long neutral20 = palette.neutral20;
                    long neutral95 = palette.neutral95;
                    long neutralVariant50 = palette.neutralVariant50;
                    long neutralVariant80 = palette.neutralVariant80;
                    long neutral0 = palette.neutral0;
                    long neutral87 = palette.neutral87;
                    // Background and surface use neutral98, with neutral10 for their on-colors,
                    // and surfaceDim is neutral87. neutral0 fills the slot after outlineVariant
                    // that the fixed light scheme leaves as 0L.
                    mainScheme = ColorSchemes.lightColorScheme(
                            primary40,
                            primary100,
                            primary90,
                            primary10,
                            primary80,
                            secondary40,
                            secondary100,
                            secondary90,
                            secondary10,
                            tertiary40,
                            tertiary100,
                            tertiary90,
                            tertiary10,
                            neutral98,
                            neutral10,
                            neutral98,
                            neutral10,
                            palette.neutralVariant90,
                            neutralVariant30,
                            primary40,
                            neutral20,
                            neutral95,
                            0L,
                            neutralVariant50,
                            neutralVariant80,
                            neutral0,
                            neutral98,
                            palette.neutral94,
                            palette.neutral92,
                            neutral90,
                            palette.neutral96,
                            palette.neutral100,
                            neutral87,
                            primary90,
                            primary80,
                            primary10,
                            palette.primary30,
                            secondary90,
                            palette.secondary80,
                            secondary10,
                            palette.secondary30,
                            tertiary90,
                            palette.tertiary80,
                            tertiary10,
                            palette.tertiary30,
                            62914560, 0);
                }
                // Stored so that later compositions with unchanged inputs reuse it without
                // touching resources or palettes again.
                scheme = mainScheme;
                $composer2.updateRememberedValue(scheme);
            }

            // $dirty << 12 & 0xe000 moves content's change bits (mask 14) up into bits 13–15 for
            // apply; for example, $dirty = 4 gives 16384.
            MaterialThemeHost.apply((PackedColorScheme) scheme, Typographies.INSTANCE, content, $composer2,
                    $dirty << 12 & 0xe000);
        } else {
            // Content is known unchanged and nothing forces a rerun, so the previous output is
            // left in place.
            $composer2.skipToGroupEnd();
        }

        // Non-null when this group may need to rerun. The block keeps the original $changed and
        // content, so a rerun starts from the same arguments.
        RecomposeHandle scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new ThemeScopeBlock($changed, content);
        }
    }

    private static final UnitValue UtarTheme$lambda$3(ComposableContent content, int changed, ComposerApi composer,
            int force) {
        // ORs in bit 0 before the flags are passed on, and bit 0 reaches shouldExecute as its
        // first argument. For example, changed 2 becomes 3, so $dirty & 1 is 1.
        UtarTheme(content, composer, StateFactories.updateChangedFlags(changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Public pass-through to the private restart lambda. It takes content and flags first and the
     * composer third, unlike UtarTheme.
     */
    public static UnitValue invokeUtarTheme(ComposableContent content, int changed, ComposerApi composer, int force) {
        return UtarTheme$lambda$3(content, changed, composer, force);
    }

    /**
     * Each returned text equals the constant's name. A new LauncherColorTheme constant needs a
     * case here, in swatchColor and in themedPalette.
     */
    public static final String label(LauncherColorTheme theme) {
        switch (theme) {
            case Terracotta: return "Terracotta";
            case Ocean: return "Ocean";
            case Forest: return "Forest";
            case Violet: return "Violet";
            case Rose: return "Rose";
            default:
                BranchErrors.noBranchMatched();
                break;
        }
        return null;
    }

    /**
     * Terracotta's color is lightPrimary's value and each other accent's color is the first value
     * of its light half, so these must change along with those colors.
     */
    public static final long swatchColor(LauncherColorTheme theme) {
        switch (theme) {
            case Terracotta: return ColorMath.fromArgb(4288300321L);
            case Ocean: return ColorMath.fromArgb(4278216577L);
            case Forest: return ColorMath.fromArgb(4282542113L);
            case Violet: return ColorMath.fromArgb(4285222817L);
            case Rose: return ColorMath.fromArgb(4288364628L);
            default:
                BranchErrors.noBranchMatched();
                break;
        }
        return 0L;
    }

    /**
     * Depends only on its two arguments; no system colors are read. Each call for a non-Terracotta
     * accent builds a new scheme object.
     */
    private static final PackedColorScheme themedPalette(LauncherColorTheme theme, boolean dark) {
        PackedColorScheme base = dark ? DarkPalette : LightPalette;
        // Terracotta gets the shared scheme object itself, not a copy.
        if (theme == LauncherColorTheme.Terracotta) return base;
        AccentTheme accent;
        switch (theme) {
            case Ocean:
                accent = OceanTheme;
                break;
            case Forest:
                accent = ForestTheme;
                break;
            case Violet:
                accent = VioletTheme;
                break;
            case Rose:
                accent = RoseTheme;
                break;
            default:
                BranchErrors.noBranchMatched();
                return null;
        }

        // The accent half follows the same dark flag as the base, so a dark scheme never mixes in
        // light accent colors.
        AccentColors ac = dark ? accent.getDark() : accent.getLight();

        // The accent replaces the primary and secondary roles and the surface tint; the rest is the base palette
        return new PackedColorScheme(
                ac.getPrimary_0d7_KjU(),
                ac.getOnPrimary_0d7_KjU(),
                ac.getContainer_0d7_KjU(),
                ac.getOnContainer_0d7_KjU(),
                ac.getInversePrimary_0d7_KjU(),
                ac.getPrimary_0d7_KjU(),
                ac.getOnPrimary_0d7_KjU(),
                ac.getContainer_0d7_KjU(),
                ac.getOnContainer_0d7_KjU(),
                base.tertiary,
                base.onTertiary,
                base.tertiaryContainer,
                base.onTertiaryContainer,
                base.background,
                base.onBackground,
                base.surface,
                base.onSurface,
                base.surfaceVariant,
                base.onSurfaceVariant,
                ac.getPrimary_0d7_KjU(),
                base.inverseSurface,
                base.inverseOnSurface,
                base.error,
                base.onError,
                base.errorContainer,
                base.onErrorContainer,
                base.outline,
                base.outlineVariant,
                base.scrim,
                base.surfaceBright,
                base.surfaceDim,
                base.surfaceContainer,
                base.surfaceContainerHigh,
                base.surfaceContainerHighest,
                base.surfaceContainerLow,
                base.surfaceContainerLowest,
                base.primaryFixed,
                base.primaryFixedDim,
                base.onPrimaryFixed,
                base.onPrimaryFixedVariant,
                base.secondaryFixed,
                base.secondaryFixedDim,
                base.onSecondaryFixed,
                base.onSecondaryFixedVariant,
                base.tertiaryFixed,
                base.tertiaryFixedDim,
                base.onTertiaryFixed,
                base.onTertiaryFixedVariant);
    }

    /**
     * Each returned text equals the constant's name.
     */
    public static final String label(ThemeMode mode) {
        switch (mode) {
            case System: return "System";
            case Light: return "Light";
            case Dark: return "Dark";
            default:
                BranchErrors.noBranchMatched();
                return null;
        }
    }
}
