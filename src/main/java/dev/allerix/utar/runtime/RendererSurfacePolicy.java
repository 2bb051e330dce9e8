/*
 * Reads Godot launch arguments to tell whether the chosen rendering driver is Vulkan, returning a
 * tri-state Boolean so callers can fall back to another source when the arguments do not say.
 */
package dev.allerix.utar.runtime;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ColorMath;

public final class RendererSurfacePolicy {
    private RendererSurfacePolicy() {}

    /** Returns whether the first --rendering-driver argument selects Vulkan, or null when it is absent or unrecognized. */
    public final @Nullable Boolean usesVulkan(@NotNull List<String> godotArguments) {
        int i = godotArguments.indexOf("--rendering-driver");
        // The flag needs a following value; e.g. ["--rendering-driver", "opengl3"] gives false,
        // while a trailing "--rendering-driver" with nothing after it gives null.
        if (i >= 0 && i + 1 < godotArguments.size()) {
            String driver = godotArguments.get(i + 1);
            if (ColorMath.same(driver, "vulkan")) {
                return true;
            }
            if (ColorMath.same(driver, "opengl3")) {
                return false;
            }
        }
        return null;
    }
    public static final int $stable = 0;
    public static final @NotNull RendererSurfacePolicy INSTANCE = new RendererSurfacePolicy();
}
