/* Stand-in for the Godot engine's render views (4.0/4.1 shape): plain surfaces, nothing is rendered. */
package org.godotengine.godot

import android.content.Context
import android.view.SurfaceView
import org.godotengine.godot.xr.XRMode

interface GodotRenderView {
    val view: SurfaceView
}

class GodotGLRenderView(context: Context, godot: Godot, xrMode: XRMode, useDebugOpengl: Boolean) :
    SurfaceView(context), GodotRenderView {
    override val view: SurfaceView get() = this
}

class GodotVulkanRenderView(context: Context, godot: Godot) : SurfaceView(context), GodotRenderView {
    override val view: SurfaceView get() = this
}
