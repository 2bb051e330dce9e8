/*
 * Stand-in for the Godot engine's Android library in its 4.0/4.1 shape, where Godot is an androidx
 * Fragment (no Godot library on Maven Central has this API). It runs no engine and loads no native
 * library: it builds the container the real fragment builds (an edit text, then a GL render view),
 * reads the host's command line, and tells the host its main loop started once the view is up.
 */
package org.godotengine.godot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import org.godotengine.godot.input.GodotEditText
import org.godotengine.godot.xr.XRMode

open class Godot : Fragment() {
    @JvmField
    var mRenderView: GodotRenderView? = null

    private var host: GodotHost? = null

    protected val commandLine: Array<String>
        get() = host?.getCommandLine().orEmpty().toTypedArray()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = activity as? GodotHost
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(requireContext()).apply {
            val editText = GodotEditText(context)
            addView(editText)
            val renderView = GodotGLRenderView(context, this@Godot, XRMode.REGULAR, false)
            mRenderView = renderView
            addView(renderView.view)
            editText.setView(renderView)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { host?.onGodotMainLoopStarted() }
    }
}
