/*
 * Replaces Godot's render view with the Vulkan or OpenGL one chosen on the command line, before
 * the surface is attached. After the superclass builds its view container, the text-input children
 * are hidden and the renderer choice is read from commandLine. Only when that choice differs from
 * the view Godot created is the old surface swapped in place, with mRenderView and every
 * GodotEditText pointed at the new view.
 */
package dev.allerix.utar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.allerix.utar.runtime.RendererSurfacePolicy
import dev.allerix.utar.runtime.SessionLog
import org.godotengine.godot.Godot
import org.godotengine.godot.GodotGLRenderView
import org.godotengine.godot.GodotRenderView
import org.godotengine.godot.GodotVulkanRenderView
import org.godotengine.godot.input.GodotEditText
import org.godotengine.godot.xr.XRMode

/**
 * Allows selecting the Godot renderer before Godot attaches its render view.
 */
internal class UtarGodot : Godot() {
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = super.onCreateView(inflater, group, bundle) ?: return null
        val container = view as? ViewGroup ?: return view

        for (index in 0 until container.childCount) {
            (container.getChildAt(index) as? GodotEditText)?.visibility = View.GONE
        }

        // A null answer from the policy leaves Godot's own renderer choice untouched.
        val useVulkan = RendererSurfacePolicy.INSTANCE.usesVulkan(commandLine.toList()) ?: return container

        val currentView = mRenderView
        if (currentView == null || (currentView is GodotVulkanRenderView) == useVulkan) return container

        // Replace the initial surface with the selected renderer at the same position in the container.
        val oldSurface = currentView.view
        // Reusing the old index and layout params keeps the new surface at the same stacking
        // position and size as the one it replaces.
        val surfaceIndex = container.indexOfChild(oldSurface)
        if (surfaceIndex < 0) {
            SessionLog.e("Render view: could not locate the initial surface in Godot's container")
            return container
        }

        val selectedView = createRenderView(useVulkan)
        container.removeView(oldSurface)
        mRenderView = selectedView
        // setSizeFromLayout makes the surface buffer follow the view's laid-out size rather than a
        // fixed size.
        selectedView.view.holder.setSizeFromLayout()
        container.addView(selectedView.view, surfaceIndex, oldSurface.layoutParams)
        for (index in 0 until container.childCount) {
            (container.getChildAt(index) as? GodotEditText)?.setView(selectedView)
        }

        SessionLog.i(
            "Render view: ${selectedView.view.javaClass.simpleName} selected " +
                "from the command line before surface attachment"
        )

        return container
    }

    private fun createRenderView(useVulkan: Boolean): GodotRenderView =
        if (useVulkan) {
            GodotVulkanRenderView(requireContext(), this)
        } else {
            GodotGLRenderView(requireContext(), this, XRMode.REGULAR, /* useDebugOpengl = */ false)
        }
}
