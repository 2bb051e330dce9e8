/*
 * Describes a selectable graphics driver. An option counts as custom exactly when it has a package
 * directory, whatever its libraryName.
 */
package dev.allerix.utar.runtime

import java.io.File

data class GraphicsDriverOption internal constructor(
    val key: String,
    val label: String,
    val details: String,
    internal val packageDirectory: File? = null,
    internal val libraryName: String? = null,
) {
    val isCustom: Boolean
        get() = packageDirectory != null
}
