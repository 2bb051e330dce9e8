/*
 * Collects the non-engine native libraries of one ABI from a game's APKs, tagging each with any
 * entry symbols known for its file name. fromApks reads every APK as a zip and keeps entries under
 * lib/<abi>/ that end in .so and are not in EXCLUDED_LIBS. It stores them under that single ABI
 * key, and the resulting set is what GdextensionRewriter.plan consumes.
 */
package dev.allerix.utar.core

import java.io.File
import java.util.Collections
import java.util.zip.ZipFile

/**
 * The native `.so` libraries present in the Android artifacts of a game, grouped by ABI.
 *
 * Each record carries the library's known `entry_symbol`s, if any.
 */
internal class NativeLibrarySet(
    val libraries: Map<String, List<NativeLibrary>>
) {
    val isEmpty get() = libraries.isEmpty()
    /**
     * Flattens all ABIs into unique file names, so a library found in several APKs appears only
     * once.
     */
    val allLibraries get() = libraries.values.flatMap { it }.map { it.fileName }.distinct()

    /**
     * @property entrySymbols known `entry_symbol` values of this library.
     */
    data class NativeLibrary(val fileName: String, val entrySymbols: Set<String> = emptySet())

    companion object {
        // Engine and runtime libraries that are never collected.
        private val EXCLUDED_LIBS = setOf(
            "libgodot_android.so",
            "libgodrust_android.so",
            "libfmod.so",
            "libfmodstudio.so",
            "libvulkan.so",
            "libutar_vulkan_proxy.so",
            "libmain_hook.so",
            "libhook_impl.so",
            "libfile_redirect_hook.so",
            "libgsl_alloc_hook.so",
            "libandroidx.graphics.path.so",
            "libc++_shared.so"
        )

        // Declared entry symbols keyed by library file name.
        private val KNOWN_ENTRY_SYMBOLS = mapOf(
            "libinternal.so" to setOf("internal_library_init"),
            "libjsonutils.so" to setOf("jsonutils_library_init"),
            "libthreen.so" to setOf("threen_library_init"),
            "libinkcpp.so" to setOf("inkcpp_library_init"),
            "libfmod.release.so" to setOf("fmod_library_init")
        )

        fun fromApks(apks: List<File>, abi: String): NativeLibrarySet {
            val libs = mutableMapOf<String, MutableList<NativeLibrary>>()
            for (apk in apks) {
                // Missing paths and directories are skipped.
                if (!apk.isFile) continue
                // Archives that cannot be read are skipped.
                try {
                    // Any exception while opening or reading an archive stops only that APK;
                    // libraries already added from it stay in the result.
                    ZipFile(apk).use { zip ->
                        for (entry in Collections.list(zip.entries())) {
                            val name = entry.name
                            if (name.startsWith("lib/$abi/") && name.endsWith(".so")) {
                                // Because of the lib/<abi>/ prefix check, the name always contains
                                // a slash, so this yields the bare file name.
                                val soName = name.substringAfterLast('/', name)
                                if (soName !in EXCLUDED_LIBS) {
                                    val symbols = KNOWN_ENTRY_SYMBOLS[soName].orEmpty()
                                    // Duplicates across APKs are kept here; only allLibraries
                                    // removes them.
                                    libs.getOrPut(abi) { mutableListOf() }
                                        .add(NativeLibrary(soName, symbols))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // When nothing matched, the map has no keys and isEmpty is true, which makes plan
            // return the config unchanged.
            return NativeLibrarySet(libs.toMap())
        }
    }
}
