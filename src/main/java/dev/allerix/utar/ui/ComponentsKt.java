/*
 * Provides the app's shared composable widgets: an icon-and-label button, a section label, an icon
 * badge clipped to a shape, a shape that rotates without end, a screen header, and three card
 * layouts, plus cached polygon shapes. Every public composable follows one sequence: open a
 * restart group, fold a change check for each argument into a $dirty bit set, run or skip the
 * body, then store a restart lambda that calls back in with the resolved arguments and bit 0 of
 * $changed set. Each argument owns a three-bit slot, starting at bit 1 and moving up three bits
 * per argument; within a slot 4 records a changed value and 2 an unchanged one. The card bodies
 * all reuse ShapeBadge_IRUPcdc for their leading icon and share the CardCorner radius. Colors and
 * text styles are read from ThemeLocals.theme at the point where each one is needed.
 */
package dev.allerix.utar.ui;

import java.util.ArrayList;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;

import unnamed.AnimatedFloat;
import unnamed.BoxLayouts;
import unnamed.BoxPolicy;
import unnamed.ButtonComponents;
import unnamed.ButtonFlags;
import unnamed.ButtonPadding;
import unnamed.ButtonSizes;
import unnamed.CardColorSet;
import unnamed.ClickAction;
import unnamed.ClipShape;
import unnamed.ColorValues;
import unnamed.ColumnLayouts;
import unnamed.ColumnPolicy;
import unnamed.ComposableBlock;
import unnamed.ComposableLambdas;
import unnamed.ComposeNodeKeys;
import unnamed.ComposeSlots;
import unnamed.ComposeSupport;
import unnamed.ComposerEngine;
import unnamed.ComposerHandle;
import unnamed.ContentColors;
import unnamed.CornerShapes;
import unnamed.DpAnimator;
import unnamed.DpValue;
import unnamed.Easings;
import unnamed.GraphicsLayerBlock;
import unnamed.GraphicsModifiers;
import unnamed.IconComposables;
import unnamed.InteractionStates;
import unnamed.InteractionTracker;
import unnamed.LayerBlockScope;
import unnamed.LayerModifiers;
import unnamed.LayerScope;
import unnamed.LayoutDefaults;
import unnamed.LayoutScope;
import unnamed.LocalMap;
import unnamed.MaterialTokens;
import unnamed.MatrixTransform;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.ModifierMaterializer;
import unnamed.MutableValue;
import unnamed.NodeConstructors;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.NodeUpdates;
import unnamed.PaddingModifiers;
import unnamed.PathClose;
import unnamed.PathLine;
import unnamed.PathMove;
import unnamed.PathRelativeLine;
import unnamed.PolygonFactories;
import unnamed.PolygonShape;
import unnamed.PolygonVertex;
import unnamed.RestartScope;
import unnamed.RoundedShape;
import unnamed.Rounding;
import unnamed.RowContentScope;
import unnamed.RowLayouts;
import unnamed.RowPolicy;
import unnamed.ShapeCache;
import unnamed.ShapeConversions;
import unnamed.ShapeFactory;
import unnamed.SizeModifiers;
import unnamed.SolidFill;
import unnamed.SpacedArrangement;
import unnamed.Spacers;
import unnamed.SpacingSupport;
import unnamed.SurfaceContainer;
import unnamed.TextComposable;
import unnamed.ThemeLocalKey;
import unnamed.ThemeLocals;
import unnamed.TriFunction;
import unnamed.TypeStyle;
import unnamed.UnitValue;
import unnamed.ValueState;
import unnamed.VectorBuilder;
import unnamed.VectorDefaults;
import unnamed.VectorIcon;
import unnamed.WeightModifier;

/**
 * Holds only static members and no instance state; the mutable state it touches lives in static
 * fields of ShapeCache and ComposeSupport, which the shape and arrow-icon code fills lazily on
 * first use.
 */
public final class ComponentsKt {

    /**
     * Corner radius shared by InfoCard and StatTile, and ActionCard's resting corner when not
     * pressed; other code reads it through getCardCorner.
     */
    private static final float CardCorner = 28.0f;

    /**
     * Read nowhere in this class except getHeroCorner, which exposes it to other code.
     */
    private static final float HeroCorner = 40.0f;

    /**
     * Draws a button whose content padding, icon size, icon gap and text style all come from the
     * same height bands in ButtonSizes, then hands them to the filled, tonal or outlined button
     * picked by kind. The $default bits 8, 16, 32 and 64 mark modifier, enabled, kind and height
     * as omitted; these then become the empty modifier, true, Filled and ButtonSizes.mediumHeight.
     * Arguments take slots 0 to 6 in declaration order, so text sits in bits 1-3 and height in
     * bits 19-21.
     */
    public static final void UtarButton_au3_HiA(String text, VectorIcon icon, ClickAction onClick, ModifierChain modifier,
            boolean enabled, UtarButtonKind kind, float height, ComposerHandle $composer, int $changed, int $default) {
        // The getClass calls throw NullPointerException for a null text, icon or onClick before
        // the restart group is opened.
        text.getClass();
        icon.getClass();
        onClick.getClass();
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        $composer2.startRestartGroup(1373869322);
        int $dirty;
        // A nonzero slot in $changed means the caller already knows the argument's state, so it is
        // copied through. Only an all-zero slot makes the composer compare the value with the one
        // it stored earlier. Example: if the caller put 4 in bits 1-3, text counts as changed
        // without a call to changed(text).
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(text) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changed(icon) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            // onClick goes through changedInstance rather than changed, unlike the value arguments
            // text and icon.
            $dirty |= $composer2.changedInstance(onClick) ? 256 : 128;
        }
        int modifierDefault = $default & 8;
        ModifierChain modifier1;
        // An omitted modifier writes 0xc00 into slot 3. Its low bit is the same bit as the
        // unchanged marker 1024, so a defaulted argument never by itself makes the body run.
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            modifier1 = modifier;
        } else if (($changed & 0xc00) == 0) {
            modifier1 = modifier;
            $dirty |= $composer2.changed(modifier) ? 2048 : 1024;
        } else {
            modifier1 = modifier;
        }
        int enabledDefault = $default & 0x10;
        if (enabledDefault != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= $composer2.changedBoolean(enabled) ? 16384 : 8192;
        }
        int kindDefault = $default & 0x20;
        int kindBits = 196608;
        if (kindDefault == 0) {
            if ((0x30000 & $changed) == 0) {
                // The enum is compared by its ordinal, with null mapped to -1, so even an explicit
                // null yields an int for changedInt.
                kindBits = $composer2.changedInt(kind == null ? -1 : kind.ordinal()) ? 131072 : 65536;
                $dirty |= kindBits;
            }
        } else {
            $dirty |= kindBits;
        }
        if ((0x180000 & $changed) == 0) {
            int heightBits;
            // An omitted height always records 524288, the unchanged marker for slot 6, and is
            // never compared. The float comparison runs only for a height the caller supplied.
            if (($default & 0x40) == 0 && $composer2.changedFloat(height)) {
                heightBits = 1048576;
            } else {
                heightBits = 524288;
            }
            $dirty |= heightBits;
        }
        UtarButtonKind kind1;
        // The second argument is false only when every slot carries its unchanged marker and bit 0
        // is clear. 0x92493 selects bit 0 plus one marker bit in each of the seven slots, and
        // 599186 is those seven marker bits alone. shouldExecute weighs that result together with
        // $dirty & 1 to decide whether the body can be skipped.
        if ($composer2.shouldExecute($dirty & 1, (0x92493 & $dirty) != 599186)) {
            $composer2.startDefaults();
            // On a restart (bit 0 set) whose defaults are still valid, the defaults group is
            // skipped and the arguments are used as passed. The restart lambda already carries the
            // modifier, enabled, kind and height resolved on the earlier run.
            if (($changed & 1) != 0 && !$composer2.defaultsInvalid()) {
                $composer2.skipToGroupEnd();
                if (($default & 0x40) != 0) {
                    // Slot 6 (bits 19-21) is cleared for an omitted height, so $dirty no longer
                    // records an unchanged marker for a value the caller never passed.
                    $dirty &= ~0x380000;
                }
                kind1 = kind;
            } else {
                if (modifierDefault != 0) {
                    modifier1 = ModifierCompanion.instance;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if (kindDefault != 0) {
                    kind1 = UtarButtonKind.Filled;
                } else {
                    kind1 = kind;
                }
                if (($default & 0x40) != 0) {
                    // With this default, the first two band checks below fail, because compare of
                    // two equal values is not below zero; the button therefore lands in the band
                    // bounded by largeHeight.
                    height = ButtonSizes.mediumHeight;
                    $dirty &= ~0x380000;
                }
            }
            $composer2.endDefaults();
            // defaultPadding is read but plays no part in the padding chosen below; only the four
            // band bounds matter.
            ButtonPadding defaultPadding = ButtonSizes.defaultPadding;
            float smallHeight = ButtonSizes.smallHeight();
            float mediumHeight = ButtonSizes.mediumHeight;
            float largeHeight = ButtonSizes.largeHeight;
            float extraLargeHeight = ButtonSizes.extraLargeHeight;
            // Content padding grows with the button height band.
            ButtonPadding padding;
            // Bands are half-open: each branch takes heights strictly below its bound, so a height
            // exactly equal to smallHeight goes to the second band. ButtonPadding takes start,
            // top, end and bottom, as the calls built from one vertical value show. Example: a
            // height between smallHeight and mediumHeight gets 16 at the start and end, and 8 or
            // 10 at top and bottom.
            if (DpValue.compare(height, smallHeight) < 0) {
                padding = new ButtonPadding(12.0F, 6.0F, 12.0F, 6.0F);
            } else if (DpValue.compare(height, mediumHeight) < 0) {
                // compactPadding is a mutable flag read during composition; when it holds true
                // both top and bottom become 8, otherwise both become 10.
                MutableValue compactPadding = ButtonFlags.compactPadding;
                float top = ((Boolean) compactPadding.getValue()).booleanValue() ? 8.0F : 10.0F;
                float bottom = ((Boolean) compactPadding.getValue()).booleanValue() ? 8.0F : 10.0F;
                padding = new ButtonPadding(16.0F, top, 16.0F, bottom);
            } else if (DpValue.compare(height, largeHeight) < 0) {
                float start = ButtonSizes.mediumStartPadding;
                float vertical = ButtonSizes.mediumVerticalPadding;
                float end = ButtonSizes.mediumEndPadding;
                padding = new ButtonPadding(start, vertical, end, vertical);
            } else if (DpValue.compare(height, extraLargeHeight) < 0) {
                float start = ButtonSizes.largeStartPadding;
                float vertical = ButtonSizes.largeVerticalPadding;
                float end = ButtonSizes.largeEndPadding;
                padding = new ButtonPadding(start, vertical, end, vertical);
            } else {
                // Heights at or above extraLargeHeight all get the same fixed padding of 64
                // horizontally and 48 vertically.
                padding = new ButtonPadding(64.0F, 48.0F, 64.0F, 48.0F);
            }
            // The resolved height is appended to the caller's modifier, so a defaulted height also
            // fixes the laid-out height of the button.
            ModifierChain buttonModifier = SizeModifiers.height(modifier1, height);
            // height is reassigned in the defaults block, so a lambda cannot capture it; size is
            // the effectively final copy the lambda takes.
            float size = height;
            // The remembered content lambda passes the same height on to utarButtonContentEntry,
            // so icon size, icon gap and text style follow the same bands as the padding chosen
            // here.
            ComposableBlock content = ComposableLambdas.rememberLambda(-2106988826,
                    (TriFunction) (given0, given1, given2) -> utarButtonContentEntry(icon, size, text,
                    (RowContentScope) given0, (ComposerHandle) given1, (Integer) given2), $composer2);
            // kind1 must be non-null here: a Java switch on a null enum reference throws
            // NullPointerException, even though the change check above turned a null kind into -1.
            switch (kind1) {
                case Filled:
                    $composer2.startReplaceGroup(-2096579526);
                    // The flags argument moves slots into the callee's positions. $dirty >> 6 &
                    // 0xe moves onClick from slot 2 into slot 0. $dirty >> 3 & 0x1c00 moves
                    // enabled from slot 4 into slot 3, matching where onClick and enabled sit in
                    // the filledButton call. Each kind runs inside its own replace group with a
                    // distinct key.
                    ButtonComponents.filledButton(onClick, ButtonSizes.shapes($composer2), buttonModifier, enabled, null,
                            null, null, padding, content, $composer2,
                            $dirty >> 6 & 0xe | 0x30000000 | $dirty >> 3 & 0x1c00, 368);
                    $composer2.end(false);
                    break;
                case Tonal:
                    $composer2.startReplaceGroup(-2096326225);
                    // Same slot moves as the filled branch, because onClick and enabled sit in the
                    // same argument positions of tonalButton.
                    ButtonComponents.tonalButton(onClick, ButtonSizes.shapes($composer2), buttonModifier, enabled, null,
                            null, padding, content, $composer2, $dirty >> 6 & 0xe | 0x30000000 | $dirty >> 3 & 0x1c00);
                    $composer2.end(false);
                    break;
                case Outlined:
                    $composer2.startReplaceGroup(-2096059470);
                    // The outlined branch builds the same flags with the terms in a different
                    // order; bitwise OR makes the result identical.
                    ButtonComponents.outlinedButton(onClick, ButtonSizes.shapes($composer2), buttonModifier, enabled,
                            null, null, padding, content, $composer2, 0x30000000 | $dirty >> 6 & 0xe | $dirty >> 3 & 0x1c00);
                    $composer2.end(false);
                    break;
                // The default branch closes its group, calls SpacingSupport.failNoBranch and
                // returns before endRestartGroup, so no restart lambda is stored on this path.
                default:
                    $composer2.startReplaceGroup(1733482801);
                    $composer2.end(false);
                    SpacingSupport.failNoBranch();
                    return;
            }
        } else {
            // On a skip the previous output stays in place, and kind1 keeps the passed value so
            // the restart lambda gets the same arguments again.
            $composer2.skipToGroupEnd();
            kind1 = kind;
        }
        // endRestartGroup can return null; only a non-null scope gets a UtarButtonRecomposer,
        // which holds the resolved modifier, enabled, kind and height along with the original
        // flags.
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new UtarButtonRecomposer(text, icon, onClick, modifier1, enabled, kind1, height, $changed,
                    $default);
        }
    }

    /**
     * Calls UtarButton again with bit 0 set in $changed, so the call counts as forced; the
     * original $default goes along too. The arguments already hold the resolved values, so a
     * repeat run of the defaults block yields the same result.
     */
    private static final UnitValue utarButtonRecomposeBody(String text, VectorIcon icon, ClickAction onClick,
            ModifierChain modifier, boolean enabled, UtarButtonKind kind, float height, int $changed, int $default,
            ComposerHandle $composer, int $changed2) {
        UtarButton_au3_HiA(text, icon, onClick, modifier, enabled, kind, height, $composer,
                ComposeSupport.updateChangedFlags($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Lays out the button content: an icon sized by the height band, a spacer sized by the same
     * band, and the label in that band's button text style. It runs inside the RowContentScope the
     * button supplies, and the scope is only null-checked, not used.
     */
    private static final UnitValue utarButtonContentBody(VectorIcon icon, float size, String text,
            RowContentScope $this$Button, ComposerHandle $composer, int $changed) {
        $this$Button.getClass();
        // Only bit 0 and bit 4 of $changed are examined. Any value whose two checked bits are
        // exactly bit 4, such as 16, yields false here.
        boolean z = ($changed & 0x11) != 16;
        int i1 = $changed & 1;
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        if ($composer2.shouldExecute(i1, z)) {
            ButtonPadding defaultPadding = ButtonSizes.defaultPadding;
            float smallHeight = ButtonSizes.smallHeight();
            float mediumHeight = ButtonSizes.mediumHeight;
            float largeHeight = ButtonSizes.largeHeight;
            float extraLargeHeight = ButtonSizes.extraLargeHeight;
            // Five bands for icon size, using the same bounds as the padding choice. Worked
            // example: a size at or above largeHeight but below extraLargeHeight gives
            // largeIconSize here and largeIconSpacing for the spacer below.
            float iconSize = DpValue.compare(size, smallHeight) < 0 ? ButtonSizes.xsIconSize
                    : DpValue.compare(size, mediumHeight) < 0 ? ButtonSizes.smallIconSize
                    : DpValue.compare(size, largeHeight) < 0 ? ButtonSizes.mediumIconSize
                    : DpValue.compare(size, extraLargeHeight) < 0 ? ButtonSizes.largeIconSize : ButtonSizes.xlIconSize;
            ModifierCompanion empty = ModifierCompanion.instance;
            // The icon gets no description and a color of 0L; only its size is set through the
            // modifier.
            IconComposables.icon(icon, null, SizeModifiers.size(empty, iconSize), 0L, $composer2, 48, 8);
            // The spacer repeats the band test with a fresh ButtonSizes.smallHeight() call, so
            // icon size and spacing stay in step as long as that method returns the same value
            // each time.
            Spacers.spacer($composer2, SizeModifiers.size(empty,
                    DpValue.compare(size, ButtonSizes.smallHeight()) < 0 ? ButtonSizes.xsIconSpacing
                    : DpValue.compare(size, mediumHeight) < 0 ? ButtonSizes.smallIconSpacing
                    : DpValue.compare(size, largeHeight) < 0 ? ButtonSizes.mediumIconSpacing
                    : DpValue.compare(size, extraLargeHeight) < 0 ? ButtonSizes.largeIconSpacing
                    : ButtonSizes.xlIconSpacing));
            TypeStyle buttonTextStyle;
            // Text style has only four bands: everything below mediumHeight, the extra-small band
            // included, shares buttonSmall. Each branch reads the theme inside its own replace
            // group with a distinct key.
            if (DpValue.compare(size, mediumHeight) < 0) {
                $composer2.startReplaceGroup(-623485538);
                buttonTextStyle = ((MaterialTokens) $composer2.consume(ThemeLocals.theme)).typography.buttonSmall;
                $composer2.end(false);
            } else if (DpValue.compare(size, largeHeight) < 0) {
                $composer2.startReplaceGroup(-623483041);
                buttonTextStyle = ((MaterialTokens) $composer2.consume(ThemeLocals.theme)).typography.buttonMedium;
                $composer2.end(false);
            } else if (DpValue.compare(size, extraLargeHeight) < 0) {
                $composer2.startReplaceGroup(-623480479);
                buttonTextStyle = ((MaterialTokens) $composer2.consume(ThemeLocals.theme)).typography.buttonLarge;
                $composer2.end(false);
            } else {
                $composer2.startReplaceGroup(-623478591);
                buttonTextStyle = ((MaterialTokens) $composer2.consume(ThemeLocals.theme)).typography.buttonExtraLarge;
                $composer2.end(false);
            }
            // The label is drawn with only the text and the chosen style set; color and the other
            // text options are left to the text composable.
            TextComposable.text(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, buttonTextStyle, $composer2, 0, 0,
                    131070);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public static final float getCardCorner() {
        return CardCorner;
    }

    public static final float getHeroCorner() {
        return HeroCorner;
    }

    /**
     * Draws text in the theme's sectionLabel style and accent color, with padding added to the
     * caller's modifier. $default bit 2 marks the modifier as omitted, in which case the empty
     * modifier is used.
     */
    public static final void SectionLabel(String text, ModifierChain modifier, ComposerHandle $composer, int $changed,
            int $default) {
        text.getClass();
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        $composer2.startRestartGroup(-1602092125);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer2.changed(text) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        int modifierDefault = $default & 2;
        ModifierChain modifier1;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
            modifier1 = modifier;
        } else if (($changed & 0x30) == 0) {
            modifier1 = modifier;
            $dirty |= $composer2.changed(modifier) ? 32 : 16;
        } else {
            modifier1 = modifier;
        }
        // 0x13 keeps bit 0 plus the marker bits for text (bit 1) and modifier (bit 4), and 18 is
        // those two markers alone. Example: text reported unchanged (2) and a defaulted modifier
        // (0x30) give 0x32 & 0x13 = 18, so the body may be skipped.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            if (modifierDefault != 0) {
                modifier1 = ModifierCompanion.instance;
            }
            ThemeLocalKey themeLocalKey = ThemeLocals.theme;
            TypeStyle textStyle = ((MaterialTokens) $composer2.consume(themeLocalKey)).typography.sectionLabel;
            long color = ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.accentColor;
            // $dirty & 0xe passes text's slot through as is, because text is the first argument in
            // both this call and the text composable.
            TextComposable.text(text, PaddingModifiers.paddingEdges(modifier1, 8.0F, 8.0F, 0.0F, 0.0F, 12), color, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, textStyle, $composer2, $dirty & 0xe, 0, 131064);
        } else {
            $composer2.skipToGroupEnd();
        }
        // The restart lambda gets the resolved modifier, so a later restart does not depend on the
        // defaults bit to rebuild it.
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionLabelRecompose(text, modifier1, $changed, $default, 0);
        }
    }

    /**
     * Calls SectionLabel again with bit 0 forced on in $changed and the original $default.
     */
    private static final UnitValue sectionLabelBody(String text, ModifierChain modifier, int $changed, int $default,
            ComposerHandle $composer, int $changed2) {
        SectionLabel(text, modifier, $composer, ComposeSupport.updateChangedFlags($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Draws icon centered in a square of side size, clipped to shape and filled with
     * containerColor, with the icon half as wide as the badge. An omitted modifier, size,
     * containerColor or contentColor ($default bits 4, 8, 16, 32) becomes the empty modifier, 48,
     * the theme's badgeContainer or its onBadgeContainer. The card bodies below call it with
     * $default 12 or 60, so the 0.0F size they pass is always replaced by 48.
     */
    public static final void ShapeBadge_IRUPcdc(VectorIcon icon, ClipShape shape, ModifierChain modifier, float size,
            long containerColor, long contentColor, ComposerHandle $composer, int $changed, int $default) {
        int $dirty = $changed;
        icon.getClass();
        shape.getClass();
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        $composer2.startRestartGroup(-1740051270);
        // Slots 0 and 1 are always filled from the composer unless the caller set them, since icon
        // and shape have no defaults.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(icon) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changed(shape) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        ModifierChain modifier1;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            modifier1 = modifier;
        } else if (($changed & 0x180) == 0) {
            modifier1 = modifier;
            $dirty |= $composer2.changed(modifier) ? 256 : 128;
        } else {
            modifier1 = modifier;
        }
        int sizeDefault = $default & 8;
        if (sizeDefault != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= $composer2.changedFloat(size) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            int containerBits;
            // An omitted color is recorded as unchanged (8192) without any comparison; its real
            // value is only read from the theme in the defaults block below.
            if (($default & 0x10) == 0 && $composer2.changedLong(containerColor)) {
                containerBits = 16384;
            } else {
                containerBits = 8192;
            }
            $dirty |= containerBits;
        }
        if ((0x30000 & $changed) == 0) {
            // Same rule as containerColor, one slot higher: an omitted contentColor records 65536,
            // a supplied one is compared as a long.
            $dirty |= ($default & 0x20) == 0 && $composer2.changedLong(contentColor) ? 131072 : 65536;
        }
        // 0x12493 covers bit 0 and the marker bits of the six slots, and 74898 is the six markers
        // alone, so the body may be skipped only when all six arguments report unchanged.
        if ($composer2.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            $composer2.startDefaults();
            ModifierChain empty = ModifierCompanion.instance;
            // On a valid restart the theme is not read again. The slots of omitted colors are
            // cleared, so $dirty stops claiming those colors as unchanged.
            if (($changed & 1) != 0 && !$composer2.defaultsInvalid()) {
                $composer2.skipToGroupEnd();
                if (($default & 0x10) != 0) {
                    $dirty &= ~0xe000;
                }
                if (($default & 0x20) != 0) {
                    $dirty &= ~0x70000;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier1 = empty;
                }
                if (sizeDefault != 0) {
                    size = 48.0F;
                }
                if (($default & 0x10) != 0) {
                    // The theme is read only for an omitted color, so a color the caller supplies
                    // never touches ThemeLocals.theme here.
                    containerColor = ((MaterialTokens) $composer2.consume(ThemeLocals.theme)).colors.badgeContainer;
                    $dirty &= ~0xe000;
                }
                if (($default & 0x20) != 0) {
                    contentColor = ((MaterialTokens) $composer2.consume(ThemeLocals.theme)).colors.onBadgeContainer;
                    $dirty &= ~0x70000;
                }
            }
            $composer2.endDefaults();
            // The caller's modifier gets the size, then the clip to shape, then the fill, in that
            // order. The fill uses the rectangle shape because the clip before it already limits
            // drawing to shape.
            ModifierChain badgeModifier = GraphicsModifiers.background(
                    PaddingModifiers.clip(SizeModifiers.size(modifier1, size), shape), containerColor,
                    LayoutDefaults.rectangleShape);
            // The box measure policy centers its single child.
            BoxPolicy boxPolicy = BoxLayouts.boxPolicy(ComposeNodeKeys.center, false);
            // The key hash and current local map are read before the node starts; they are then
            // written into the node together with the measure policy and the materialized
            // modifier. The same sequence recurs for every row and column below.
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            ModifierChain boxModifier = ModifierMaterializer.materialize($composer2, badgeModifier);
            ComposeUiNode.Companion.getClass();
            // While the composer is inserting, a new node is created from
            // NodeConstructors.layoutNode; otherwise the node already in this position is reused,
            // and the setters below update it in place.
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(NodeConstructors.layoutNode);
            } else {
                $composer2.useNode();
            }
            NodeUpdates.set($composer2, ComposeNodeKeys.setMeasurePolicy, boxPolicy);
            NodeUpdates.set($composer2, ComposeNodeKeys.setLocalMap, localMap);
            Integer integer = keyHash;
            NodeUpdates.set($composer2, ComposeNodeKeys.setKeyHash, integer);
            NodeUpdates.applyKeyHash($composer2);
            NodeUpdates.set($composer2, ComposeNodeKeys.setModifier, boxModifier);
            // The icon fills half of the badge.
            IconComposables.icon(icon, null, SizeModifiers.size(empty, 0.5F * size), contentColor, $composer2,
                    $dirty & 0xe | 0x30 | $dirty >> 6 & 0x1c00, 0);
            // Closes the box node. The icon call above passed $dirty & 0xe for icon's slot and
            // $dirty >> 6 & 0x1c00, which moves contentColor from slot 5 into slot 3, the color
            // position of the icon call. A defaulted contentColor had its slot cleared above, so
            // it arrives there as 0.
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            // modifier1, size and both colors may have been reassigned, so they are copied into
            // effectively final locals; the lambda captures the resolved values, not the omitted
            // ones.
            ModifierChain modifier2 = modifier1;
            float size1 = size;
            long containerColor1 = containerColor;
            long contentColor1 = contentColor;
            scope.block = (given0, given1) -> shapeBadgeEntry(icon, shape, modifier2, size1, containerColor1,
                    contentColor1, $changed, $default, (ComposerHandle) given0, (Integer) given1);
        }
    }

    /**
     * Calls ShapeBadge_IRUPcdc again with bit 0 forced on and the original $default.
     */
    private static final UnitValue shapeBadgeRecomposeBody(VectorIcon icon, ClipShape shape, ModifierChain modifier,
            float size, long containerColor, long contentColor, int $changed, int $default, ComposerHandle $composer,
            int $changed2) {
        ShapeBadge_IRUPcdc(icon, shape, modifier, size, containerColor, contentColor, $composer,
                ComposeSupport.updateChangedFlags($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Draws a square of side size, clipped to shape and filled with color, that rotates without
     * end. duration defaults to 40000 and reverse to false ($default bits 16 and 32), and the
     * empty modifier is used when bit 8 is set. reverse only flips the target angle from 360 to
     * -360.
     */
    public static final void SpinningShape_raHPLZ4(ClipShape shape, long color, float size, ModifierChain modifier,
            int duration, boolean reverse, ComposerHandle $composer, int $changed, int $default) {
        int $dirty = $changed;
        shape.getClass();
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        $composer2.startRestartGroup(-2103789997);
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(shape) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changedLong(color) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.changedFloat(size) ? 256 : 128;
        }
        int modifierDefault = $default & 8;
        ModifierChain modifier1;
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            modifier1 = modifier;
        } else if (($changed & 0xc00) == 0) {
            modifier1 = modifier;
            $dirty |= $composer2.changed(modifier) ? 2048 : 1024;
        } else {
            modifier1 = modifier;
        }
        int durationDefault = $default & 0x10;
        if (durationDefault != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= $composer2.changedInt(duration) ? 16384 : 8192;
        }
        int reverseDefault = $default & 0x20;
        if (reverseDefault != 0) {
            $dirty |= 0x30000;
        } else if ((0x30000 & $changed) == 0) {
            $dirty |= $composer2.changedBoolean(reverse) ? 131072 : 65536;
        }
        // Same six-slot test as ShapeBadge_IRUPcdc: 0x12493 against 74898.
        if ($composer2.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            if (modifierDefault != 0) {
                modifier1 = ModifierCompanion.instance;
            }
            if (durationDefault != 0) {
                duration = 40000;
            }
            if (reverseDefault != 0) {
                reverse = false;
            }
            // An infinite transition labelled spin animates toward 360, or -360 when reverse, with
            // a linear tween of length duration that repeatForever repeats. A larger duration
            // makes each turn slower, because the same angle span is spread over a longer tween.
            AnimatedFloat angle = ComposeSupport.animateFloat(ComposeSupport.rememberInfiniteTransition("spin", $composer2),
                    reverse ? -360.0F : 360.0F,
                    PaddingModifiers.repeatForever(PaddingModifiers.tween(duration, 2, Easings.linear), 4), "angle",
                    $composer2, 28728);
            ModifierChain sized = SizeModifiers.squareSize(modifier1, size);
            // The layer block is remembered and rebuilt only when angle differs from the stored
            // one or nothing has been stored yet. The block holds the state object itself, so the
            // current angle is read inside the block, not during this composition.
            boolean angleChanged = $composer2.changed(angle);
            Object layerBlock = $composer2.rememberedValue();
            if (angleChanged || layerBlock == Composer.Companion.getEmpty()) {
                layerBlock = new AnimatedAngleLambda(angle, 0);
                $composer2.updateRememberedValue(layerBlock);
            }
            // Modifier order is square size, rotation layer, clip to shape, then fill, so the
            // filled shape is drawn inside the rotated layer and turns with it.
            BoxLayouts.box(GraphicsModifiers.background(
                    PaddingModifiers.clip(LayerModifiers.graphicsLayer(sized, (GraphicsLayerBlock) layerBlock), shape),
                    color, LayoutDefaults.rectangleShape), $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            // Copies of the resolved modifier, duration and reverse for the restart lambda,
            // because those locals were reassigned by the defaults.
            ModifierChain modifier2 = modifier1;
            int duration1 = duration;
            boolean reverse1 = reverse;
            scope.block = (given0, given1) -> spinningShapeRecomposeEntry(shape, color, size, modifier2, duration1,
                    reverse1, $changed, $default, (ComposerHandle) given0, (Integer) given1);
        }
    }

    /**
     * Unboxes the animated value; the state is expected to hold a Number.
     */
    private static final float spinningShapeAngle(ValueState angle) {
        return ((Number) angle.getValue()).floatValue();
    }

    /**
     * Sets the layer rotation to the current angle. The cast requires the scope passed in to be a
     * LayerScope; any other implementation throws ClassCastException.
     */
    private static final UnitValue spinningShapeUpdateBody(ValueState angle, LayerBlockScope $this$graphicsLayer) {
        $this$graphicsLayer.getClass();
        float rotation = spinningShapeAngle(angle);
        ((LayerScope) $this$graphicsLayer).setRotation(rotation);
        return UnitValue.INSTANCE;
    }

    /**
     * Calls SpinningShape_raHPLZ4 again with bit 0 forced on and the original $default.
     */
    private static final UnitValue spinningShapeRecomposeBody(ClipShape shape, long color, float size,
            ModifierChain modifier, int duration, boolean reverse, int $changed, int $default, ComposerHandle $composer,
            int $changed2) {
        SpinningShape_raHPLZ4(shape, color, size, modifier, duration, reverse, $composer,
                ComposeSupport.updateChangedFlags($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Stacks title over subtitle in a full-width, start-aligned column spaced by 4, using the
     * theme's headerTitle and headerSubtitle styles and its title and subtitle colors. $default
     * bit 4 marks the modifier as omitted.
     */
    public static final void ScreenHeader(String title, String subtitle, ModifierChain modifier, ComposerHandle $composer,
            int $changed, int $default) {
        title.getClass();
        subtitle.getClass();
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        $composer2.startRestartGroup(1955338964);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(title) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changed(subtitle) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        ModifierChain modifier1;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            modifier1 = modifier;
        } else if (($changed & 0x180) == 0) {
            modifier1 = modifier;
            $dirty |= $composer2.changed(modifier) ? 256 : 128;
        } else {
            modifier1 = modifier;
        }
        // 0x93 keeps bit 0 and the markers of the three slots; 146 is those three markers alone.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            if (modifierDefault != 0) {
                modifier1 = ModifierCompanion.instance;
            }
            // fillMaxWidth is appended after the caller's modifier, so the caller's own size
            // constraints come first in the chain.
            ModifierChain headerModifier = modifier1.then(SizeModifiers.fillMaxWidth);
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(new SpacedArrangement(4.0F, true, new SpacingSupport(1)),
                    ComposeNodeKeys.start, $composer2, 6);
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            ModifierChain columnModifier = ModifierMaterializer.materialize($composer2, headerModifier);
            ComposeUiNode.Companion.getClass();
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(NodeConstructors.layoutNode);
            } else {
                $composer2.useNode();
            }
            NodeUpdates.set($composer2, ComposeNodeKeys.setMeasurePolicy, columnPolicy);
            NodeUpdates.set($composer2, ComposeNodeKeys.setLocalMap, localMap);
            Integer integer = keyHash;
            NodeUpdates.set($composer2, ComposeNodeKeys.setKeyHash, integer);
            NodeUpdates.applyKeyHash($composer2);
            NodeUpdates.set($composer2, ComposeNodeKeys.setModifier, columnModifier);
            ThemeLocalKey themeLocalKey = ThemeLocals.theme;
            TypeStyle pageTitleTextStyle = ((MaterialTokens) $composer2.consume(themeLocalKey)).typography.headerTitle;
            // Title text gets $dirty & 0xe, since title's slot 0 already matches slot 0 of the
            // text call.
            TextComposable.text(title, null, ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.titleColor, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, pageTitleTextStyle, $composer2, $dirty & 0xe, 0, 131066);
            TypeStyle pageSubtitleTextStyle = ((MaterialTokens) $composer2.consume(themeLocalKey)).typography.headerSubtitle;
            // $dirty >> 3 & 0xe moves subtitle from slot 1 into slot 0 of this text call.
            TextComposable.text(subtitle, null, ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.subtitleColor,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, pageSubtitleTextStyle, $composer2, $dirty >> 3 & 0xe, 0,
                    131066);
            // Closes the column node, so title and subtitle are its only two children.
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new ScreenHeaderRecompose(title, subtitle, modifier1, $changed, $default);
        }
    }

    /**
     * Calls ScreenHeader again with bit 0 forced on and the original $default.
     */
    private static final UnitValue screenHeaderRecomposeBody(String title, String subtitle, ModifierChain modifier,
            int $changed, int $default, ComposerHandle $composer, int $changed2) {
        ScreenHeader(title, subtitle, modifier, $composer, ComposeSupport.updateChangedFlags($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Draws a full-width surface rounded by CardCorner in the theme's info card container and
     * content colors. Its content is an InfoCardContentLambda built from icon, shape and text.
     * $default bit 8 marks the modifier as omitted.
     */
    public static final void InfoCard(VectorIcon icon, String text, ClipShape shape, ModifierChain modifier,
            ComposerHandle $composer, int $changed, int $default) {
        icon.getClass();
        text.getClass();
        shape.getClass();
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        $composer2.startRestartGroup(-1413082321);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(icon) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changed(text) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.changed(shape) ? 256 : 128;
        }
        int modifierDefault = $default & 8;
        ModifierChain modifier1;
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            modifier1 = modifier;
        } else if (($changed & 0xc00) == 0) {
            modifier1 = modifier;
            $dirty |= $composer2.changed(modifier) ? 2048 : 1024;
        } else {
            modifier1 = modifier;
        }
        // 0x493 covers bit 0 and four slots; 1170 is their markers alone.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x493) != 1170)) {
            if (modifierDefault != 0) {
                modifier1 = ModifierCompanion.instance;
            }
            ModifierChain cardModifier = modifier1.then(SizeModifiers.fillMaxWidth);
            // A new rounded shape is built each time the body runs; only the content lambda is
            // remembered.
            RoundedShape cardShape = CornerShapes.rounded(CardCorner);
            ThemeLocalKey themeLocalKey = ThemeLocals.theme;
            SurfaceContainer.surface(cardModifier, cardShape,
                    ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.infoCardContainer,
                    ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.onInfoCardContainer, 0.0F,
                    ComposableLambdas.rememberLambda(1506403764, new InfoCardContentLambda(icon, shape, text, 1),
                    $composer2), $composer2, 12582912, 112);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = new InfoCardRecompose(icon, text, shape, modifier1, $changed, $default, 0);
        }
    }

    /**
     * Public forwarder so code outside this class can reach the private sectionLabelBody.
     */
    public static UnitValue sectionLabelEntry(String text, ModifierChain modifier, int $changed, int $default,
            ComposerHandle $composer, int $changed2) {
        return sectionLabelBody(text, modifier, $changed, $default, $composer, $changed2);
    }

    /**
     * Public forwarder to the private infoCardRecomposeBody.
     */
    public static UnitValue infoCardRecomposeEntry(VectorIcon icon, String text, ClipShape shape, ModifierChain modifier,
            int $changed, int $default, ComposerHandle $composer, int $changed2) {
        return infoCardRecomposeBody(icon, text, shape, modifier, $changed, $default, $composer, $changed2);
    }

    /**
     * Calls InfoCard again with bit 0 forced on and the original $default.
     */
    private static final UnitValue infoCardRecomposeBody(VectorIcon icon, String text, ClipShape shape,
            ModifierChain modifier, int $changed, int $default, ComposerHandle $composer, int $changed2) {
        InfoCard(icon, text, shape, modifier, $composer, ComposeSupport.updateChangedFlags($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Card content row: padded by 20, children spaced by 16 and centered vertically. It holds a
     * badge in the theme's info badge colors, then the text with weight 1, which takes the
     * remaining width.
     */
    private static final UnitValue infoCardBody(VectorIcon icon, ClipShape shape, String text, ComposerHandle $composer,
            int $changed) {
        // Here only bits 0 and 1 are checked; a $changed whose low two bits are exactly 2 gives
        // false.
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        if ($composer2.shouldExecute(i1, z)) {
            ModifierChain padded = PaddingModifiers.padding(ModifierCompanion.instance, 20.0F);
            RowPolicy rowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(16.0F, true, new SpacingSupport(1)),
                    ComposeNodeKeys.centerVertically, $composer2, 54);
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            ModifierChain rowModifier = ModifierMaterializer.materialize($composer2, padded);
            ComposeUiNode.Companion.getClass();
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(NodeConstructors.layoutNode);
            } else {
                $composer2.useNode();
            }
            NodeUpdates.set($composer2, ComposeNodeKeys.setMeasurePolicy, rowPolicy);
            NodeUpdates.set($composer2, ComposeNodeKeys.setLocalMap, localMap);
            Integer integer = keyHash;
            NodeUpdates.set($composer2, ComposeNodeKeys.setKeyHash, integer);
            NodeUpdates.applyKeyHash($composer2);
            NodeUpdates.set($composer2, ComposeNodeKeys.setModifier, rowModifier);
            ThemeLocalKey themeLocalKey = ThemeLocals.theme;
            // $default 12 sets bits 4 and 8, so modifier and size are treated as omitted and the
            // 0.0F becomes 48. $changed 0 leaves every slot unknown, so the badge compares each
            // argument itself.
            ShapeBadge_IRUPcdc(icon, shape, null, 0.0F,
                    ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.infoBadgeContainer,
                    ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.onInfoBadgeContainer, $composer2, 0, 12);
            TypeStyle bodyTextStyle = ((MaterialTokens) $composer2.consume(themeLocalKey)).typography.bodyText;
            TextComposable.text(text, new WeightModifier(1.0F, true), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    bodyTextStyle, $composer2, 0, 0, 131068);
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Public forwarder to the private actionCardBody.
     */
    public static UnitValue actionCardContent(VectorIcon icon, ClipShape shape, String text, String subtitle,
            LayoutScope layoutScope, ComposerHandle $composer, int $changed) {
        return actionCardBody(icon, shape, text, subtitle, layoutScope, $composer, $changed);
    }

    /**
     * Content of an ActionCard row: badge, a weighted column with title and subtitle, and a
     * trailing arrow icon. Badge and text colors come from ComposeSupport.colorScheme, text styles
     * from the theme.
     */
    private static final UnitValue actionCardBody(VectorIcon icon, ClipShape shape, String text, String subtitle,
            LayoutScope $this$Card, ComposerHandle $composer, int $changed) {
        $this$Card.getClass();
        boolean z = ($changed & 0x11) != 16;
        int i1 = $changed & 1;
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        if ($composer2.shouldExecute(i1, z)) {
            ModifierChain padded = PaddingModifiers.padding(ModifierCompanion.instance, 20.0F);
            RowPolicy rowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(16.0F, true, new SpacingSupport(1)),
                    ComposeNodeKeys.centerVertically, $composer2, 54);
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            ModifierChain rowModifier = ModifierMaterializer.materialize($composer2, padded);
            ComposeUiNode.Companion.getClass();
            $composer2.startReusableNode();
            // The inserting flag, node factory and setters are held in locals, so the row and the
            // nested column use the same ones.
            boolean inserting = $composer2.inserting;
            NodeFactory layoutNode = NodeConstructors.layoutNode;
            if (inserting) {
                $composer2.createNode(layoutNode);
            } else {
                $composer2.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeKeys.setMeasurePolicy;
            NodeUpdates.set($composer2, setMeasurePolicy, rowPolicy);
            NodeSetter setLocalMap = ComposeNodeKeys.setLocalMap;
            NodeUpdates.set($composer2, setLocalMap, localMap);
            Integer integer = keyHash;
            NodeSetter setKeyHash = ComposeNodeKeys.setKeyHash;
            NodeUpdates.set($composer2, setKeyHash, integer);
            NodeUpdates.applyKeyHash($composer2);
            NodeSetter setModifier = ComposeNodeKeys.setModifier;
            NodeUpdates.set($composer2, setModifier, rowModifier);
            // Badge gets the action badge colors, with modifier and size omitted through $default
            // 12, so it is 48 wide.
            ShapeBadge_IRUPcdc(icon, shape, null, 0.0F, ComposeSupport.colorScheme($composer2).actionBadgeContainer,
                    ComposeSupport.colorScheme($composer2).onActionBadgeContainer, $composer2, 0, 12);
            // The column gets weight 1, so it fills the row's width between the badge and the
            // arrow.
            WeightModifier weight = new WeightModifier(1.0F, true);
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(new SpacedArrangement(2.0F, true, new SpacingSupport(1)),
                    ComposeNodeKeys.start, $composer2, 6);
            int keyHash2 = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap2 = $composer2.currentLocalMap();
            ModifierChain columnModifier = ModifierMaterializer.materialize($composer2, weight);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(layoutNode);
            } else {
                $composer2.useNode();
            }
            NodeUpdates.set($composer2, setMeasurePolicy, columnPolicy);
            NodeUpdates.set($composer2, setLocalMap, localMap2);
            // The column's key hash goes through ComposeSlots.setKeyHash, while the row's used the
            // separate set and applyKeyHash calls.
            ComposeSlots.setKeyHash(keyHash2, $composer2, setKeyHash, $composer2);
            NodeUpdates.set($composer2, setModifier, columnModifier);
            ThemeLocalKey themeLocalKey = ThemeLocals.theme;
            TypeStyle titleTextStyle = ((MaterialTokens) $composer2.consume(themeLocalKey)).typography.cardTitle;
            TextComposable.text(text, null, ComposeSupport.colorScheme($composer2).titleColor, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, titleTextStyle, $composer2, 0, 0, 131066);
            TypeStyle subtitleTextStyle = ((MaterialTokens) $composer2.consume(themeLocalKey)).typography.bodyText;
            TextComposable.text(subtitle, null, ComposeSupport.colorScheme($composer2).subtitleColor, 0L, null, 0L, null,
                    0L, 0, false, 0, 0, subtitleTextStyle, $composer2, 0, 0, 131066);
            // This end(true) closes the column, so the arrow below becomes the row's third child;
            // the second end(true) further down closes the row. Swapping or dropping either call
            // would put the arrow in the wrong node.
            $composer2.end(true);
            // The trailing arrow icon is built once and cached.
            VectorIcon arrowIcon = ComposeSupport.arrowIcon;
            // Built on the first run that reaches here and stored in the static
            // ComposeSupport.arrowIcon; every later run reuses that instance.
            if (arrowIcon == null) {
                // 24 by 24 icon; its path is a move, three absolute lines, three relative lines
                // and a close, added with a black solid fill.
                VectorBuilder builder = new VectorBuilder("AutoMirrored.Filled.KeyboardArrowRight", 24.0F, 24.0F, 24.0F,
                        24.0F, 0L, 0, true, 96);
                int fillType = VectorDefaults.fillType;
                SolidFill fill = new SolidFill(ColorValues.black);
                ArrayList list = new ArrayList<>(32);
                list.add(new PathMove(8.59F, 16.59F));
                list.add(new PathLine(13.17F, 12.0F));
                list.add(new PathLine(8.59F, 7.41F));
                list.add(new PathLine(10.0F, 6.0F));
                list.add(new PathRelativeLine(6.0F, 6.0F));
                list.add(new PathRelativeLine(-6.0F, 6.0F));
                list.add(new PathRelativeLine(-1.41F, -1.41F));
                list.add(PathClose.instance);
                VectorBuilder.addPath(builder, list, fill);
                arrowIcon = builder.build();
                ComposeSupport.arrowIcon = arrowIcon;
            }
            // The icon call draws the arrow in subtitleColor and passes no description.
            IconComposables.icon(arrowIcon, null, null, ComposeSupport.colorScheme($composer2).subtitleColor, $composer2,
                    48, 4);
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Public forwarder to the private statTileBody.
     */
    public static UnitValue statTileEntry(VectorIcon icon, ClipShape shape, String value, String label,
            ComposerHandle $composer, int $changed) {
        return statTileBody(icon, shape, value, label, $composer, $changed);
    }

    /**
     * Draws a full-width clickable card whose corner animates from CardCorner to 14 while pressed
     * and back afterwards. The content is an ActionCardContentLambda. $default bits 32 and 64 mark
     * modifier and enabled as omitted; these then become the empty modifier and true.
     */
    public static final void ActionCard(VectorIcon icon, String text, String subtitle, ClipShape shape,
            ClickAction onClick, ModifierChain modifier, boolean enabled, ComposerHandle $composer, int $changed,
            int $default) {
        int $dirty = $changed;
        icon.getClass();
        text.getClass();
        subtitle.getClass();
        shape.getClass();
        onClick.getClass();
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        $composer2.startRestartGroup(-1172437808);
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(icon) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changed(text) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.changed(subtitle) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer2.changed(shape) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= $composer2.changedInstance(onClick) ? 16384 : 8192;
        }
        int modifierDefault = $default & 0x20;
        ModifierChain modifier1;
        if (modifierDefault != 0) {
            $dirty |= 0x30000;
            modifier1 = modifier;
        } else if ((0x30000 & $changed) == 0) {
            modifier1 = modifier;
            $dirty |= $composer2.changed(modifier) ? 131072 : 65536;
        } else {
            modifier1 = modifier;
        }
        int enabledDefault = $default & 0x40;
        if (enabledDefault != 0) {
            $dirty |= 0x180000;
        } else if ((0x180000 & $changed) == 0) {
            $dirty |= $composer2.changedBoolean(enabled) ? 1048576 : 524288;
        }
        // Same seven-slot test as UtarButton: 0x92493 against 599186.
        if ($composer2.shouldExecute($dirty & 1, (0x92493 & $dirty) != 599186)) {
            if (modifierDefault != 0) {
                modifier1 = ModifierCompanion.instance;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            // The InteractionTracker is created only when the remembered slot holds
            // Composer.Empty, on the first run, and is then reused. The same tracker feeds
            // pressedState here and the card below, so presses on the card drive the corner
            // animation.
            Object remembered = $composer2.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = new InteractionTracker();
                $composer2.updateRememberedValue(remembered);
            }
            InteractionTracker interactions = (InteractionTracker) remembered;
            // The corner tightens while the card is pressed.
            float cornerTarget = ActionCard$lambda$1(InteractionStates.pressedState(interactions, $composer2, 6)) ? 14.0F
                    : CardCorner;
            ThemeLocalKey themeLocalKey = ThemeLocals.theme;
            // The corner is animated with the theme's spatial motion spec under the label
            // cardCorner; the value read below is that animation's current value, not the target.
            ValueState cardCorner = DpAnimator.animateDp(cornerTarget,
                    ((MaterialTokens) $composer2.consume(themeLocalKey)).motion.spatialSpec(), "cardCorner", $composer2,
                    384, 8);
            ModifierChain cardModifier = modifier1.then(SizeModifiers.fillMaxWidth);
            float corner = ActionCard$lambda$2(cardCorner);
            DpValue animatedCorner = new DpValue(corner);
            DpValue zeroCorner = new DpValue(0.0F);
            // Negative radii are clamped: an animated value of -2 gives a radius of 0, while 20
            // stays 20.
            RoundedShape cardShape = CornerShapes.rounded(
                    (animatedCorner.compareTo(zeroCorner) < 0 ? zeroCorner : animatedCorner).value);
            // The content color is derived from the container color. Disabled content is that
            // color at 0.38 alpha, and the disabled container is transparent.
            long containerColor = ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.tileContainer;
            long contentColor = ContentColors.contentColorFor(containerColor, $composer2);
            long disabledContainerColor = ColorValues.transparent;
            long disabledContentColor = ColorValues.withAlpha(0.38F, contentColor);
            CardColorSet defaults = ButtonComponents.defaultCardColors(
                    ((MaterialTokens) $composer2.consume(themeLocalKey)).colors);
            // 16L marks an unspecified color, which falls back to the defaults.
            long container = containerColor == 16L ? defaults.containerColor : containerColor;
            long content = contentColor == 16L ? defaults.contentColor : contentColor;
            long disabledContainer = disabledContainerColor != 16L ? disabledContainerColor
                    : defaults.disabledContainerColor;
            long disabledContent = disabledContentColor != 16L ? disabledContentColor : defaults.disabledContentColor;
            // The four colors are resolved one by one, so a single 16L among them takes its
            // default while the other three keep their own values.
            CardColorSet colors = new CardColorSet(container, content, disabledContainer, disabledContent);
            ComposableBlock cardContent = ComposableLambdas.rememberLambda(-103383675,
                    new ActionCardContentLambda(icon, shape, text, subtitle), $composer2);
            // Shifting by 12 lines two slots up with the card call: & 0xe moves onClick from slot
            // 4 into slot 0, and & 0x380 moves enabled from slot 6 into slot 2.
            int shifted = $dirty >> 12;
            PaddingModifiers.card(onClick, cardModifier, enabled, cardShape, colors, null, interactions, cardContent,
                    $composer2, shifted & 0xe | 0x6c00000 | shifted & 0x380);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            // The restart lambda gets the resolved modifier and enabled through effectively final
            // copies.
            ModifierChain modifier2 = modifier1;
            boolean enabled1 = enabled;
            scope.block = (given0, given1) -> actionCardEntry(icon, text, subtitle, shape, onClick, modifier2, enabled1,
                    $changed, $default, (ComposerHandle) given0, (Integer) given1);
        }
    }

    /**
     * Reads the pressed state and unboxes it to a primitive boolean.
     */
    private static final boolean ActionCard$lambda$1(ValueState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Reads the current animated Dp and returns its raw float value.
     */
    private static final float ActionCard$lambda$2(ValueState rd) {
        return ((DpValue) rd.getValue()).value;
    }

    /**
     * Public forwarder, called from ActionCard's restart lambda.
     */
    public static UnitValue actionCardEntry(VectorIcon icon, String text, String subtitle, ClipShape shape,
            ClickAction onClick, ModifierChain modifier, boolean enabled, int $changed, int $default,
            ComposerHandle $composer, int $changed2) {
        return actionCardRecomposeBody(icon, text, subtitle, shape, onClick, modifier, enabled, $changed, $default,
                $composer, $changed2);
    }

    /**
     * Calls ActionCard again with bit 0 forced on and the original $default.
     */
    private static final UnitValue actionCardRecomposeBody(VectorIcon icon, String text, String subtitle,
            ClipShape shape, ClickAction onClick, ModifierChain modifier, boolean enabled, int $changed, int $default,
            ComposerHandle $composer, int $changed2) {
        ActionCard(icon, text, subtitle, shape, onClick, modifier, enabled, $composer,
                ComposeSupport.updateChangedFlags($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Draws a surface rounded by CardCorner in the theme's tileContainer color, sized only by the
     * caller's modifier (no fillMaxWidth, unlike InfoCard). The content is a
     * StatTileContentLambda. $default bit 16 marks the modifier as omitted.
     */
    public static final void StatTile(VectorIcon icon, String value, String label, ClipShape shape,
            ModifierChain modifier, ComposerHandle $composer, int $changed, int $default) {
        int $dirty = $changed;
        icon.getClass();
        value.getClass();
        label.getClass();
        shape.getClass();
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        $composer2.startRestartGroup(622939396);
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(icon) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changed(value) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.changed(label) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer2.changed(shape) ? 2048 : 1024;
        }
        int modifierDefault = $default & 0x10;
        ModifierChain modifier1;
        if (modifierDefault != 0) {
            $dirty |= 0x6000;
            modifier1 = modifier;
        } else if (($changed & 0x6000) == 0) {
            modifier1 = modifier;
            $dirty |= $composer2.changed(modifier) ? 16384 : 8192;
        } else {
            modifier1 = modifier;
        }
        // 0x2493 covers bit 0 and five slots; 9362 is their markers alone. Example: all four
        // required arguments unchanged and the modifier omitted (0x6000) match exactly.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x2493) != 9362)) {
            if (modifierDefault != 0) {
                modifier1 = ModifierCompanion.instance;
            }
            // $dirty >> 12 & 0xe moves the modifier from slot 4 into slot 0 of the surface call,
            // the position where the modifier is passed.
            SurfaceContainer.surface(modifier1, CornerShapes.rounded(CardCorner),
                    ((MaterialTokens) $composer2.consume(ThemeLocals.theme)).colors.tileContainer, 0L, 0.0F,
                    ComposableLambdas.rememberLambda(-326530337, new StatTileContentLambda(icon, shape, value, label),
                    $composer2), $composer2, $dirty >> 12 & 0xe | 0xc00000, 120);
        } else {
            $composer2.skipToGroupEnd();
        }
        // Copy of the resolved modifier for the restart lambda, taken after the defaults may have
        // replaced it.
        ModifierChain modifier2 = modifier1;
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.block = (given0, given1) -> statTileRecomposeEntry(icon, value, label, shape, modifier2, $changed,
                    $default, (ComposerHandle) given0, (Integer) given1);
        }
    }

    /**
     * Calls StatTile again with bit 0 forced on and the original $default.
     */
    private static final UnitValue statTileRecomposeBody(VectorIcon icon, String value, String label, ClipShape shape,
            ModifierChain modifier, int $changed, int $default, ComposerHandle $composer, int $changed2) {
        StatTile(icon, value, label, shape, modifier, $composer, ComposeSupport.updateChangedFlags($changed | 1),
                $default);
        return UnitValue.INSTANCE;
    }

    /**
     * Tile content row: padded by 20, spaced by 16, centered vertically. It holds the badge, then
     * a weighted column with value over label using LayoutDefaults.top, so the two texts carry no
     * extra spacing.
     */
    private static final UnitValue statTileBody(VectorIcon icon, ClipShape shape, String value, String label,
            ComposerHandle $composer, int $changed) {
        boolean z = ($changed & 3) != 2;
        int i1 = $changed & 1;
        ComposerEngine $composer2 = (ComposerEngine) $composer;
        if ($composer2.shouldExecute(i1, z)) {
            ModifierChain padded = PaddingModifiers.padding(ModifierCompanion.instance, 20.0F);
            RowPolicy rowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(16.0F, true, new SpacingSupport(1)),
                    ComposeNodeKeys.centerVertically, $composer2, 54);
            int keyHash = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            ModifierChain rowModifier = ModifierMaterializer.materialize($composer2, padded);
            ComposeUiNode.Companion.getClass();
            $composer2.startReusableNode();
            boolean inserting = $composer2.inserting;
            NodeFactory layoutNode = NodeConstructors.layoutNode;
            if (inserting) {
                $composer2.createNode(layoutNode);
            } else {
                $composer2.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeKeys.setMeasurePolicy;
            NodeUpdates.set($composer2, setMeasurePolicy, rowPolicy);
            NodeSetter setLocalMap = ComposeNodeKeys.setLocalMap;
            NodeUpdates.set($composer2, setLocalMap, localMap);
            Integer integer = keyHash;
            NodeSetter setKeyHash = ComposeNodeKeys.setKeyHash;
            NodeUpdates.set($composer2, setKeyHash, integer);
            NodeUpdates.applyKeyHash($composer2);
            NodeSetter setModifier = ComposeNodeKeys.setModifier;
            NodeUpdates.set($composer2, setModifier, rowModifier);
            // $default 60 is 4 | 8 | 16 | 32, so modifier, size and both colors are omitted. The
            // badge is therefore 48 wide, in the theme's badgeContainer and onBadgeContainer
            // colors, and the 0L colors passed here are ignored.
            ShapeBadge_IRUPcdc(icon, shape, null, 0.0F, 0L, 0L, $composer2, 0, 60);
            WeightModifier weight = new WeightModifier(1.0F, true);
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(LayoutDefaults.top, ComposeNodeKeys.start, $composer2,
                    0);
            int keyHash2 = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap2 = $composer2.currentLocalMap();
            ModifierChain columnModifier = ModifierMaterializer.materialize($composer2, weight);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(layoutNode);
            } else {
                $composer2.useNode();
            }
            NodeUpdates.set($composer2, setMeasurePolicy, columnPolicy);
            NodeUpdates.set($composer2, setLocalMap, localMap2);
            ComposeSlots.setKeyHash(keyHash2, $composer2, setKeyHash, $composer2);
            NodeUpdates.set($composer2, setModifier, columnModifier);
            ThemeLocalKey themeLocalKey = ThemeLocals.theme;
            TypeStyle statValueTextStyle = ((MaterialTokens) $composer2.consume(themeLocalKey)).typography.statValue;
            // The value uses the statValue style and titleColor, and sets further text options
            // that the label leaves at their defaults.
            TextComposable.text(value, null, ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.titleColor, 0L,
                    null, 0L, null, 0L, 2, false, 1, 0, statValueTextStyle, $composer2, 0, 24960, 110586);
            TypeStyle statLabelTextStyle = ((MaterialTokens) $composer2.consume(themeLocalKey)).typography.bodyText;
            TextComposable.text(label, null, ((MaterialTokens) $composer2.consume(themeLocalKey)).colors.subtitleColor,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, statLabelTextStyle, $composer2, 0, 0, 131066);
            // The first end(true) closes the column and the second closes the row, in reverse
            // order of the two startReusableNode calls.
            $composer2.end(true);
            $composer2.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Public forwarder to utarButtonRecomposeBody, carrying the resolved arguments and original
     * flags.
     */
    public static UnitValue utarButtonEntry(String text, VectorIcon icon, ClickAction onClick, ModifierChain modifier,
            boolean enabled, UtarButtonKind kind, float height, int $changed, int $default, ComposerHandle $composer,
            int $changed2) {
        return utarButtonRecomposeBody(text, icon, onClick, modifier, enabled, kind, height, $changed, $default,
                $composer, $changed2);
    }

    /**
     * Public forwarder to the rotation update for the spinning shape's layer.
     */
    public static UnitValue spinningShapeUpdate(ValueState angle, LayerBlockScope scope) {
        return spinningShapeUpdateBody(angle, scope);
    }

    /**
     * Public forwarder, called from StatTile's restart lambda.
     */
    public static UnitValue statTileRecomposeEntry(VectorIcon icon, String value, String label, ClipShape shape,
            ModifierChain modifier, int $changed, int $default, ComposerHandle $composer, int $changed2) {
        return statTileRecomposeBody(icon, value, label, shape, modifier, $changed, $default, $composer, $changed2);
    }

    /**
     * Public forwarder, called from SpinningShape_raHPLZ4's restart lambda.
     */
    public static UnitValue spinningShapeRecomposeEntry(ClipShape shape, long color, float size, ModifierChain modifier,
            int duration, boolean reverse, int $changed, int $default, ComposerHandle $composer, int $changed2) {
        return spinningShapeRecomposeBody(shape, color, size, modifier, duration, reverse, $changed, $default,
                $composer, $changed2);
    }

    /**
     * Public forwarder, called from the remembered content lambda inside UtarButton.
     */
    public static UnitValue utarButtonContentEntry(VectorIcon icon, float size, String text, RowContentScope scope,
            ComposerHandle $composer, int $changed) {
        return utarButtonContentBody(icon, size, text, scope, $composer, $changed);
    }

    /**
     * Public forwarder to the private infoCardBody, which takes icon, shape and text in that
     * order.
     */
    public static UnitValue infoCardBodyEntry(VectorIcon icon, ClipShape shape, String text, ComposerHandle $composer,
            int $changed) {
        return infoCardBody(icon, shape, text, $composer, $changed);
    }

    /**
     * Public forwarder to screenHeaderRecomposeBody.
     */
    public static UnitValue screenHeaderEntry(String title, String subtitle, ModifierChain modifier, int $changed,
            int $default, ComposerHandle $composer, int $changed2) {
        return screenHeaderRecomposeBody(title, subtitle, modifier, $changed, $default, $composer, $changed2);
    }

    /**
     * Public forwarder, called from ShapeBadge_IRUPcdc's restart lambda.
     */
    public static UnitValue shapeBadgeEntry(VectorIcon icon, ClipShape shape, ModifierChain modifier, float size,
            long containerColor, long contentColor, int $changed, int $default, ComposerHandle $composer,
            int $changed2) {
        return shapeBadgeRecomposeBody(icon, shape, modifier, size, containerColor, contentColor, $changed, $default,
                $composer, $changed2);
    }

    /**
     * Builds the polygon once from PolygonFactories.polygon and ShapeCache.cookieRounding,
     * transforms it by ShapeCache.cookieMatrix, normalizes it and stores it in
     * ShapeCache.bigCookie. Later calls skip straight to the conversion. Only the polygon is
     * cached; toShape runs with the composer on every call.
     */
    public static final ClipShape bigCookieShape(ComposerHandle $composer, int $changed) {
        PolygonShape bigCookie = ShapeCache.bigCookie;
        if (bigCookie == null) {
            PolygonShape base = PolygonFactories.polygon(12, ShapeCache.cookieRounding);
            float[] matrix = ShapeCache.cookieMatrix;
            bigCookie = base.transformed(new MatrixTransform(matrix, 2)).normalized();
            ShapeCache.bigCookie = bigCookie;
        }
        return ShapeConversions.toShape(bigCookie, $composer);
    }

    /**
     * Gets a fresh burst polygon from ShapeCache.factory on every call and stores nothing in
     * ShapeCache, unlike the clover and big cookie shapes.
     */
    public static final ClipShape burstShape(ComposerHandle $composer, int $changed) {
        return ShapeConversions.toShape(ShapeCache.factory.burstPolygon(), $composer);
    }

    /**
     * Returns the clover shape, building its polygon only while ShapeCache.clover is still null
     * and storing it there afterwards.
     */
    public static final ClipShape cloverShape(ComposerHandle $composer, int $changed) {
        ShapeFactory factory = ShapeCache.factory;
        PolygonShape clover = ShapeCache.clover;
        // Each coordinate's raw bits are masked with 0xffffffffL before the OR. Without the mask,
        // a negative bit pattern such as that of -0.099 would sign-extend into the high 32 bits
        // and overwrite the x value. The second vertex carries its own Rounding; the result is
        // normalized before it is cached.
        if (clover == null) {
            // Vertices are packed as two float bit patterns in one long.
            clover = ShapeFactory.fromVertices(factory,
                    GraphicsModifiers.listOf(new PolygonVertex[]{new PolygonVertex((long) Float.floatToRawIntBits(0.5F) << 32
                    | Float.floatToRawIntBits(0.074F) & 0xffffffffL),
                    new PolygonVertex((long) Float.floatToRawIntBits(0.725F) << 32
                    | Float.floatToRawIntBits(-0.099F) & 0xffffffffL, new Rounding(2, 0.476F))}), 4, 4).normalized();
            ShapeCache.clover = clover;
        }
        return ShapeConversions.toShape(clover, $composer);
    }

    /**
     * Uses the static ShapeFactory.cookiePolygon and converts the result with the composer on
     * every call; nothing is stored in ShapeCache here.
     */
    public static final ClipShape cookieShape(ComposerHandle $composer, int $changed) {
        ShapeFactory factory = ShapeCache.factory;
        return ShapeConversions.toShape(ShapeFactory.cookiePolygon(), $composer);
    }
}
