/*
 * Builds two composable screens' parts: a social-link row that shows an icon and a label, and the
 * tools screen that hands its state to a shared page layout. For the icon, the resource id is
 * first resolved to a TypedValue, which is cached per id under a lock. If the resolved file path
 * ends in ".xml", the vector XML is parsed into an image vector through a group-stacking builder
 * and cached weakly per theme and id. Otherwise the drawable's bitmap is remembered in the
 * composition. ToolsScreen computes change bits for its arguments, remembers preferences and an
 * opacity state, passes them into a page lambda, and registers a restart block that calls it
 * again.
 */
package dev.allerix.utar.ui

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalImageVectorCache
import androidx.compose.ui.platform.LocalResourceIdCache
import androidx.compose.ui.platform.LocalResources
import dev.allerix.utar.runtime.RunnerPrefs
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import unnamed.AndroidBitmap
import unnamed.ArgumentChecks
import unnamed.BitmapImage
import unnamed.BitmapImagePainter
import unnamed.CachedVector
import unnamed.ColorDefaults
import unnamed.ColorStateListLoader
import unnamed.ComposableFunction3
import unnamed.ComposableLambdas
import unnamed.ComposerEmpty
import unnamed.CoreUtils
import unnamed.EmptyLists
import unnamed.ErrorMessages
import unnamed.FillBrush
import unnamed.FillSpec
import unnamed.GroupBuilder
import unnamed.HeroCardStyle
import unnamed.IconDrawing
import unnamed.ImagePainter
import unnamed.ModifierCompanion
import unnamed.MutableFloatHolder
import unnamed.PaddingModifiers
import unnamed.PageScope
import unnamed.PathDataParser
import unnamed.ResourceLoadException
import unnamed.ResourcesCacheHolder
import unnamed.RowReceiver
import unnamed.ScreenState
import unnamed.ShaderFill
import unnamed.SolidFill
import unnamed.StateFactories
import unnamed.StringMatching
import unnamed.TextComposable
import unnamed.TextUtils
import unnamed.ThemeResourceKey
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UiModifier
import unnamed.UnitValue
import unnamed.VectorAttrs
import unnamed.VectorCache
import unnamed.VectorDefaults
import unnamed.VectorGroupNode
import unnamed.VectorImageBuilder
import unnamed.VectorPainters
import unnamed.VectorParser
import unnamed.VectorPathElement
import unnamed.XmlAttrs
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Objects

// Row content of a social link: the icon (vector XML or bitmap resource) followed by its label.
private fun socialLinkContent(iconRes: Int, label: String, scope: RowReceiver, composer: UiComposer, changed: Int): UnitValue? {
    // shouldRun is false only when the masked value equals 16. For example, changed = 16 gives
    // false, while changed = 17 gives 17 and 0 gives 0, so both of those run.
    val shouldRun = (changed and 0x11) != 16
    val applyFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(applyFlag, shouldRun)) {
        val context = composerImpl.consume(LocalContext) as Context
        val resources = composerImpl.consume(LocalResources) as Resources
        val resourceIdCache = composerImpl.consume(LocalResourceIdCache) as ResourcesCacheHolder
        // The lock covers both the lookup and the insert, so finding the slot and writing the key
        // and value arrays happen as one step on the shared cache.
        val value: TypedValue = synchronized(resourceIdCache) {
            var cached = resourceIdCache.cache.get(iconRes) as TypedValue?
            if (cached == null) {
                cached = TypedValue()
                // Passing true follows resource references to the final value, so value.string
                // holds the file path that decides between the vector branch and the bitmap branch
                // below.
                resources.getValue(iconRes, cached, true)
                val map = resourceIdCache.cache
                // The key and the value are written at the same index from findInsertIndex, so the
                // two arrays stay paired.
                val index = map.findInsertIndex(iconRes)
                val values = map.values
                val previous = values[index]
                map.keys[index] = iconRes
                values[index] = cached
            }
            cached
        }
        // Only a non-null path ending in ".xml" takes the vector branch. A null string or a path
        // like "icon.png" goes to the bitmap branch.
        val string: CharSequence? = value.string
        val painter: ImagePainter
        if (string != null && StringMatching.endsWith(string, ".xml")) {
            // Each branch has its own replace-group key, so remembered state from one kind of icon
            // is not reused when the other branch runs.
            composerImpl.startReplaceGroup(-1771798434)
            val theme: Resources.Theme? = context.theme
            val changingConfigurations = value.changingConfigurations
            val vectorCache = composerImpl.consume(LocalImageVectorCache) as VectorCache
            // The key pairs the theme with the resource id, so the same icon under a different
            // theme is parsed again rather than reused.
            val key = ThemeResourceKey(theme, iconRes)
            // Entries are held through WeakReference. An entry whose CachedVector has been
            // collected reads as null and leads to a fresh parse, exactly like a missing entry.
            val reference: Reference<*>? = vectorCache.map.get(key) as WeakReference<*>?
            var cached: CachedVector?
            if (reference != null) {
                cached = reference.get() as CachedVector?
            } else {
                cached = null
            }
            if (cached == null) {
                // Events before the first start tag are skipped. If the document ends before any
                // start tag, an XmlPullParserException is thrown.
                val xml: XmlPullParser = resources.getXml(iconRes)
                var next = xml.next()
                while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT) {
                    next = xml.next()
                }
                if (next != XmlPullParser.START_TAG) {
                    throw XmlPullParserException("No start tag found")
                }
                // The root element must be named "vector". Any other root element goes to
                // illegalArgument.
                if (!CoreUtils.areEqual(xml.name, "vector")) {
                    ArgumentChecks.illegalArgument("Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP")
                    return null
                }
                // The attribute set is a view over the same parser. Every attribute read below
                // therefore refers to whichever element the parser is on at that moment.
                val set: AttributeSet = Xml.asAttributeSet(xml)
                val vectorParser = VectorParser()
                // vectorParser shares this XML parser and gets a path parser with a 64-float node
                // buffer. config starts at 0 and collects changing-configuration bits through
                // every updateConfig call below.
                vectorParser.xmlParser = xml
                vectorParser.config = 0
                val pathParser = PathDataParser()
                pathParser.nodeData = FloatArray(64)
                vectorParser.pathParser = pathParser
                val vectorAttrs = VectorAttrs.vectorAttrs
                // Without a theme, attributes come from the resources alone. With a theme,
                // obtainStyledAttributes can also resolve theme attribute references.
                val array: TypedArray = if (theme == null) resources.obtainAttributes(set, vectorAttrs)
                        else theme.obtainStyledAttributes(set, vectorAttrs, 0, 0)
                vectorParser.updateConfig(array.changingConfigurations)
                // autoMirrored is read from the array only when the tag literally carries the
                // attribute in the Android namespace. Otherwise it is false.
                val autoMirrored = if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "autoMirrored")
                        != null) array.getBoolean(5, false) else false
                vectorParser.updateConfig(array.changingConfigurations)
                val viewportWidth = vectorParser.getNamedFloat(array, "viewportWidth", 7, 0.0f)
                val viewportHeight = vectorParser.getNamedFloat(array, "viewportHeight", 8, 0.0f)
                // Both viewport sizes must be positive. Because the default is 0, a missing
                // viewportWidth or viewportHeight fails here, with the array's position
                // description prefixed to the message.
                if (viewportWidth <= 0.0f) {
                    val message = TextUtils.concat(array.positionDescription,
                            "<VectorGraphic> tag requires viewportWidth > 0")
                    throw XmlPullParserException(message)
                }
                if (viewportHeight <= 0.0f) {
                    val message = TextUtils.concat(array.positionDescription,
                            "<VectorGraphic> tag requires viewportHeight > 0")
                    throw XmlPullParserException(message)
                }
                // Width and height are read as pixel dimensions, defaulting to 0, and are
                // converted to dp further down.
                val widthPx = array.getDimension(3, 0.0f)
                vectorParser.updateConfig(array.changingConfigurations)
                val heightPx = array.getDimension(2, 0.0f)
                vectorParser.updateConfig(array.changingConfigurations)
                val tintColor: Long
                // Tint resolves as follows. An absent tint gives UNSPECIFIED, and so does an
                // unresolved theme attribute. A direct color int becomes a single-color list. Any
                // other value is inflated as a color state list, and if inflation fails the error
                // is logged and the icon is treated as untinted.
                if (array.hasValue(1)) {
                    val tintValue = TypedValue()
                    array.getValue(1, tintValue)
                    if (tintValue.type == TypedValue.TYPE_ATTRIBUTE) {
                        tintColor = ColorDefaults.UNSPECIFIED
                    } else {
                        val list: ColorStateList?
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "tint") != null) {
                            val resolvedTint = TypedValue()
                            array.getValue(1, resolvedTint)
                            val type = resolvedTint.type
                            if (type == TypedValue.TYPE_ATTRIBUTE) {
                                val message = "Failed to resolve attribute at index 1: $resolvedTint"
                                throw UnsupportedOperationException(message)
                            }
                            // For types within the color-int range, data already holds the color,
                            // so no resource inflation is needed.
                            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                                list = ColorStateList.valueOf(resolvedTint.data)
                            } else {
                                val arrayResources = array.resources
                                val resourceId = array.getResourceId(1, 0)
                                val typedValues = ColorStateListLoader.typedValues
                                list = try {
                                    ColorStateListLoader.inflate(arrayResources, arrayResources.getXml(resourceId), theme)
                                } catch (e: Exception) {
                                    Log.e("CSLCompat", "Failed to inflate ColorStateList.", e)
                                    null
                                }
                            }
                        } else {
                            list = null
                        }
                        vectorParser.updateConfig(array.changingConfigurations)
                        // Only the list's default color is kept. A selector therefore contributes
                        // just its default state's color.
                        tintColor = if (list != null) CoreUtils.colorOf(list.defaultColor) else ColorDefaults.UNSPECIFIED
                    }
                } else {
                    tintColor = ColorDefaults.UNSPECIFIED
                }
                // A missing tintMode yields -1, which is not listed in the mapping below and so
                // falls to 5.
                val tintModeAttr = array.getInt(6, -1)
                vectorParser.updateConfig(array.changingConfigurations)
                // Maps the android:tintMode value to the blend mode used by the builder.
                val tintMode = when (tintModeAttr) {
                    3 -> 3
                    9 -> 9
                    // For example, tintMode 14 yields 13 and 16 yields 12, while 3 and 9 pass
                    // through unchanged.
                    14 -> 13
                    15 -> 14
                    16 -> 12
                    else -> 5
                }
                // Dividing by density converts px to dp. For example, 48 px at density 2.0 gives a
                // default width of 24.
                val defaultWidth = widthPx / resources.displayMetrics.density
                val defaultHeight = heightPx / resources.displayMetrics.density
                // The array is recycled only after its last read, so every root attribute must be
                // read above this point.
                array.recycle()
                val builder = VectorImageBuilder(null, defaultWidth, defaultHeight, viewportWidth, viewportHeight,
                        tintColor, tintMode, autoMirrored, 1)
                // Number of groups opened since the last group was pushed on the parser's stack.
                var groupDepth = 0
                // The loop runs until END_DOCUMENT. An END_TAG stops it only when the parser's
                // depth has dropped below 1.
                while (xml.eventType != XmlPullParser.END_DOCUMENT
                        && (xml.depth >= 1 || xml.eventType != XmlPullParser.END_TAG)) {
                    // pathData is reset to the empty list on every pass. A clip-path or path
                    // element without data keeps the empty list, and so does every group element.
                    var pathData: List<*> = EmptyLists.EMPTY_PATH
                    val parser = vectorParser.xmlParser as XmlPullParser
                    val currentPathParser = vectorParser.pathParser as PathDataParser
                    val eventType = parser.eventType
                    // Among non-start events, only a group's end tag does work. Other end tags,
                    // text and whitespace fall through to xml.next().
                    if (eventType != XmlPullParser.START_TAG) {
                        if (eventType == XmlPullParser.END_TAG && "group" == parser.name) {
                            // The group's own end tag adds one to the count of clip-path groups
                            // opened inside it, and then all of them are popped. For example, a
                            // group holding one clip-path reaches here with 1, becomes 2, and pops
                            // the clip group and then the group itself.
                            groupDepth++
                            for (k in 0 until groupDepth) {
                                val nodes = builder.nodes
                                if (builder.isConsumed) {
                                    ErrorMessages.illegalState("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                // Each popped builder is frozen into a VectorGroupNode and
                                // appended to the new top's children, so the node nesting follows
                                // the document nesting.
                                val popped = nodes.removeAt(nodes.size - 1) as GroupBuilder
                                val children = (nodes[nodes.size - 1] as GroupBuilder).children
                                val groupName = popped.name
                                val rotation = popped.rotation
                                val pivotX = popped.pivotX
                                val pivotY = popped.pivotY
                                val scaleX = popped.scaleX
                                val scaleY = popped.scaleY
                                val translationX = popped.translationX
                                val translationY = popped.translationY
                                val clipPathData = popped.clipPathData
                                val groupChildren = popped.children
                                children.add(VectorGroupNode(groupName, rotation, pivotX, pivotY, scaleX, scaleY,
                                        translationX, translationY, clipPathData, groupChildren))
                            }
                            // This restores the clip-path count that was saved when the closing
                            // group was opened. A missing or empty stack gives 0.
                            val stack = vectorParser.groupStack as IntArray?
                            if (stack != null) {
                                var size = vectorParser.stackSize
                                if (size != 0) {
                                    size--
                                    vectorParser.stackSize = size
                                    groupDepth = stack[size]
                                } else {
                                    groupDepth = 0
                                }
                            } else {
                                groupDepth = 0
                            }
                        }
                    } else {
                        when (parser.name) {
                            "clip-path" -> {
                                val clipPathAttrs = VectorAttrs.clipPathAttrs
                                val attrArray: TypedArray
                                if (theme == null) {
                                    attrArray = resources.obtainAttributes(set, clipPathAttrs)
                                } else {
                                    attrArray = theme.obtainStyledAttributes(set, clipPathAttrs, 0, 0)
                                }
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                val nameAttr = attrArray.getString(0)
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                // A missing name becomes an empty string. The same rule is applied
                                // to paths and groups below.
                                val clipName = nameAttr ?: ""
                                val clipPathString = attrArray.getString(1)
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                if (clipPathString == null) {
                                    val defaultFillType = VectorDefaults.DEFAULT_FILL_TYPE
                                } else {
                                    pathData = PathDataParser.parse(currentPathParser, clipPathString)
                                }
                                attrArray.recycle()
                                if (builder.isConsumed) {
                                    ErrorMessages.illegalState("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                val group = GroupBuilder(clipName, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, pathData, 512)
                                builder.nodes.add(group)
                                groupDepth++
                            }
                            "path" -> {
                                val pathAttrs = VectorAttrs.pathAttrs
                                val attrArray: TypedArray
                                if (theme == null) {
                                    attrArray = resources.obtainAttributes(set, pathAttrs)
                                } else {
                                    attrArray = theme.obtainStyledAttributes(set, pathAttrs, 0, 0)
                                }
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                // A path element must literally carry pathData in the Android
                                // namespace. Otherwise illegalArgument is reached before any other
                                // path attribute is read.
                                if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                                        "pathData") == null) {
                                    ArgumentChecks.illegalArgument("No path data available")
                                    return null
                                }
                                val nameAttr = attrArray.getString(0)
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                val pathName = nameAttr ?: ""
                                val pathString = attrArray.getString(2)
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                if (pathString == null) {
                                    val defaultFillType = VectorDefaults.DEFAULT_FILL_TYPE
                                } else {
                                    pathData = PathDataParser.parse(currentPathParser, pathString)
                                }
                                // The fill is read as a complex color that may hold either a
                                // shader or a plain color int. This is turned into a brush further
                                // down.
                                val fillColor: FillSpec = vectorParser.getNamedComplexColor(attrArray, theme, "fillColor", 1)
                                val fillAlpha = vectorParser.getNamedFloat(attrArray, "fillAlpha", 12, 1.0f)
                                val lineCapAttr: Int
                                // The line cap is read only when the attribute is present. Values
                                // 1 and 2 are kept, and anything else, including -1 for absent,
                                // maps to 0. The line join follows the same rule.
                                if (!XmlAttrs.hasAttribute(vectorParser.xmlParser as XmlPullParser, "strokeLineCap")) {
                                    lineCapAttr = -1
                                } else {
                                    lineCapAttr = attrArray.getInt(8, -1)
                                }
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                val lineCap = when (lineCapAttr) {
                                    1 -> 1
                                    2 -> 2
                                    else -> 0
                                }
                                val lineJoinAttr: Int
                                if (!XmlAttrs.hasAttribute(vectorParser.xmlParser as XmlPullParser, "strokeLineJoin")) {
                                    lineJoinAttr = -1
                                } else {
                                    lineJoinAttr = attrArray.getInt(9, -1)
                                }
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                val lineJoin = when (lineJoinAttr) {
                                    1 -> 1
                                    2 -> 2
                                    else -> 0
                                }
                                // The defaults are a miter limit of 4, stroke width 1, both alphas
                                // 1, trim end 1, and trim start and offset 0, so an unstyled path
                                // is drawn whole.
                                val miterLimit = vectorParser.getNamedFloat(attrArray, "strokeMiterLimit", 10, 4.0f)
                                val strokeColor: FillSpec = vectorParser.getNamedComplexColor(attrArray, theme, "strokeColor", 3)
                                val strokeAlpha = vectorParser.getNamedFloat(attrArray, "strokeAlpha", 11, 1.0f)
                                val strokeWidth = vectorParser.getNamedFloat(attrArray, "strokeWidth", 4, 1.0f)
                                val trimPathEnd = vectorParser.getNamedFloat(attrArray, "trimPathEnd", 6, 1.0f)
                                val trimPathOffset = vectorParser.getNamedFloat(attrArray, "trimPathOffset", 7, 0.0f)
                                val trimPathStart = vectorParser.getNamedFloat(attrArray, "trimPathStart", 5, 0.0f)
                                // fillType is read only when the attribute is present and is
                                // otherwise 0. Further down, any nonzero value becomes path fill
                                // type 1.
                                val fillTypeAttr = if (!XmlAttrs.hasAttribute(vectorParser.xmlParser as XmlPullParser, "fillType")) 0
                                        else attrArray.getInt(13, 0)
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                attrArray.recycle()
                                val fillShader = fillColor.shader as Shader?
                                val fillColorInt = fillColor.color
                                val fillBrush: FillBrush?
                                if (fillShader != null || fillColorInt != 0) {
                                    if (fillShader != null) {
                                        fillBrush = ShaderFill(fillShader)
                                    } else {
                                        fillBrush = SolidFill(CoreUtils.colorOf(fillColorInt))
                                    }
                                } else {
                                    fillBrush = null
                                }
                                val strokeShader = strokeColor.shader as Shader?
                                val strokeColorInt = strokeColor.color
                                val strokeBrush: FillBrush? = if (strokeShader != null || strokeColorInt != 0)
                                        (if (strokeShader != null) ShaderFill(strokeShader) else SolidFill(CoreUtils.colorOf(strokeColorInt))) else null
                                val pathFillType = if (fillTypeAttr == 0) 0 else 1
                                if (builder.isConsumed) {
                                    ErrorMessages.illegalState("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                // The path is appended to the children of the top builder, which
                                // is the innermost open group or clip-path group.
                                val nodes = builder.nodes
                                (nodes[nodes.size - 1] as GroupBuilder).children
                                        .add(VectorPathElement(pathName, pathData, pathFillType, fillBrush, fillAlpha,
                                        strokeBrush, strokeAlpha, strokeWidth, lineCap, lineJoin, miterLimit,
                                        trimPathStart, trimPathEnd, trimPathOffset))
                            }
                            "group" -> {
                                val groupAttrs = VectorAttrs.groupAttrs
                                val attrArray: TypedArray
                                if (theme == null) {
                                    attrArray = resources.obtainAttributes(set, groupAttrs)
                                } else {
                                    attrArray = theme.obtainStyledAttributes(set, groupAttrs, 0, 0)
                                }
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                // Rotation, scales and translations are read by attribute name
                                // with their defaults (0, 1, 1, 0, 0). Pivots are read straight by
                                // index, defaulting to 0.
                                val rotation = vectorParser.getNamedFloat(attrArray, "rotation", 5, 0.0f)
                                val pivotX = attrArray.getFloat(1, 0.0f)
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                val pivotY = attrArray.getFloat(2, 0.0f)
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                val scaleX = vectorParser.getNamedFloat(attrArray, "scaleX", 3, 1.0f)
                                val scaleY = vectorParser.getNamedFloat(attrArray, "scaleY", 4, 1.0f)
                                val translateX = vectorParser.getNamedFloat(attrArray, "translateX", 6, 0.0f)
                                val translateY = vectorParser.getNamedFloat(attrArray, "translateY", 7, 0.0f)
                                val nameAttr = attrArray.getString(0)
                                vectorParser.updateConfig(attrArray.changingConfigurations)
                                val groupName = nameAttr ?: ""
                                attrArray.recycle()
                                val defaultFillType = VectorDefaults.DEFAULT_FILL_TYPE
                                if (builder.isConsumed) {
                                    ErrorMessages.illegalState("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                val group = GroupBuilder(groupName, rotation, pivotX, pivotY, scaleX, scaleY,
                                        translateX, translateY, pathData, 512)
                                builder.nodes.add(group)
                                // The current clip-path count is saved on an int stack and then
                                // reset to 0, so clip-paths inside this group are counted from
                                // zero. The stack starts at 4 slots and doubles when full, for
                                // example from 4 to 8 to 16.
                                var stack = vectorParser.groupStack as IntArray?
                                if (stack == null) {
                                    stack = IntArray(4)
                                    vectorParser.groupStack = stack
                                } else if (vectorParser.stackSize >= stack.size) {
                                    stack = Arrays.copyOf(stack, stack.size * 2)
                                    vectorParser.groupStack = stack
                                }
                                stack!![vectorParser.stackSize++] = groupDepth
                                groupDepth = 0
                            }
                        }
                    }
                    // Advancing xml also moves the attribute set and vectorParser.xmlParser,
                    // because all three share one parser object.
                    xml.next()
                }
                // The cached configuration combines the resource's own changing configurations
                // with every bit that updateConfig collected during parsing.
                val config = changingConfigurations or vectorParser.config
                val image = builder.build()
                cached = CachedVector(image, config)
                // Only a weak reference is stored, so the parsed vector stays cached only while
                // something else still holds the CachedVector.
                vectorCache.map.put(key, WeakReference(cached))
            }
            // The painter is remembered in this replace group and built from the cached or freshly
            // built image vector.
            painter = VectorPainters.rememberPainter(cached.imageVector, composerImpl)
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(-1771643000)
            val theme: Resources.Theme? = context.theme
            // The bitmap is reloaded when the path string, the resource id or the theme changes,
            // or when nothing has been remembered yet.
            val stringChanged = composerImpl.changed(string) or composerImpl.changedInt(iconRes)
            val inputsChanged = composerImpl.changed(theme) or stringChanged
            var remembered = composerImpl.rememberedValue()
            if (inputsChanged || remembered === ComposerEmpty.EMPTY) {
                try {
                    val drawable: Drawable = resources.getDrawable(iconRes, null)
                    // This cast expects a BitmapDrawable. Any exception here, including a failed
                    // cast, is rethrown as ResourceLoadException naming the resolved path.
                    val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
                    remembered = AndroidBitmap(bitmap)
                } catch (e: Exception) {
                    val message = "Error attempting to load resource: $string"
                    throw ResourceLoadException(message, e)
                }
                composerImpl.updateRememberedValue(remembered)
            }
            val image = remembered as BitmapImage
            // For example, a 100×50 bitmap packs to (100 shl 32) or 50, which is
            // 0x0000006400000032.
            val width = (image as AndroidBitmap).bitmap.width
            // Packs width (high 32 bits) and height (low 32 bits) into one size value.
            val size = (image.bitmap.height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
            painter = BitmapImagePainter(image, size)
            composerImpl.end(false)
        }
        // The icon is drawn without a content description, followed in the same row by the label.
        IconDrawing.icon(painter, null, null, 0L, composerImpl, 56, 12)
        // The label gets a 10 start padding, which separates it from the icon.
        TextComposable.text(label, PaddingModifiers.paddingDefault(ModifierCompanion.INSTANCE, 10.0f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                composerImpl, 48, 0, 262140)
    } else {
        // Skipping jumps past the whole group, so neither the icon nor the label is re-emitted on
        // this pass.
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

/**
 * Setting bit 0 of changed before updateChangedFlags makes the re-invoked SocialLink run its body
 * instead of skipping.
 */
private fun socialLinkRestart(label: String, link: String, iconRes: Int, changed: Int, composer: UiComposer, ignored: Int): UnitValue {
    SocialLink(label, link, iconRes, composer, StateFactories.updateChangedFlags(changed or 1))
    return UnitValue.INSTANCE
}

/**
 * All arguments, including the composer and the change bits, are passed to heroCardContent in the
 * same order.
 */
fun heroCardContentRef(image: BitmapImage, style: HeroCardStyle, primaryFlag: Boolean, onPrimary: ScreenState,
        secondaryFlag: Boolean, onSecondary: ScreenState, tertiaryFlag: Boolean, title: String, composer: UiComposer,
        changed: Int): UnitValue {
    return heroCardContent(image, style, primaryFlag, onPrimary, secondaryFlag, onSecondary, tertiaryFlag, title, composer, changed)
}

/**
 * Each argument gets a 3-bit slot in dirty, starting at bit 1. A slot the caller left at zero is
 * compared here, giving 4 shl shift when the value changed and 2 shl shift when it did not. Bit
 * 0x20 of i2 marks the modifier as defaulted, which fills its slot with 0x30000 and later
 * substitutes ModifierCompanion.INSTANCE.
 */
fun ToolsScreen(i: Int, s: String, w: ScreenState, w1: ScreenState, w2: ScreenState, xi: UiModifier?, ij1: UiComposer, i1: Int, i2: Int) {
    var dirty = i1
    val composer = ij1 as UiComposerImpl
    composer.startRestartGroup(-2104634765)
    // For example, with i1 = 0, a changed i gives dirty = 4 and an unchanged i gives 2.
    if ((i1 and 6) == 0) {
        dirty = (if (composer.changedInt(i)) 4 else 2) or i1
    }
    if ((i1 and 0x30) == 0) {
        dirty = dirty or if (composer.changed(s)) 32 else 16
    }
    if ((i1 and 0x180) == 0) {
        dirty = dirty or if (composer.changedInstance(w)) 256 else 128
    }
    if ((i1 and 0xc00) == 0) {
        dirty = dirty or if (composer.changedInstance(w1)) 2048 else 1024
    }
    if ((i1 and 0x6000) == 0) {
        dirty = dirty or if (composer.changedInstance(w2)) 16384 else 8192
    }
    val defaultModifier = i2 and 0x20
    var modifier: UiModifier?
    if (defaultModifier != 0) {
        dirty = dirty or 0x30000
        modifier = xi
    } else if ((0x30000 and i1) == 0) {
        modifier = xi
        dirty = dirty or if (composer.changed(xi)) 131072 else 65536
    } else {
        modifier = xi
    }
    // The body is skipped only when the masked bits equal 74898. That happens when bit 0 is clear
    // and all six slots have their "unchanged" bit set, for example when every slot holds 2 shl
    // shift.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        if (defaultModifier != 0) {
            modifier = ModifierCompanion.INSTANCE
        }
        val context = composer.consume(LocalContext) as Context
        // RunnerPrefs is rebuilt whenever the context changes, and it is always constructed from
        // the application context rather than the composable's own context.
        val contextChanged = composer.changed(context)
        var remembered = composer.rememberedValue()
        val empty = ComposerEmpty.EMPTY
        if (contextChanged || remembered === empty) {
            remembered = RunnerPrefs(Objects.requireNonNull(context.applicationContext))
            composer.updateRememberedValue(remembered)
        }
        val prefs = remembered as RunnerPrefs
        // The opacity state is created once, seeded from prefs.overlayOpacity. It is not reseeded
        // when prefs is rebuilt.
        var rememberedOpacity = composer.rememberedValue()
        if (rememberedOpacity === empty) {
            rememberedOpacity = StateFactories.mutableFloatState(prefs.overlayOpacity)
            composer.updateRememberedValue(rememberedOpacity)
        }
        val opacity = rememberedOpacity as MutableFloatHolder
        // The modifier slot is shifted down for ScreenPage. For example, a changed modifier sets
        // 0x20000, which shr 15 gives 4, and 0x34 after the mask and the or.
        ScreenPage(modifier,
                ComposableLambdas.rememberLambda(1303630938,
                ComposableFunction3 { scope, content, changed -> toolsScreenContent(i, s, w1, w2, prefs, opacity, w, scope as PageScope,
                content as UiComposer, changed as Int) }, composer), composer, ((dirty shr 15) and 0xe) or 0x30, 0)
    } else {
        composer.skipToGroupEnd()
    }
    // The restart block calls ToolsScreen again with the original i1 and i2 and the modifier as
    // resolved in this pass.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        val finalModifier = modifier
        restartScope.block = { content, changed -> toolsScreenRestart(i, s, w, w1, w2, finalModifier, i1, i2, content as UiComposer, changed as Int) }
    }
}

/**
 * The state's value is read through Number, so any numeric boxed value is converted to a Float.
 */
private fun toolsScreenOpacity(state: MutableFloatHolder): Float {
    return (state.value as Number).toFloat()
}

/**
 * Writing value replaces the state's float, which the opacity state passed into the tools content
 * also reads.
 */
private fun setToolsScreenOpacity(state: MutableFloatHolder, f: Float) {
    state.value = f
}
