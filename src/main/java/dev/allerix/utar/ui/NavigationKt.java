/*
 * Draws the same set of destinations in two layouts, a bottom bar and a side rail. Each takes the
 * current Destination, an onSelect callback and an optional modifier. Each public entry point
 * records which arguments changed in a $dirty bit set and skips its body when nothing changed.
 * Otherwise it hands a content callback to lu.i or su.f. That content walks a destination list,
 * marks the entry equal to current as selected, and keeps one click handler per entry in the
 * composer slots. Both entry points then register a RecomposeCallback that calls them again with
 * bit 0 of $changed forced on.
 */
package dev.allerix.utar.ui;

import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.collections.CollectionsKt;

import unnamed.ComposableLambdas;
import unnamed.DensityValue;
import unnamed.IntOffsetValue;
import unnamed.SizeModifiers;
import unnamed.StateFactories;
import unnamed.ah1;
import unnamed.cn1;
import unnamed.eg;
import unnamed.gt0;
import unnamed.ij;
import unnamed.k60;
import unnamed.l30;
import unnamed.lu;
import unnamed.n4;
import unnamed.os;
import unnamed.qd1;
import unnamed.rw0;
import unnamed.sc0;
import unnamed.su;
import unnamed.u2;
import unnamed.ui0;
import unnamed.vh0;
import unnamed.w00;
import unnamed.xg;
import unnamed.xi0;
import unnamed.y00;
import unnamed.zg;

public final class NavigationKt {

    /**
     * Shared item order for both layouts. Info is not in this list, so when current is Info no
     * bottom bar item is selected.
     */
    private static final List<Destination> navigationDestinations = CollectionsKt.listOf(new Destination[]{Destination.Play, Destination.Tools, Destination.Saves, Destination.Rendering, Destination.Logs});

    // Width breakpoint, in dp.
    public static final int RAIL_MIN_WIDTH_DP = 600;

    public static final void UtarBottomBar(Destination current, y00 onSelect, xi0 modifier, ij $composer, int $changed, int $default) {
        int $dirty;
        // A null current or onSelect throws NullPointerException here through getClass, before any
        // composer call is made.
        current.getClass();
        onSelect.getClass();
        l30 $composer2 = (l30) $composer;
        $composer2.X(-1248482012);
        // Bits 6 of $changed describe current. When the caller left them zero, the ordinal test
        // puts 4 or 2 into $dirty; otherwise the caller's bits are kept.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.d(current.ordinal()) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // The same rule for onSelect under mask 48 yields 32 or 16.
        if (($changed & 48) == 0) {
            $dirty |= $composer2.h(onSelect) ? 32 : 16;
        }
        // i starts at 256 and becomes 128 when the modifier test fails. Bit 4 of $default means
        // the modifier was omitted, so 384 is set for it directly.
        int i = 256;
        xi0 modifier2 = modifier;
        if ((4 & $default) != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            if (!$composer2.f(modifier2)) {
                i = 128;
            }
            $dirty |= i;
        }
        xi0 modifier3 = modifier;
        // Mask 147 keeps bits 1, 2, 16 and 128. The body is skipped only on 146, for example when
        // the three arguments report 2, 16 and 128 and bit 0 is clear.
        if ($composer2.N($dirty & 1, ($dirty & 147) != 146)) {
            xi0 modifier4 = (4 & $default) != 0 ? ui0.a : modifier3;
            // (($dirty >> 6) & 14) shifts the modifier bits into the callee's first argument slot:
            // with 384, 384 >> 6 = 6 and 6 & 14 = 6.
            lu.i(modifier4, 0L, 0L, null, ComposableLambdas.rememberLambda(-989229777, new ContentCallback(1, onSelect, current), $composer2), $composer2, (($dirty >> 6) & 14) | 196608);
            // Keeps the resolved modifier, so the restart callback below receives ui0.a instead of
            // the omitted argument.
            modifier = modifier4;
        } else {
            $composer2.Q();
            modifier = modifier3;
        }
        rw0 endRestartGroup = $composer2.r();
        if (endRestartGroup != null) {
            // The trailing 0 here, against 1 in the rail, is the only difference between the two
            // restart registrations.
            endRestartGroup.d = new RecomposeCallback(current, onSelect, modifier, $changed, $default, 0);
        }
    }

    private static final ah1 bottomBarItems(Destination current, y00 onSelect, ij $composer, int $changed) {
        l30 $composer2 = (l30) $composer;
        if ($composer2.N($changed & 1, ($changed & 3) != 2)) {
            Iterator<Destination> destinations = NavigationKt.navigationDestinations.iterator();
            while (destinations.hasNext()) {
                Destination it = destinations.next();
                // At most one item is selected per pass, because each destination appears once in
                // the list.
                boolean selected = it == current;
                // The non-short-circuit | runs both composer checks for every item, even when the
                // first one already reports true.
                boolean invalid = $composer2.f(onSelect) | $composer2.d(it.ordinal());
                Object onClick = $composer2.K();
                // The handler is rebuilt only when invalid is true or the slot holds Composer.Empty.
                // Otherwise the stored SelectCallback is reused and passed on as w00.
                if (invalid || onClick == Composer.Companion.getEmpty()) {
                    onClick = new SelectCallback(1, onSelect, it);
                    $composer2.f0(onClick);
                }
                lu.j(selected, (w00) onClick, ComposableLambdas.rememberLambda(482562931, new IconCallback(selected, it, 1), $composer2), ComposableLambdas.rememberLambda(-1174545326, new LabelCallback(it, 1), $composer2), null, false, null, $composer2, 3456);
            }
        } else {
            $composer2.Q();
        }
        return ah1.a;
    }

    private static final ah1 selectBottomBarDestination(y00 onSelect, Destination it) {
        // Calls onSelect synchronously with the tapped destination and returns ah1.a as the
        // result.
        onSelect.invoke(it);
        return ah1.a;
    }

    private static final ah1 bottomBarIcon(boolean selected, Destination it, ij $composer, int $changed) {
        l30 $composer2 = (l30) $composer;
        if ($composer2.N($changed & 1, ($changed & 3) != 2)) {
            // getSelectedIcon is used only for the selected item and getIcon for all others.
            k60.a(selected ? it.getSelectedIcon() : it.getIcon(), null, null, 0L, $composer2, 48, 12);
        } else {
            $composer2.Q();
        }
        return ah1.a;
    }

    private static final ah1 bottomBarLabel(Destination it, ij $composer, int $changed) {
        l30 $composer2 = (l30) $composer;
        if ($composer2.N($changed & 1, ($changed & 3) != 2)) {
            // Only the label text varies per item; every other argument is a fixed value.
            qd1.b(it.getLabel(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer2, 0, 0, 262142);
        } else {
            $composer2.Q();
        }
        return ah1.a;
    }

    private static final ah1 recomposeBottomBarImpl(Destination current, y00 onSelect, xi0 modifier, int $changed, int $default, ij $composer, int i) {
        // Setting bit 0 makes ($dirty & 147) odd, so it can never equal 146, and a restart always
        // runs the body.
        UtarBottomBar(current, onSelect, modifier, $composer, StateFactories.updateChangedFlags($changed | 1), $default);
        return ah1.a;
    }

    public static final void UtarNavigationRail(Destination current, y00 onSelect, xi0 modifier, ij $composer, int $changed, int $default) {
        int $dirty;
        current.getClass();
        onSelect.getClass();
        l30 $composer2 = (l30) $composer;
        $composer2.X(113558282);
        if (($changed & 6) == 0) {
            $dirty = ($composer2.d(current.ordinal()) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.h(onSelect) ? 32 : 16;
        }
        if ((4 & $default) != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= $composer2.f(modifier) ? 256 : 128;
        }
        if ($composer2.N($dirty & 1, ($dirty & 147) != 146)) {
            if ((4 & $default) != 0) {
                modifier = ui0.a;
            }
            // The modifier must be resolved before this chain, because c is called on it. When bit
            // 4 of $default is set, ui0.a replaces the caller's value.
            xi0 railModifier = modifier.c(SizeModifiers.fillMaxHeight);
            Object railNodesBlock = $composer2.K();
            // Unlike the click handlers, this block captures no arguments, so it is created once
            // for its slot and never rebuilt.
            if (railNodesBlock == Composer.Companion.getEmpty()) {
                railNodesBlock = new SemanticsCallback(14, (byte) 0);
                $composer2.f0(railNodesBlock);
            }
            xi0 railNodes = eg.F(railModifier, (y00) railNodesBlock);
            // The rail modifier is built in three steps: c with SizeModifiers.fillMaxHeight, then eg.F with
            // the cached block, then vh0.L with 16.0f.
            xi0 sized = vh0.L(railNodes, 16.0f, 1);
            su.f(sized, null, null, null, null, null, null, ComposableLambdas.rememberLambda(-698160360, new ContentCallback(0, onSelect, current), $composer2), $composer2, 100663296);
        } else {
            $composer2.Q();
        }
        rw0 endRestartGroup = $composer2.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new RecomposeCallback(current, onSelect, modifier, $changed, $default, 1);
        }
    }

    private static final IntOffsetValue fixedRailWidthImpl(DensityValue density) {
        density.getClass();
        // density is only null-checked. The result is always an IntOffsetValue built from the same
        // constant, so it does not vary with density.
        return new IntOffsetValue(-12884901888L);
    }

    private static final ah1 navigationRailItems(Destination current, y00 onSelect, ij $composer, int $changed) {
        l30 $composer2 = (l30) $composer;
        if ($composer2.N($changed & 1, ($changed & 3) != 2)) {
            zg measurePolicy = xg.a(n4.d, u2.r, $composer2, 6);
            // The hash of the composer's T field is written under key u2.E further down.
            int compoundKeyHash = Long.hashCode($composer2.T);
            gt0 localMap = $composer2.l();
            xi0 materialized = cn1.v($composer2, SizeModifiers.fillMaxHeight);
            ComposeUiNode.Companion.getClass();
            $composer2.Y();
            // The S flag chooses between k(sc0.T) and i0. Either way, the four os.N writes and the
            // os.M call follow in a fixed order before any item is emitted.
            if ($composer2.S) {
                $composer2.k(sc0.T);
            } else {
                $composer2.i0();
            }
            os.N($composer2, u2.D, measurePolicy);
            os.N($composer2, u2.C, localMap);
            Integer valueOf = compoundKeyHash;
            os.N($composer2, u2.E, valueOf);
            os.M($composer2);
            os.N($composer2, u2.B, materialized);
            $composer2.W(-886719215);
            // The rail iterates a list built from navigationDestinations and Destination.Info
            // rather than the shared list itself.
            List<Destination> destinations = CollectionsKt.plus(NavigationKt.navigationDestinations, Destination.Info);
            Iterator<Destination> iterator = destinations.iterator();
            while (iterator.hasNext()) {
                Destination it = iterator.next();
                boolean selected = it == current;
                boolean invalid = $composer2.f(onSelect) | $composer2.d(it.ordinal());
                Object onClick = $composer2.K();
                if (invalid || onClick == Composer.Companion.getEmpty()) {
                    // Uses variant 0 of SelectCallback, where the bottom bar uses variant 1. The
                    // rule for caching and rebuilding is the same as in the bottom bar.
                    onClick = new SelectCallback(0, onSelect, it);
                    $composer2.f0(onClick);
                }
                su.g(selected, (w00) onClick, ComposableLambdas.rememberLambda(-13332864, new IconCallback(selected, it, 0), $composer2), ComposableLambdas.rememberLambda(-167105919, new LabelCallback(it, 0), $composer2), null, false, null, null, $composer2, 28032);
            }
            // Every item is emitted between the W call above and these two p calls, so new
            // emissions must stay inside that span.
            $composer2.p(false);
            $composer2.p(true);
        } else {
            $composer2.Q();
        }
        return ah1.a;
    }

    private static final ah1 selectRailDestination(y00 onSelect, Destination it) {
        // Same behaviour as selectBottomBarDestination: invokes onSelect with the chosen
        // destination and returns ah1.a.
        onSelect.invoke(it);
        return ah1.a;
    }

    private static final ah1 railIcon(boolean selected, Destination it, ij $composer, int $changed) {
        l30 $composer2 = (l30) $composer;
        if ($composer2.N($changed & 1, ($changed & 3) != 2)) {
            k60.a(selected ? it.getSelectedIcon() : it.getIcon(), null, null, 0L, $composer2, 48, 12);
        } else {
            $composer2.Q();
        }
        return ah1.a;
    }

    private static final ah1 railLabel(Destination it, ij $composer, int $changed) {
        l30 $composer2 = (l30) $composer;
        if ($composer2.N($changed & 1, ($changed & 3) != 2)) {
            qd1.b(it.getLabel(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer2, 0, 0, 262142);
        } else {
            $composer2.Q();
        }
        return ah1.a;
    }

    private static final ah1 recomposeNavigationRailImpl(Destination current, y00 onSelect, xi0 modifier, int $changed, int $default, ij $composer, int i) {
        // The same restart rule as the bottom bar, re-entering UtarNavigationRail with bit 0 of
        // $changed set.
        UtarNavigationRail(current, onSelect, modifier, $composer, StateFactories.updateChangedFlags($changed | 1), $default);
        return ah1.a;
    }

    // Bridges to the private lambda bodies above.
    public static ah1 onBottomBarItemSelected(y00 onSelect, Destination destination) {
        // Returns whatever selectBottomBarDestination returns, which is always ah1.a after
        // onSelect has run.
        return selectBottomBarDestination(onSelect, destination);
    }

    public static ah1 onRailItemSelected(y00 onSelect, Destination destination) {
        return selectRailDestination(onSelect, destination);
    }

    public static ah1 bottomBarContent(Destination current, y00 onSelect, ij $composer, int $changed) {
        return bottomBarItems(current, onSelect, $composer, $changed);
    }

    public static ah1 restartBottomBar(Destination current, y00 onSelect, xi0 modifier, int $changed, int $default, ij $composer, int i) {
        // Forwards every argument unchanged, including the composer and i.
        return recomposeBottomBarImpl(current, onSelect, modifier, $changed, $default, $composer, i);
    }

    public static ah1 restartNavigationRail(Destination current, y00 onSelect, xi0 modifier, int $changed, int $default, ij $composer, int i) {
        return recomposeNavigationRailImpl(current, onSelect, modifier, $changed, $default, $composer, i);
    }

    public static ah1 railItemIcon(boolean selected, Destination destination, ij $composer, int $changed) {
        return railIcon(selected, destination, $composer, $changed);
    }

    public static ah1 railItemLabel(Destination destination, ij $composer, int $changed) {
        return railLabel(destination, $composer, $changed);
    }

    public static ah1 navigationRailContent(Destination current, y00 onSelect, ij $composer, int $changed) {
        return navigationRailItems(current, onSelect, $composer, $changed);
    }

    /**
     * Public access to fixedRailWidthImpl; the result is the same IntOffsetValue for any non-null density.
     */
    public static IntOffsetValue fixedRailWidth(DensityValue density) {
        return fixedRailWidthImpl(density);
    }

    public static ah1 bottomBarItemIcon(boolean selected, Destination destination, ij $composer, int $changed) {
        // Forwards to bottomBarIcon, so selection picks between the two icon getters in the same
        // way.
        return bottomBarIcon(selected, destination, $composer, $changed);
    }

    public static ah1 bottomBarItemLabel(Destination destination, ij $composer, int $changed) {
        return bottomBarLabel(destination, $composer, $changed);
    }
}
