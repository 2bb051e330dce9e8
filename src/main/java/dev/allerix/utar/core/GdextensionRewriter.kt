package dev.allerix.utar.core

/**
 * Rewrites a `.gdextension` so its Android library entries point at the extracted copies under
 * `res://utar_natives/<abi>/`.
 *
 * Existing entries for the target keys are replaced in place rather than duplicated.
 */
internal object GdextensionRewriter {
    /**
     * Version of the injected edits.
     */
    const val PATCH_VERSION = 16
    private val LIBRARIES_HEADER = Regex("(?im)^[ \\t]*\\[libraries\\][ \\t]*$")

    private fun insertIntoLibraries(text: String, entries: List<String>): String {
        val block = entries.joinToString("\n", postfix = "\n")
        val header = LIBRARIES_HEADER.find(text)
            ?: return text.trim() + "\n\n[libraries]\n" + block
        // header.range.last is the last character of the matched header, so the next newline ends
        // that line and the new entries go directly below it; with no newline, the end of the text
        // is used.
        val lineEnd = text.indexOf('\n', header.range.last).let { if (it == -1) text.length else it + 1 }
        return text.substring(0, lineEnd) + block + text.substring(lineEnd)
    }

    /** Plans every rewrite without touching anything on disk; [Plan.text] is the would-write file. */
    internal data class Plan(
        val configPath: String,
        val text: String,
        val libraries: Map<String, String>
    ) {
        val patched get() = libraries.isNotEmpty()
    }

    /**
     * Computes the rewritten config without any I/O. Library paths are matched to the extracted
     * copies by file-name stem, falling back to the config's declared `entry_symbol`.
     */
    fun plan(configPath: String, text: String, set: NativeLibrarySet): Plan {
        // Nothing extracted: leave the config untouched.
        if (set.isEmpty) return Plan(configPath, text, emptyMap())

        val stemToCopy = mutableMapOf<String, MutableMap<String, String>>()
        val symbolToCopy = mutableMapOf<String, MutableMap<String, String>>()
        for (abi in set.libraries.keys) {
            for ((name, entrySymbols) in set.libraries[abi].orEmpty()) {
                stemToCopy.getOrPut(name.removePrefix("lib").removeSuffix(".so")) { mutableMapOf() }[abi] = name
                // Each copy is indexed under two stems, e.g. libfmod.release.so under both
                // fmod.release and fmod, so config paths cut at their first dot still find it.
                stemToCopy.getOrPut(name.removePrefix("lib").removeSuffix(".so").substringBefore('.')) { mutableMapOf() }[abi] = name
                entrySymbols.forEach { symbolToCopy.getOrPut(it) { mutableMapOf() }[abi] = name }
            }
        }
        val entrySymbol = Regex("entry_symbol\\s*=\\s*\"([^\"]+)\"").find(text)?.groupValues?.get(1)

        val edited = StringBuilder(text)
        val libraries = mutableMapOf<String, String>()
        val insertions = mutableListOf<String>()
        val seen = mutableSetOf<String>()
        val keyPattern =
            Regex("(?m)^\\s*[A-Za-z_][\\w.]*\\s*=\\s*\"([^\"]+\\.(?:dll|so|dylib|prx|framework))\"")
        for (match in keyPattern.findAll(text)) {
            val stem = match.groupValues[1].substringAfterLast('/').removePrefix("lib").substringBefore('.')
            // A path whose stem matches no copy falls back to the first entry_symbol in the
            // config; e.g. entry_symbol "inkcpp_library_init" maps an unmatched path to
            // libinkcpp.so.
            val perAbi = stemToCopy[stem] ?: entrySymbol?.let { symbolToCopy[it] } ?: continue
            for ((abi, copy) in perAbi) {
                val key = when (abi) {
                    "x86_64" -> "android.x86_64"
                    "x86" -> "android.x86_32"
                    "armeabi-v7a" -> "android.arm32"
                    "arm64-v8a" -> "android.arm64"
                    else -> "android." + abi
                }
                // Both the release-specific and the plain key are written; arm64-v8a yields
                // android.release.arm64 and then android.arm64.
                for (variant in listOf(key.replaceFirst("android.", "android.release."), key)) {
                    // seen keeps each key written at most once, so a later library line matching
                    // the same ABI does not rewrite it again.
                    if (variant in seen) continue
                    seen += variant
                    val existing = Regex("(?m)^\\s*$variant\\s*=\\s*\"").containsMatchIn(edited.toString())
                    if (existing) {
                        val replaced = Regex("(?m)^(\\s*)$variant(\\s*=\\s*)\"[^\"]*\"").replace(edited.toString()) {
                            "${it.groupValues[1]}$variant${it.groupValues[2]}\"res://utar_natives/$abi/$copy\""
                        }
                        edited.setLength(0)
                        edited.append(replaced)
                    } else {
                        insertions += "$variant = \"res://utar_natives/$abi/$copy\""
                    }
                }
                // The first copy written for an ABI stays its library, as in the text.
                libraries.putIfAbsent(abi, copy)
            }
        }

        // No library line matched any copy, so the original text is returned rather than the
        // edited buffer.
        if (libraries.isEmpty()) return Plan(configPath, text, emptyMap())
        val result = if (insertions.isEmpty()) edited.toString() else insertIntoLibraries(edited.toString(), insertions)
        return Plan(configPath, result, libraries)
    }
}
