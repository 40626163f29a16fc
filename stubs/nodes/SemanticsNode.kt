// Stand-in for Compose UI's semantics tree as its callers here read it: each node's bounds, place
// order, properties, children and parent. The property keys are Compose's own.
package nodes

import androidx.compose.ui.semantics.SemanticsPropertyKey
import geometry.DistanceUtils

class SemanticsNode(
    order: Int,
    private val bounds: Bounds,
    private val config: SemanticsConfiguration,
    private val children: List<SemanticsNode> = emptyList(),
) {
    val layout = LayoutNode(order)
    private var parent: SemanticsNode? = null

    init {
        children.forEach { it.parent = this }
    }

    fun bounds() = bounds

    fun config() = config

    fun children() = children

    fun parent() = parent

    class LayoutNode(val order: Int)

    class Bounds(left: Float, top: Float, right: Float, bottom: Float) {
        /** The centre, packed as geometry.Distance reads it. */
        val center: Long = DistanceUtils.pack((left + right) / 2, (top + bottom) / 2)
    }
}

class SemanticsConfiguration(val props: Map<SemanticsPropertyKey<*>, Any?>) {
    operator fun contains(key: SemanticsPropertyKey<*>) = key in props
}

@Suppress("UNCHECKED_CAST")
fun <T> SemanticsConfiguration.getOrNull(key: SemanticsPropertyKey<T>): T? = props[key] as T?

object SemanticsProperties {
    val selectableGroup = androidx.compose.ui.semantics.SemanticsProperties.SelectableGroup
    val collectionInfo = androidx.compose.ui.semantics.SemanticsProperties.CollectionInfo
    val collectionItemInfo = androidx.compose.ui.semantics.SemanticsProperties.CollectionItemInfo
    val selected = androidx.compose.ui.semantics.SemanticsProperties.Selected
}
