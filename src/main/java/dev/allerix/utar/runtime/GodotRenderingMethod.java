/*
 * Lists the Godot rendering methods with the value each one passes to Godot, which
 * RendererOverride writes into its config through getCommandLineValue. Companion.fromName looks a
 * method up by its constant name.
 */
package dev.allerix.utar.runtime;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum GodotRenderingMethod {
    Compatibility("gl_compatibility"),
    Mobile("mobile"),
    ForwardPlus("forward_plus");

    private static final EnumEntries<GodotRenderingMethod> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    /**
     * The value is the lowercase form Godot expects, e.g. ForwardPlus maps to "forward_plus".
     */
    GodotRenderingMethod(@NotNull String commandLineValue) {
        this.commandLineValue = commandLineValue;
    }

    public static final @NotNull EnumEntries<GodotRenderingMethod> getEntries() { return $ENTRIES; }
    private final @NotNull String commandLineValue;
    public final @NotNull String getCommandLineValue() {
        return this.commandLineValue;
    }
    /** Every rendering method except Compatibility renders through Vulkan. */
    public final boolean getUsesVulkan() {
        return this != Compatibility;
    }

    public static final class Companion {
        private Companion() {}

        /** Returns the method with the given name, or null when none matches. */
        public static final @Nullable GodotRenderingMethod fromName(@Nullable String name) {
            Iterator iterator = GodotRenderingMethod.getEntries().iterator();
            while (iterator.hasNext()) {
                GodotRenderingMethod method = (GodotRenderingMethod) iterator.next();
                // Matches the constant name such as "ForwardPlus", not the command-line value
                // "forward_plus".
                if (Intrinsics.areEqual(method.name(), name)) {
                    return method;
                }
            }
            // Unlike the theme lookups, no default is chosen here; the caller decides what null
            // means.
            return null;
        }
    }
}
