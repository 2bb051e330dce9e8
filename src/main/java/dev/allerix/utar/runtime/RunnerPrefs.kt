/*
 * Wraps one private SharedPreferences file as typed properties and methods for launcher and runner
 * settings: control overlay, Vulkan driver choice and a set of drivers marked bad, rendering
 * method, theme, language mod counters, a pending launch string, and install and staging records.
 * Every getter reads straight from preferences on each call and applies defaults or clamps, so
 * nothing is cached in memory. Writes that use commit() block until they reach disk, while those
 * using apply() queue the disk write. Install, staged pack and source URI keys are written by
 * separate methods but are all removed together by clearInstall.
 */
package dev.allerix.utar.runtime

import android.content.Context
import android.content.SharedPreferences

/**
 * Only the preferences handle is kept; the passed context is used once and not stored.
 */
class RunnerPrefs(context: Context) {
    /**
     * Its fields are stored under the install.* keys, and fileName doubles as the presence marker
     * when reading back.
     */
    data class InstallRecord(
        val fileName: String,
        val sizeBytes: Long,
        val installedAt: Long,
        val patchedExtensions: Int,
    )

    /**
     * The asset fields default to 0, and they also read back as 0 when their keys were never
     * written.
     */
    data class StagedPackInfo(
        val sizeBytes: Long,
        val lastModifiedMs: Long,
        val patchVersion: Int,
        val assetSizeBytes: Long = 0,
        val assetLastModifiedMs: Long = 0,
    )

    /**
     * Taken from the application context, so holding this object does not keep an activity alive.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE,
        )

    /**
     * Parsed afresh on every read, so a caller that changes a returned layout must assign it back
     * for the change to persist.
     */
    var controlLayout: ControlLayout
        get() =
            ControlLayout.parse(
                prefs.getString(KEY_CONTROL_LAYOUT, null),
            )
        set(value) {
            prefs.edit().putString(KEY_CONTROL_LAYOUT, value.serialize()).apply()
        }

    var controlsIndividual: Boolean
        get() = prefs.getBoolean(KEY_CONTROLS_INDIVIDUAL, false)
        set(value) {
            prefs.edit().putBoolean(KEY_CONTROLS_INDIVIDUAL, value).apply()
        }

    /**
     * Clamped on both read and write: a stored 0.05 reads as 0.10, a stored 1.5 reads as 1, and
     * 0.42 is used when nothing is saved.
     */
    var overlayOpacity: Float
        get() = prefs.getFloat(KEY_OVERLAY_OPACITY, 0.42f).coerceIn(0.10f, 1f)
        set(value) {
            prefs.edit().putFloat(KEY_OVERLAY_OPACITY, value.coerceIn(0.10f, 1f)).apply()
        }

    /**
     * Reads as "system" when no driver has been chosen.
     */
    var vulkanDriverKey: String
        get() = prefs.getString(KEY_VULKAN_DRIVER, null) ?: "system"
        // Committed synchronously.
        set(value) {
            prefs.edit().putString(KEY_VULKAN_DRIVER, value).commit()
        }

    /**
     * Copied into a new set so the instance returned by getStringSet is never changed by callers.
     */
    fun badVulkanDrivers(): Set<String> =
        prefs.getStringSet(KEY_BAD_VULKAN_DRIVERS, null)?.toSet() ?: emptySet()

    /**
     * Adding a name that is already present leaves the set unchanged, but it is still committed.
     */
    fun markVulkanDriverBad(driver: String) {
        val updated = badVulkanDrivers() + driver
        setBadVulkanDrivers(updated)
    }

    /**
     * Removing the last name hands an empty set to setBadVulkanDrivers, which deletes the key.
     */
    fun clearVulkanDriverBad(driver: String) {
        val updated = badVulkanDrivers() - driver
        setBadVulkanDrivers(updated)
    }

    fun setBadVulkanDrivers(value: Set<String>) {
        // An empty set removes the key instead of storing it; either way badVulkanDrivers reads
        // back an empty set.
        if (value.isEmpty()) {
            prefs.edit().remove(KEY_BAD_VULKAN_DRIVERS).commit()
        } else {
            prefs.edit().putStringSet(KEY_BAD_VULKAN_DRIVERS, value).commit()
        }
    }

    /**
     * Assigning null removes the key, so null is stored and read back the same way.
     */
    var lastVulkanPipelineCacheKey: String?
        get() = prefs.getString(KEY_LAST_VULKAN_CACHE, null)
        set(value) {
            if (value == null) {
                prefs.edit().remove(KEY_LAST_VULKAN_CACHE).apply()
            } else {
                prefs.edit().putString(KEY_LAST_VULKAN_CACHE, value).apply()
            }
        }

    /**
     * Negative counts are clamped to 0 on both read and write; for example, -3 is stored as 0.
     */
    var languageModFiles: Int
        get() = prefs.getInt(KEY_LANGUAGE_MOD_FILES, 0).coerceAtLeast(0)
        set(value) {
            prefs.edit().putInt(KEY_LANGUAGE_MOD_FILES, value.coerceAtLeast(0)).apply()
        }

    var languageModName: String
        get() = prefs.getString(KEY_LANGUAGE_MOD_NAME, null).orEmpty()
        set(value) {
            prefs.edit().putString(KEY_LANGUAGE_MOD_NAME, value).apply()
        }

    // Written synchronously; cleared by setting null.
    var pendingLaunchConfig: String?
        get() = prefs.getString(KEY_PENDING_LAUNCH, null)
        set(value) {
            if (value == null) {
                prefs.edit().remove(KEY_PENDING_LAUNCH).commit()
            } else {
                prefs.edit().putString(KEY_PENDING_LAUNCH, value).commit()
            }
        }

    /**
     * Stored by enum constant name, so renaming a constant changes which saved values it matches.
     */
    var colorTheme: LauncherColorTheme
        get() = LauncherColorTheme.Companion.fromName(prefs.getString(KEY_COLOR_THEME, null))
        set(value) {
            prefs.edit().putString(KEY_COLOR_THEME, value.name).apply()
        }

    var themeMode: ThemeMode
        get() = ThemeMode.Companion.fromName(prefs.getString(KEY_THEME_MODE, null))
        set(value) {
            prefs.edit().putString(KEY_THEME_MODE, value.name).apply()
        }

    /**
     * Defaults to true when never set.
     */
    var useDynamicColor: Boolean
        get() = prefs.getBoolean(KEY_USE_DYNAMIC_COLOR, true)
        set(value) {
            prefs.edit().putBoolean(KEY_USE_DYNAMIC_COLOR, value).apply()
        }

    /**
     * Removes the install, staged pack and source URI keys in one commit, so they disappear
     * together.
     */
    fun clearInstall() {
        prefs
            .edit()
            .remove(KEY_INSTALL_FILE_NAME)
            .remove(KEY_INSTALL_SIZE)
            .remove(KEY_INSTALL_TIME)
            .remove(KEY_INSTALL_PATCHED)
            .remove(KEY_STAGED_SIZE)
            .remove(KEY_STAGED_MTIME)
            .remove(KEY_STAGED_PATCH_VERSION)
            .remove(KEY_STAGED_ASSET_SIZE)
            .remove(KEY_STAGED_ASSET_MTIME)
            .remove(KEY_SOURCE_URI)
            .commit()
    }

    /**
     * Returns null unless a file name was saved; the other fields read as 0 when missing.
     */
    fun installRecord(): InstallRecord? {
        val fileName = prefs.getString(KEY_INSTALL_FILE_NAME, null) ?: return null
        return InstallRecord(
            fileName = fileName,
            sizeBytes = prefs.getLong(KEY_INSTALL_SIZE, 0),
            installedAt = prefs.getLong(KEY_INSTALL_TIME, 0),
            patchedExtensions = prefs.getInt(KEY_INSTALL_PATCHED, 0),
        )
    }

    fun stagedPackInfo(): StagedPackInfo? {
        // Both size and mtime must exist; the patch version and asset keys may be absent and then
        // read as 0.
        if (!prefs.contains(KEY_STAGED_SIZE) || !prefs.contains(KEY_STAGED_MTIME)) {
            return null
        }
        return StagedPackInfo(
            sizeBytes = prefs.getLong(KEY_STAGED_SIZE, 0),
            lastModifiedMs = prefs.getLong(KEY_STAGED_MTIME, 0),
            patchVersion = prefs.getInt(KEY_STAGED_PATCH_VERSION, 0),
            assetSizeBytes = prefs.getLong(KEY_STAGED_ASSET_SIZE, 0),
            assetLastModifiedMs = prefs.getLong(KEY_STAGED_ASSET_MTIME, 0),
        )
    }

    /**
     * Writes only the install keys and leaves the staged pack keys as they were.
     */
    fun recordInstall(record: InstallRecord) {
        prefs
            .edit()
            .putString(KEY_INSTALL_FILE_NAME, record.fileName)
            .putLong(KEY_INSTALL_SIZE, record.sizeBytes)
            .putLong(KEY_INSTALL_TIME, record.installedAt)
            .putInt(KEY_INSTALL_PATCHED, record.patchedExtensions)
            .commit()
    }

    /**
     * Committed synchronously in one edit, so all five staged values land together.
     */
    fun recordStagedPack(info: StagedPackInfo) {
        prefs
            .edit()
            .putLong(KEY_STAGED_SIZE, info.sizeBytes)
            .putLong(KEY_STAGED_MTIME, info.lastModifiedMs)
            .putInt(KEY_STAGED_PATCH_VERSION, info.patchVersion)
            .putLong(KEY_STAGED_ASSET_SIZE, info.assetSizeBytes)
            .putLong(KEY_STAGED_ASSET_MTIME, info.assetLastModifiedMs)
            .commit()
    }

    fun sourceUri(): String? = prefs.getString(KEY_SOURCE_URI, null)

    fun storeSourceUri(value: String) {
        prefs.edit().putString(KEY_SOURCE_URI, value).commit()
    }

    var renderingMethod: GodotRenderingMethod
        get() {
            // A saved method name wins whenever fromName recognizes it; otherwise the older driver
            // key decides.
            GodotRenderingMethod.Companion.fromName(prefs.getString(KEY_RENDERING_METHOD, null))?.let {
                return it
            }
            // Fall back to the legacy rendering driver preference.
            return if (prefs.getString(KEY_RENDERING_DRIVER, null).equals("Vulkan", ignoreCase = true)) {
                // For example, a legacy value of "VULKAN" maps here, while a missing key or any
                // other string falls through to Compatibility.
                GodotRenderingMethod.ForwardPlus
            } else {
                GodotRenderingMethod.Compatibility
            }
        }
        set(value) {
            // Only the new key is written; the legacy driver key stays but is ignored once this
            // value parses.
            prefs.edit().putString(KEY_RENDERING_METHOD, value.name).apply()
        }

    /**
     * Changing any of these strings would orphan values already stored under the old key.
     */
    private companion object {
        const val PREFS_NAME = "utar_runner_prefs"
        const val KEY_CONTROL_LAYOUT = "controls.layout"
        const val KEY_CONTROLS_INDIVIDUAL = "controls.individual"
        const val KEY_OVERLAY_OPACITY = "controls.opacity"
        const val KEY_RENDERING_DRIVER = "rendering_driver"
        const val KEY_RENDERING_METHOD = "rendering_method"
        const val KEY_VULKAN_DRIVER = "vulkan_driver"
        const val KEY_BAD_VULKAN_DRIVERS = "vulkan.bad_drivers"
        const val KEY_LAST_VULKAN_CACHE = "last_vulkan_pipeline_cache"
        const val KEY_LANGUAGE_MOD_FILES = "language_mod.files"
        const val KEY_LANGUAGE_MOD_NAME = "language_mod.name"
        const val KEY_PENDING_LAUNCH = "launch.pending"
        const val KEY_COLOR_THEME = "color_theme"
        const val KEY_THEME_MODE = "theme_mode"
        const val KEY_USE_DYNAMIC_COLOR = "use_dynamic_color"
        const val KEY_INSTALL_FILE_NAME = "install.file_name"
        const val KEY_INSTALL_SIZE = "install.size"
        const val KEY_INSTALL_TIME = "install.time"
        const val KEY_INSTALL_PATCHED = "install.patched"
        const val KEY_STAGED_SIZE = "staged.size"
        const val KEY_STAGED_MTIME = "staged.mtime"
        const val KEY_STAGED_PATCH_VERSION = "staged.patch_version"
        const val KEY_STAGED_ASSET_SIZE = "staged.asset_size"
        const val KEY_STAGED_ASSET_MTIME = "staged.asset_mtime"
        const val KEY_SOURCE_URI = "source.uri"
    }
}
