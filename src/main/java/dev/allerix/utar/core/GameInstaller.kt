/*
 * Installs the game pack the user picks into private storage and gets it ready to start. install
 * copies the document, opens it with PckPack, points the .gdextension configs at the libraries this
 * app ships, patches the scripts and the chess scene for Android, and writes game.pck plus the
 * deferred assets_2.pck, which are kept only in encrypted form. ensureStaged decrypts the packs, and
 * the language mod when one is installed, and writes the override.cfg from which the injected loader
 * reads their paths and Godot finds the renderer override. Godot loads override.cfg from the folder
 * of the pack given with --main-pack.
 */
package dev.allerix.utar.core

import android.content.Context
import android.net.Uri
import android.os.Build
import dev.allerix.utar.runtime.PckPatchLog
import dev.allerix.utar.runtime.RunnerPrefs
import dev.allerix.utar.runtime.SessionLog
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GameInstaller(context: Context) {

    /** CORRUPT means the pack is there but failed its header check. */
    enum class PackValidation { VALID, MISSING, CORRUPT }

    /** The installed (encrypted) game pack, null when there is none, and how its check went. */
    data class InstalledPack(val status: PackValidation, val file: File?)

    data class InstallOutcome(
        val packFile: File,
        val sourceName: String,
        val sizeBytes: Long,
        val patchedCount: Int,
        val entryCount: Int,
    )

    private val context = context.applicationContext
    private val prefs = RunnerPrefs(context)
    private val gameDir: File
        get() = File(context.filesDir, "game")

    private fun encrypted(name: String) = File(gameDir, ProtectedStorage.encryptedName(name))

    fun packFile(): File? = encrypted(GAME_PACK).takeIf { it.isFile }

    fun installedPack(): InstalledPack {
        val file = packFile() ?: return InstalledPack(PackValidation.MISSING, null)
        val status = if (ProtectedStorage.isEncrypted(file)) PackValidation.VALID else PackValidation.CORRUPT
        return InstalledPack(status, file)
    }

    /** Bytes the installed packs take in private storage, encrypted. */
    fun installedPackBytes(): Long =
        listOf(encrypted(GAME_PACK), encrypted(AndroidPackSplit.ASSET_PACK_NAME)).sumOf { it.length() }

    fun patchedExtensionCount(): Int = prefs.installRecord()?.patchedExtensions ?: 0

    /** Encrypts packs that an older version left in plain form (the encrypted copy is missing). */
    suspend fun migrateLegacyPack() = withContext(Dispatchers.IO) {
        for (name in listOf(GAME_PACK, AndroidPackSplit.ASSET_PACK_NAME)) {
            val plain = File(gameDir, name)
            if (plain.isFile && !encrypted(name).isFile) {
                ProtectedStorage.encryptFile(plain, encrypted(name), deletePlaintext = true)
                SessionLog.i("Launcher: encrypted the legacy $name")
            }
        }
    }

    suspend fun install(
        uri: Uri,
        displayName: String?,
        onProgress: (String, Float) -> Unit = { _, _ -> },
    ): InstallOutcome = withContext(Dispatchers.IO) {
        PckPatchLog.init(context)
        val sourceName = displayName.orEmpty().ifBlank { uri.lastPathSegment ?: GAME_PACK }
        PckPatchLog.mark("Install: $sourceName (patch version ${GdextensionRewriter.PATCH_VERSION})")
        gameDir.mkdirs()
        val source = File(gameDir, "source.pck.tmp")
        val pack = File(gameDir, GAME_PACK)
        val assets = File(gameDir, AndroidPackSplit.ASSET_PACK_NAME)
        try {
            onProgress("Copying game pack", 0f)
            context.contentResolver.openInputStream(uri)?.use { input ->
                source.outputStream().use { input.copyTo(it) }
            } ?: throw IOException("Couldn't open that game pack.")
            val total = source.length().coerceAtLeast(1L)
            val (split, patched) = PckPack.open(source).use { pck ->
                onProgress("Patching game pack", 0f)
                val libraries = NativeLibrarySet.fromApks(apks(), Build.SUPPORTED_ABIS.first())
                val replacements = linkedMapOf<String, ByteArray>()
                val additions = linkedMapOf<String, ByteArray>()
                var patched = 0
                val chessScene = pck.entries.firstOrNull { it.path == CHESS_SCENE_PATH }
                    ?.takeIf { pck.entries.none { it.path == AndroidSceneOptimizer.CHESS_VARIANT_PATH } }
                for (entry in pck.entries) {
                    if (entry.path.endsWith(".gdextension")) {
                        val text = pck.readBytes(entry)?.toString(Charsets.UTF_8) ?: continue
                        val plan = GdextensionRewriter.plan(entry.path, text, libraries)
                        if (!plan.patched) continue
                        replacements[entry.path] = plan.text.toByteArray(Charsets.UTF_8)
                        patched++
                        PckPatchLog.i("Rebuilt ${entry.path} for ${plan.libraries}")
                    } else if (entry.path.endsWith(".gd")) {
                        val text = pck.readBytes(entry)?.toString(Charsets.UTF_8) ?: continue
                        var edited = AndroidGraphicsPatcher.INSTANCE.patchGame(text)
                        // The loader goes into the settings script that applies the config, which
                        // starts before any scene needs the deferred assets.
                        if (text.contains(CONFIG_APPLY)) edited = AndroidPackSplit.INSTANCE.addAssetPackLoader(edited)
                        if (chessScene != null) edited = AndroidSceneOptimizer.INSTANCE.redirectChessScene(edited)
                        if (edited == text) continue
                        replacements[entry.path] = edited.toByteArray(Charsets.UTF_8)
                        PckPatchLog.i("Patched ${entry.path}")
                    }
                }
                if (chessScene != null) {
                    val scene = pck.readBytes(chessScene, SCENE_READ_LIMIT)?.toString(Charsets.UTF_8)
                    if (scene != null) {
                        additions[AndroidSceneOptimizer.CHESS_VARIANT_PATH] =
                            AndroidSceneOptimizer.INSTANCE.lightweightChessScene(scene).toByteArray(Charsets.UTF_8)
                        PckPatchLog.i("Added ${AndroidSceneOptimizer.CHESS_VARIANT_PATH}")
                    }
                }
                pck.rewriteSplitInto(
                    pack,
                    assets,
                    replacements,
                    additions,
                    isAssetEntry = { AndroidPackSplit.INSTANCE.isDeferredAsset(it.path) },
                    onProgress = { written ->
                        onProgress("Patching game pack", (written.toFloat() / total).coerceIn(0f, 1f))
                    },
                )!! to patched
            }
            onProgress("Encrypting game data", 1f)
            ProtectedStorage.encryptFile(pack, encrypted(GAME_PACK), deletePlaintext = true)
            ProtectedStorage.encryptFile(assets, encrypted(AndroidPackSplit.ASSET_PACK_NAME), deletePlaintext = true)
            val packFile = encrypted(GAME_PACK)
            val assetFile = encrypted(AndroidPackSplit.ASSET_PACK_NAME)
            prefs.recordStagedPack(
                RunnerPrefs.StagedPackInfo(
                    packFile.length(),
                    packFile.lastModified(),
                    GdextensionRewriter.PATCH_VERSION,
                    assetFile.length(),
                    assetFile.lastModified(),
                ),
            )
            prefs.storeSourceUri(uri.toString())
            PckPatchLog.i(
                "Installed ${split.bootEntryCount} boot and ${split.assetEntryCount} deferred entries " +
                    "(${split.bootBytes} + ${split.assetBytes} bytes), $patched config(s) patched",
            )
            InstallOutcome(
                packFile,
                sourceName,
                installedPackBytes(),
                patched,
                split.bootEntryCount + split.assetEntryCount,
            )
        } catch (t: Throwable) {
            PckPatchLog.e("Install failed", t)
            throw t
        } finally {
            source.delete()
            pack.delete()
            assets.delete()
        }
    }

    /**
     * Decrypts the packs, and the language mod when one is installed, beside each other and writes
     * the settings the injected loader reads. Returns the directory the game starts from.
     */
    suspend fun ensureStaged(onProgress: (String, Float) -> Unit): File = withContext(Dispatchers.IO) {
        if (installedPack().status != PackValidation.VALID) {
            throw IOException("The installed game data is missing or damaged.")
        }
        val languageMod = LanguageModInstaller.packFile(context)
        val staged = listOf(
            File(gameDir, GAME_PACK) to "game pack",
            File(gameDir, AndroidPackSplit.ASSET_PACK_NAME) to "deferred assets",
            languageMod to "language mod",
        )
        for ((plain, label) in staged) {
            val encryptedFile = encrypted(plain.name)
            if (encryptedFile.isFile) {
                ProtectedStorage.decryptFile(encryptedFile, plain) { onProgress("Preparing the $label", it) }
            }
        }
        // Godot also loads the project_settings_override file that GameActivity writes the
        // renderer choice to (RendererOverride).
        val settings = buildString {
            append("[application]\n\n")
            append("config/project_settings_override=\"")
                .append(File(gameDir, "renderer_override.cfg").absolutePath)
                .append("\"\n\n")
            append("[utar]\n\n")
            append("asset_pack_path=\"")
                .append(File(gameDir, AndroidPackSplit.ASSET_PACK_NAME).absolutePath)
                .append("\"\n")
            if (languageMod.isFile) append("language_mod_path=\"").append(languageMod.absolutePath).append("\"\n")
        }
        File(gameDir, "override.cfg").writeText(settings)
        gameDir
    }

    /** This app's own APK and its splits, which carry the native libraries the configs load. */
    private fun apks(): List<File> {
        val info = context.applicationInfo
        return (listOfNotNull(info.sourceDir) + info.splitSourceDirs.orEmpty()).map(::File)
    }

    private companion object {
        const val GAME_PACK = "game.pck"
        const val CONFIG_APPLY = "\t_config.apply()"
        const val CHESS_SCENE_PATH = "res://scenes/_main/ch1sc7b/Ch1Sc7b.tscn"
        /** The chess scene carries its VoxelGI data as text, so it may pass readBytes' default. */
        const val SCENE_READ_LIMIT = 256L shl 20
    }
}
