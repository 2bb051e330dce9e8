/* Stand-in for the Godot engine's hidden text-input view (4.0/4.1 shape). */
package org.godotengine.godot.input

import android.content.Context
import android.widget.EditText
import org.godotengine.godot.GodotRenderView

class GodotEditText(context: Context) : EditText(context) {
    private var renderView: GodotRenderView? = null

    fun setView(view: GodotRenderView) {
        renderView = view
    }
}
