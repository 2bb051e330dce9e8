/*
 * Keeps one Vulkan pipeline cache file active and archives the others in a folder per driver
 * identity, so a cache written under one identity is not left active under another. switch_
 * archives or deletes the active file, then restores the archived file for the new identity. stash
 * and restore both go through a temporary file and moveReplacing so the target is replaced in one
 * step, and restore deletes the archived copy after installing it. Files that cannot be archived
 * or restored are deleted rather than left active.
 */
package dev.allerix.utar.runtime;

import java.io.File;
import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ColorMath;
import unnamed.FileCopy;
import unnamed.PatternHolder;
import unnamed.Preconditions;

public final class VulkanPipelineCacheStore {
    private VulkanPipelineCacheStore() {}

    /** Archives the active cache under the previous driver identity and restores the one stored for the expected identity; returns whether a matching cache is now active. */
    public final boolean switch_(@NotNull File activeCache, @NotNull File archiveRoot, @Nullable String previousDriverIdentity, @NotNull String expectedDriverIdentity) {
        // Identities must be "v5-" followed by 64 lowercase hex digits, which also keeps each one
        // usable as a single directory name under archiveRoot.
        if (!cacheKeyPattern.pattern.matcher(expectedDriverIdentity).matches()) {
            Preconditions.reject("Invalid Vulkan cache identity.");
            return false;
        }
        // Fast path: the same identity with a cache already present means nothing has to move.
        if (ColorMath.same(previousDriverIdentity, expectedDriverIdentity) && activeCache.isFile()) {
            return true;
        }
        // Without an archive folder the old cache cannot be kept, so it is deleted rather than
        // left active for the new identity.
        if (!archiveRoot.isDirectory() && !archiveRoot.mkdirs()) {
            clearLiveCache(activeCache);
            return false;
        }
        if (activeCache.isFile()) {
            // A cache with no valid previous identity has nowhere to be filed, so it is dropped.
            if (previousDriverIdentity == null || !cacheKeyPattern.pattern.matcher(previousDriverIdentity).matches()) {
                clearLiveCache(activeCache);
            } else {
                File target = new File(new File(archiveRoot, previousDriverIdentity), CACHE_FILE_NAME);
                try {
                    stash(activeCache, target);
                } catch (IOException error) {
                    // If archiving fails the file is deleted instead, so the old identity's cache
                    // does not stay active.
                    clearLiveCache(activeCache);
                }
            }
        }
        File source = new File(new File(archiveRoot, expectedDriverIdentity), CACHE_FILE_NAME);
        // False here means nothing is stored for the expected identity; by this point the old
        // active file has already been moved or deleted.
        if (!source.isFile()) {
            return false;
        }
        return restore(source, activeCache);
    }
    private final void stash(File source, File destination) throws IOException {
        File parent = destination.getParentFile();
        if (parent == null) {
            throw new IOException("Vulkan cache destination has no parent directory.");
        }
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Unable to create the Vulkan cache directory.");
        }
        try {
            // A plain move is tried first; if it throws, the copy path below runs instead.
            moveReplacing(source, destination);
        } catch (IOException unused) {
            // The copy lands beside the destination first so the final step is a move within one
            // directory, and the source is removed only after that succeeds.
            File temporary = new File(parent, CACHE_FILE_NAME + ".tmp");
            try {
                FileCopy.copy(source.toPath(), temporary.toPath(), new CopyOption[] {StandardCopyOption.REPLACE_EXISTING});
                moveReplacing(temporary, destination);
                if (!source.delete()) {
                    throw new IOException("Unable to clear the active Vulkan cache.");
                }
            } finally {
                // Cleans up a leftover temp file after a failed copy or move.
                if (temporary.exists()) {
                    temporary.delete();
                }
            }
        }
    }
    private final boolean restore(File source, File activeCache) {
        File parent = activeCache.getParentFile();
        if (parent == null) {
            // Thrown unchecked through sneakyThrow, so switch_ can surface an IOException its
            // signature does not declare.
            throw sneakyThrow(new IOException("Active Vulkan cache has no parent directory."));
        }
        if (!parent.isDirectory() && !parent.mkdirs()) {
            clearLiveCache(activeCache);
            return false;
        }
        File temporary = new File(parent, CACHE_FILE_NAME + ".tmp");
        try {
            FileCopy.copy(source.toPath(), temporary.toPath(), new CopyOption[] {StandardCopyOption.REPLACE_EXISTING});
            moveReplacing(temporary, activeCache);
            // The archived copy is deleted only after the active cache is in place.
            source.delete();
            return true;
        } catch (IOException unused) {
            if (temporary.exists()) {
                temporary.delete();
            }
            clearLiveCache(activeCache);
            return false;
        }
    }
    private final void moveReplacing(File source, File destination) throws IOException {
        try {
            // ATOMIC_MOVE means readers see either the old or the new file; filesystems that
            // cannot do it fall back to a plain replacing move.
            Files.move(source.toPath(), destination.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (AtomicMoveNotSupportedException unused) {
            Files.move(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
    private final void clearLiveCache(File activeCache) {
        if (!activeCache.exists()) {
            return;
        }
        // A failed delete is raised as an unchecked IOException, because keeping the file would
        // leave another driver's cache active; it propagates out of restore and switch_.
        if (!activeCache.delete()) {
            throw sneakyThrow(new IOException("Unable to remove a Vulkan cache from a different driver."));
        }
    }
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original checked exception escapes unchanged; the RuntimeException return type only lets
        // callers write throw sneakyThrow(...) for flow analysis.
        throw (T) thrown;
    }
    public static final int $stable = 8;
    public static final @NotNull VulkanPipelineCacheStore INSTANCE = new VulkanPipelineCacheStore();
    /**
     * Used by switch_ to check both the expected and the previous identity.
     */
    private static final PatternHolder cacheKeyPattern = new PatternHolder("v5-[0-9a-f]{64}");
    private static final String CACHE_FILE_NAME = "pipelines.cache";
}
