/*
 * Stand-ins for renamed androidx Compose types as SocialLinkAndToolsScreen.kt names them: MutableFloatHolder
 * (MutableFloatState), BitmapImage (ImageBitmap) and ImagePainter (Painter). Each is the real type.
 */
package unnamed

typealias MutableFloatHolder = androidx.compose.runtime.MutableFloatState
typealias BitmapImage = androidx.compose.ui.graphics.ImageBitmap
typealias ImagePainter = androidx.compose.ui.graphics.painter.Painter
