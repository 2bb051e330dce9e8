/* Stand-in for the Godot engine's host interface (4.0/4.1 shape): the activity that holds the Godot fragment. */
package org.godotengine.godot

interface GodotHost {
    fun getCommandLine(): List<String> = emptyList()

    fun onGodotMainLoopStarted() {}
}
