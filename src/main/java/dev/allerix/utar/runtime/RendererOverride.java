/*
 * Writes renderer_override.cfg into the game directory so the game starts with the chosen Godot
 * rendering method. The config text comes from configFor and reaches disk through a temporary
 * file.
 */
package dev.allerix.utar.runtime;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import unnamed.FileOps;

public final class RendererOverride {
    public static final int $stable = 0;
    public static final @NotNull RendererOverride INSTANCE = new RendererOverride();

    private RendererOverride() {}

    public final @NotNull String configFor(@NotNull GodotRenderingMethod renderer) {
        StringBuilder sb = new StringBuilder();
        // Both the general and the mobile rendering keys get the same value; e.g. Mobile yields
        // rendering_method="mobile" and rendering_method.mobile="mobile".
        sb.append("[rendering]\n\nrenderer/rendering_method=\"");
        sb.append(renderer.getCommandLineValue());
        sb.append("\"\nrenderer/rendering_method.mobile=\"");
        sb.append(renderer.getCommandLineValue());
        sb.append("\"\n");
        return sb.toString();
    }

    /** Writes the renderer override through a temporary file, copying it when the rename fails. */
    public final void write(@NotNull File gameDirectory, @NotNull GodotRenderingMethod renderer) {
        File overrideFile = new File(gameDirectory, "renderer_override.cfg");
        final File tmp = new File(gameDirectory, "renderer_override.cfg.tmp");
        FileOps.writeText(tmp, this.configFor(renderer));
        // When the rename succeeds the final file appears in one step, never half-written; the
        // copy fallback gives up that guarantee and then removes the temp file.
        if (!tmp.renameTo(overrideFile)) {
            FileOps.copyFile(tmp, overrideFile);
            tmp.delete();
        }
    }
}
