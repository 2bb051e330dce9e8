/* Stand-in for the Godot engine's XR mode enum (4.0/4.1 shape). */
package org.godotengine.godot.xr

enum class XRMode { REGULAR }
