/*
 * Splits the game's files between the base pack and a deferred pack named assets_2.pck, and
 * patches a GDScript so that it mounts that pack at startup. isDeferredAsset sends every .bank
 * file, and every imported texture except a few boot textures, to the deferred pack.
 * addAssetPackLoader inserts an _init function that reads the pack path, and an optional language
 * mod path, from project settings and loads them.
 */
package dev.allerix.utar.core;

import java.util.Locale;
import java.util.Set;

import kotlin.collections.SetsKt;

import unnamed.KotlinStrings;
import unnamed.TextUtils;

/**
 * Decides which assets go into the deferred asset pack and injects the GDScript loader
 * that mounts it.
 */
public final class AndroidPackSplit {
   public static final AndroidPackSplit INSTANCE = new AndroidPackSplit();
   /**
    * Each entry is compared with the lower-cased texture file name up to its first '-', so entries
    * must be lower case and keep the source extension.
    */
   private static final Set<String> BOOT_TEXTURES = SetsKt.setOf(new String[]{"icon.png", "pointer.png", "d_icon.png", "rain_ripples_n.png", "laser_pointer.png"});
   public static final String ASSET_PACK_NAME = "assets_2.pck";
   private static final String LOADER_MARKER = "ProjectSettings.get_setting(\"utar/asset_pack_path\"";
   private static final String INIT_FUNCTION = "func _init():";
   private static final String ENTER_TREE_FUNCTION = "func _enter_tree():";
   private static final String ASSET_PACK_LOADER = "func _init():\n\tvar asset_pack = ProjectSettings.get_setting(\"utar/asset_pack_path\", \"\")\n\tif asset_pack.is_empty() or not FileAccess.file_exists(asset_pack):\n\t\tpush_error(\"UTAR: Deferred asset pack is missing: \" + asset_pack)\n\t\treturn\n\tif not ProjectSettings.load_resource_pack(asset_pack, false):\n\t\tpush_error(\"UTAR: Could not load deferred assets from \" + asset_pack)\n\telse:\n\t\tprint(\"UTAR: Deferred asset pack mounted\")\n\tvar language_mod = ProjectSettings.get_setting(\"utar/language_mod_path\", \"\")\n\tif not language_mod.is_empty() and FileAccess.file_exists(language_mod):\n\t\tif not ProjectSettings.load_resource_pack(language_mod, true):\n\t\t\tpush_error(\"UTAR: Could not mount language mod: \" + language_mod)\n\t\telse:\n\t\t\tprint(\"UTAR: Language mod mounted\")";
   public static final int $stable = 8;

   private AndroidPackSplit() {
   }

   /**
    * Suffix tests ignore case. Examples: "Audio/Music.BANK" is deferred. ".../icon.png-ab12.ctex"
    * yields "icon.png", a boot texture, so it stays in the base pack. ".../wall.png-9f.ctex"
    * yields "wall.png" and is deferred. Files with any other suffix stay in the base pack.
    */
   public final boolean isDeferredAsset(String path) {
      String lower = path.toLowerCase(Locale.ROOT);
      if (KotlinStrings.endsWith(lower, ".bank", false)) {
         return true;
      } else if (!KotlinStrings.endsWith(lower, ".ctex", false) && !KotlinStrings.endsWith(lower, ".ctexarray", false)) {
         return false;
      } else {
         // Imported textures are named "<source>-<hash>.ctex"; boot textures stay in the base pack.
         String fileName = TextUtils.substringAfterLast(lower, '/', lower);
         String name = TextUtils.substringBefore(fileName, '-');
         return !BOOT_TEXTURES.contains(name);
      }
   }

   public final String addAssetPackLoader(String script) {
      // Skips scripts that already contain the loader's setting lookup or define their own _init,
      // since the loader brings an _init of its own.
      if (!TextUtils.contains(script, LOADER_MARKER, false) && !TextUtils.contains(script, INIT_FUNCTION, false)) {
         int enterTree = TextUtils.indexOf(script, ENTER_TREE_FUNCTION, 0, false, 6);
         if (enterTree < 0) {
            return script;
         } else {
            String nl = TextUtils.contains(script, "\r\n", false) ? "\r\n" : "\n";
            // Insert the loader right before _enter_tree.
            String loader = KotlinStrings.replaceAll(ASSET_PACK_LOADER, "\n", nl) + nl + nl;
            // An empty range at enterTree inserts the loader before the first _enter_tree without
            // removing anything.
            return TextUtils.replaceRange(script, enterTree, enterTree, loader).toString();
         }
      } else {
         return script;
      }
   }
}
