/*
 * Tests the pack tooling on small inputs: building and reopening a pack, splitting it into a boot
 * pack and an asset pack with replacements and additions, refusing bad rewrites, pointing an
 * extension config at libraries found in APKs, and patching game scripts and scenes. Each test
 * writes under a TemporaryFolder, so no file outlives its test. pack() builds the shared source
 * pack from the files map, and the checks transform it, then reopen the output to compare paths
 * and bytes. Several checks run a patcher on its own output to show that a second pass changes
 * nothing.
 */
package dev.allerix.utar.core

import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PackPatchTest {
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * The split test counts on these paths: the script and the icon texture stay in the boot pack,
     * and the bank and the wall texture go to the asset pack, so editing this map changes the
     * expected counts and orders.
     */
    private val files = mapOf(
        "res://main.gd" to "extends Node\n\nfunc _enter_tree():\n\tpass\n",
        "res://audio/Music.bank" to "bank",
        "res://.godot/imported/icon.png-ab12.ctex" to "icon",
        "res://.godot/imported/wall.png-9f.ctex" to "wall",
    )

    /**
     * temp.newFile refuses a name that already exists, so pack() can be called only once per test.
     */
    private fun pack(): File = temp.newFile("source.pck").also { target ->
        PckPack.create(target, files.mapValues { it.value.toByteArray() })
    }

    @Test
    fun packReadsBackAndSplitsDeferredAssetsWithReplacements() {
        PckPack.open(pack()).use { source ->
            assertEquals(files.keys, source.entries.map { it.path }.toSet())
            assertEquals("4.1.4", source.engineVersion)
            val script = source.entries.first { it.path == "res://main.gd" }
            // readBytes returns a nullable array, and the !! makes a missing payload fail the test
            // at this point.
            val patched = AndroidPackSplit.INSTANCE.addAssetPackLoader(String(source.readBytes(script)!!))
            val boot = temp.root.resolve("game.pck")
            val assets = temp.root.resolve(AndroidPackSplit.ASSET_PACK_NAME)
            // The first map replaces an existing path and the second adds a new one, while
            // isAssetEntry routes each entry. Of the four entries, two go to assets and two stay,
            // and the added file makes three boot entries against two asset entries.
            val result = source.rewriteSplitInto(
                boot, assets,
                mapOf("res://main.gd" to patched.toByteArray()),
                mapOf("res://extra.txt" to "added".toByteArray()),
                isAssetEntry = { AndroidPackSplit.INSTANCE.isDeferredAsset(it.path) },
            )!!
            assertEquals(3, result.bootEntryCount)
            assertEquals(2, result.assetEntryCount)
            PckPack.open(boot).use { out ->
                val paths = out.entries.map { it.path }
                // Kept entries keep their source order, and the added file comes last.
                assertEquals(listOf("res://main.gd", "res://.godot/imported/icon.png-ab12.ctex", "res://extra.txt"), paths)
                val text = String(out.readBytes(out.entries[0])!!)
                // The patched script must carry the asset pack path setting, with an _init
                // function placed before _enter_tree.
                assertTrue(text.contains("utar/asset_pack_path") && text.indexOf("func _init():") < text.indexOf("func _enter_tree():"))
                assertEquals("added", String(out.readBytes(out.entries[2])!!))
            }
            PckPack.open(assets).use { out ->
                assertEquals(setOf("res://audio/Music.bank", "res://.godot/imported/wall.png-9f.ctex"), out.entries.map { it.path }.toSet())
                // This lookup uses the entry's name, not its path, so name holds the file part
                // alone.
                assertEquals("wall", String(out.readBytes(out.entries.first { it.name.startsWith("wall") })!!))
            }
            // The loader goes in once.
            assertEquals(patched, AndroidPackSplit.INSTANCE.addAssetPackLoader(patched))
        }
    }

    @Test
    fun packMistakesAreRefused() {
        val source = pack()
        PckPack.open(source).use { pck ->
            assertThrows(IllegalArgumentException::class.java) {
                // Replacing a path that the pack lacks is refused.
                pck.rewriteInto(temp.root.resolve("out.pck"), mapOf("res://missing.gd" to ByteArray(1)))
            }
            assertThrows(IllegalArgumentException::class.java) {
                // Adding a path that the pack already holds is refused as well.
                pck.rewriteInto(temp.root.resolve("out.pck"), emptyMap(), mapOf("res://main.gd" to ByteArray(1)))
            }
            // Writing a pack over its own open source is refused with IllegalStateException.
            assertThrows(IllegalStateException::class.java) { pck.rewriteInto(source, emptyMap()) }
            // A pack that cannot be moved into place is a failure, not the old target's length.
            assertThrows(IOException::class.java) { pck.rewriteInto(temp.newFolder("taken.pck"), emptyMap()) }
        }
        // Text that is not a pack, though long enough not to be trivially short, makes open throw
        // IllegalArgumentException.
        val notPack = temp.newFile("not.pck").apply { writeText("PK this is a zip, not a pack ".repeat(8)) }
        assertThrows(IllegalArgumentException::class.java) { PckPack.open(notPack) }
    }

    @Test
    fun gdextensionPointsAtTheApkLibrariesForEachAbi() {
        val apk = temp.newFile("base.apk")
        // The APK gets two arm64-v8a libraries and one x86_64 library, each one byte long.
        ZipOutputStream(apk.outputStream()).use { zip ->
            for (name in listOf("lib/arm64-v8a/libinkcpp.so", "lib/arm64-v8a/libgodot_android.so", "lib/x86_64/libinkcpp.so")) {
                zip.putNextEntry(ZipEntry(name)); zip.write(1); zip.closeEntry()
            }
        }
        // absent.apk is never created, so a missing APK does not make fromApks fail. Only
        // libinkcpp.so is listed for arm64-v8a, even though libgodot_android.so sits under that
        // ABI too.
        val set = NativeLibrarySet.fromApks(listOf(apk, temp.root.resolve("absent.apk")), "arm64-v8a")
        assertEquals(listOf("libinkcpp.so"), set.allLibraries)
        val config = "[configuration]\nentry_symbol = \"inkcpp_library_init\"\n\n[libraries]\n" +
            "windows.x86_64 = \"res://bin/inkcpp.dll\"\nandroid.arm64 = \"res://bin/old.so\"\n"
        // The plan points android.arm64 at the utar_natives copy, adds a matching
        // android.release.arm64 line and drops the old library path.
        val plan = GdextensionRewriter.plan("res://ink.gdextension", config, set)
        assertTrue(plan.patched)
        assertTrue(plan.text.contains("android.arm64 = \"res://utar_natives/arm64-v8a/libinkcpp.so\""))
        assertTrue(plan.text.contains("android.release.arm64 = \"res://utar_natives/arm64-v8a/libinkcpp.so\""))
        assertFalse(plan.text.contains("old.so"))

        // The APK has no armeabi-v7a libraries, so the plan leaves the config text as it was and
        // reports patched as false.
        val none = GdextensionRewriter.plan("res://x.gdextension", config, NativeLibrarySet.fromApks(listOf(apk), "armeabi-v7a"))
        assertFalse(none.patched)
        assertEquals(config, none.text)
    }

    @Test
    fun graphicsAndSceneScriptsArePatchedOnce() {
        // This script holds the _config.apply() anchor that the first patch block looks for.
        val game = "func _ready():\n\t_config.apply()\n\tstart()\n\nfunc make():\n" +
            "\tvar config = SettingsConfig.new()\n\tconfig.locale = Utils.get_best_available_locale_from_os()\n\treturn config\n"
        val patched = AndroidGraphicsPatcher.INSTANCE.patchGame(game)
        assertTrue(patched.contains("_config.apply_android_tier_defaults(tier)"))
        // The first block's marker line holds the second's, so the fresh-config block goes only into a script
        // without the first anchor; the first block already applies the tier defaults when the config loads.
        assertFalse(patched.contains("\t\treturn config\n"))
        // With the anchor removed, the fresh-config block goes in instead.
        val fresh = AndroidGraphicsPatcher.INSTANCE.patchGame(game.replace("\t_config.apply()\n", ""))
        assertTrue(fresh.contains("\t\tconfig.android_auto_configured = true\n\t\treturn config\n"))
        // A second pass over patched output returns it unchanged.
        assertEquals(patched, AndroidGraphicsPatcher.INSTANCE.patchGame(patched))
        // Lines inserted into a CRLF script keep CRLF endings.
        assertTrue(AndroidGraphicsPatcher.INSTANCE.patchGame(game.replace("\n", "\r\n")).contains("tier)\r\n"))

        val scene = "[gd_scene load_steps=1018 format=3]\n[sub_resource type=\"VoxelGIData\" id=\"VoxelGIData_8lgkp\"]\ndata = 1\n" +
            "[sub_resource type=\"Other\" id=\"o\"]\n[node name=\"GIProbe\" type=\"VoxelGI\" parent=\".\"]\nx = 1\n" +
            "[node name=\"AnimationPlayer\" type=\"AnimationPlayer\" parent=\".\"]\n"
        // The VoxelGIData sub_resource and the VoxelGI node, together with their property lines,
        // are removed, and load_steps falls by one, from 1018 to 1017, for the one resource that
        // was dropped.
        assertEquals(
            "[gd_scene load_steps=1017 format=3]\n[sub_resource type=\"Other\" id=\"o\"]\n" +
                "[node name=\"AnimationPlayer\" type=\"AnimationPlayer\" parent=\".\"]\n",
            AndroidSceneOptimizer.INSTANCE.lightweightChessScene(scene),
        )
        val table = "{\"1.7b\": \"res://scenes/_main/ch1sc7b/Ch1Sc7b.tscn\"}"
        // The redirect must change the table and insert CHESS_VARIANT_PATH.
        assertNotEquals(table, AndroidSceneOptimizer.INSTANCE.redirectChessScene(table))
        assertTrue(AndroidSceneOptimizer.INSTANCE.redirectChessScene(table).contains(AndroidSceneOptimizer.CHESS_VARIANT_PATH))
    }
}
