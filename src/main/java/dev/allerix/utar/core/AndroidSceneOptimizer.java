/*
 * Makes a lighter Android copy of the chess scene's .tscn text and points the scene table at it.
 * lightweightChessScene cuts out the VoxelGI data sub-resource and the GIProbe node, then changes
 * load_steps from 1018 to 1017 for the one resource removed. redirectChessScene rewrites the
 * "1.7b" entry to CHESS_VARIANT_PATH. Each edit is skipped when its own marker text is absent.
 */
package dev.allerix.utar.core;

import unnamed.KotlinStrings;
import unnamed.Preconditions;
import unnamed.TextUtils;

/**
 * Redirects the chess scene to an Android variant without VoxelGI.
 */
public final class AndroidSceneOptimizer {
   public static final AndroidSceneOptimizer INSTANCE = new AndroidSceneOptimizer();
   public static final String CHESS_VARIANT_PATH = "res://scenes/_main/ch1sc7b/Ch1Sc7b.android.tscn";
   public static final int $stable = 0;

   private AndroidSceneOptimizer() {
   }

   public final String lightweightChessScene(String text) {
      // The section ends where the next "[sub_resource " header begins, so only this one
      // resource's block is cut.
      String withoutGiData = this.removeSection(text, "[sub_resource type=\"VoxelGIData\" id=\"VoxelGIData_8lgkp\"]", "[sub_resource ");
      String withoutGiProbe = this.removeSection(withoutGiData, "[node name=\"GIProbe\" type=\"VoxelGI\" parent=\".\"]", "[node name=\"AnimationPlayer\" type=\"AnimationPlayer\" parent=\".\"]");
      return KotlinStrings.replaceFirst(withoutGiProbe, "load_steps=1018", "load_steps=1017");
   }

   public final String redirectChessScene(String text) {
      return KotlinStrings.replaceAll(text, "\"1.7b\": \"res://scenes/_main/ch1sc7b/Ch1Sc7b.tscn\"", "\"1.7b\": \"res://scenes/_main/ch1sc7b/Ch1Sc7b.android.tscn\"");
   }

   // Cuts the text from startMarker up to (not including) the next endMarker.
   private final String removeSection(String scene, String startMarker, String endMarker) {
      int start = TextUtils.indexOf(scene, startMarker, 0, false, 6);
      if (start < 0) {
         return scene;
      } else {
         // The search begins after the start marker because an end marker such as "[sub_resource "
         // would otherwise match the start marker's own header.
         int end = TextUtils.indexOf(scene, endMarker, start + startMarker.length(), false, 4);
         if (end < 0) {
            return scene;
         } else if (end < start) {
            Preconditions.rangeError("End index (", end, ") is less than start index (", start, ").");
            return null;
         } else {
            CharSequence removed;
            if (end == start) {
               removed = scene.subSequence(0, scene.length());
            } else {
               // Sized to the final length. Example: length 100, start 20 and end 50 keep indices
               // 0 to 20 and 50 to 100, which is 70 characters.
               StringBuilder builder = new StringBuilder(scene.length() - (end - start));
               builder.append(scene, 0, start);
               builder.append(scene, end, scene.length());
               removed = builder;
            }

            return removed.toString();
         }
      }
   }
}
