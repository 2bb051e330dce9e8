/*
 * Edits a GDScript source so that on Android the settings config gets a device tier and tier-based
 * defaults. It makes two text insertions, and each is skipped when its marker string already
 * appears. Each inserted block contains its own marker, so patching the output again leaves it
 * unchanged. When an anchor line is absent, the replacement finds nothing and that part of the
 * script stays as it was.
 */
package dev.allerix.utar.core;

import unnamed.KotlinStrings;
import unnamed.TextUtils;

/**
 * Patches the game's GDScript so that Android picks graphics presets for the device tier
 * on first launch.
 */
public final class AndroidGraphicsPatcher {
   public static final AndroidGraphicsPatcher INSTANCE = new AndroidGraphicsPatcher();
   private static final String ANDROID_PRESETS_MARKER = "Auto-configuring Android graphics presets for device tier:";
   private static final String ANDROID_DEFAULTS_MARKER = "config.android_auto_configured = true";
   public static final int $stable = 0;

   private AndroidGraphicsPatcher() {
   }

   public final String patchGame(String script) {
      // If CRLF appears anywhere in the script, all inserted lines use it; otherwise they use LF.
      String nl = TextUtils.contains(script, "\r\n", false) ? "\r\n" : "\n";
      StringBuilder builder;
      if (!TextUtils.contains(script, ANDROID_PRESETS_MARKER, false)) {
         // Insert the tier detection right after the config is applied.
         String applyLine = "\t_config.apply()" + nl;
         // The anchor line starts the replacement, so the new block lands directly after every
         // tab-indented _config.apply() line.
         builder = (new StringBuilder(applyLine)).append("\tif OS.get_name() == \"Android\":").append(nl).append("\t\tvar tier: String = _config.android_device_tier").append(nl);
         builder.append("\t\tif tier not in [\"low\", \"medium\", \"high\"]:").append(nl).append("\t\t\ttier = _config.detect_android_device_tier()").append(nl);
         builder.append("\t\t\t_config.android_device_tier = tier").append(nl).append("\t\tif not _config.android_auto_configured:").append(nl);
         builder.append("\t\t\tprint(\"Auto-configuring Android graphics presets for device tier: %s\" % tier)").append(nl).append("\t\t\t_config.apply_android_tier_defaults(tier)").append(nl);
         // The config is saved only on this first auto-configuration, and not while
         // Game.record_replay_is_active() is true.
         builder.append("\t\t\t_config.android_auto_configured = true").append(nl).append("\t\t\tif not Game.record_replay_is_active():").append(nl).append("\t\t\t\tsave_config()").append(nl);
         script = KotlinStrings.replaceAll(script, applyLine, builder.toString());
      }

      if (!TextUtils.contains(script, ANDROID_DEFAULTS_MARKER, false)) {
         // Apply the tier defaults when a fresh config is created.
         String defaultsBlock = "\tvar config = SettingsConfig.new()" + nl + "\tconfig.locale = Utils.get_best_available_locale_from_os()" + nl;
         builder = (new StringBuilder(defaultsBlock)).append("\tif OS.get_name() == \"Android\":").append(nl).append("\t\tvar tier: String = config.detect_android_device_tier()").append(nl);
         builder.append("\t\tconfig.android_device_tier = tier").append(nl).append("\t\tconfig.apply_android_tier_defaults(tier)").append(nl);
         // return config sits inside the Android branch, so on Android the function ends here, and
         // the lines that followed the anchor run only on other platforms.
         builder.append("\t\tconfig.android_auto_configured = true").append(nl).append("\t\treturn config").append(nl);
         return KotlinStrings.replaceAll(script, defaultsBlock, builder.toString());
      }

      return script;
   }
}
