/*
 * Derives accessibility collection info and collection item info from a node's semantics and hands
 * them to a SemanticsCollector. Explicit collectionInfo or collectionItemInfo values are copied
 * through. For selectable groups, the children that carry a selected property are treated as a
 * list. isHorizontallyStacked picks that list's axis from the gaps between the children's centres,
 * which decides whether they form one row or one column. An item's position is the number of such
 * siblings that come earlier by layout order.
 */
package semantics

import accessibility.SemanticsCollector
import geometry.Distance
import geometry.DistanceUtils
import nodes.SemanticsNode
import nodes.SemanticsProperties
import nodes.getOrNull
import kotlin.math.abs

// True when the summed horizontal gaps between neighbouring nodes exceed the summed vertical gaps.
fun isHorizontallyStacked(nodes: ArrayList<SemanticsNode>): Boolean {
    // Fewer than two nodes counts as horizontal. This also keeps reduce below off an empty list,
    // which would throw.
    if (nodes.size < 2) return true

    // Builds one packed gap per adjacent pair in list order, so n nodes give n - 1 gaps; the input
    // order, not sorted position, decides which nodes are compared.
    val distances = if (nodes.size == 0 || nodes.size == 1) emptyList<Distance>() else buildList {
        var current = nodes[0]
        val lastIdx = nodes.lastIndex
        for (i in 0 until lastIdx) {
            val next = nodes[i + 1]
            // Each gap holds the absolute x and y differences of the two centres, packed into one
            // value.
            add(Distance(
                DistanceUtils.pack(
                    abs(Distance.x(current.bounds().center) - Distance.x(next.bounds().center)),
                    abs(Distance.y(current.bounds().center) - Distance.y(next.bounds().center))
                )
            ))
            current = next
        }
    }

    // Example: centres (0,0), (10,2) and (20,3) give gaps (10,2) and (10,1), summing to x 20 and y
    // 3, so the nodes count as horizontal.
    val packedSum = distances.reduce { a, b -> Distance(Distance.plus(a.packedValue, b.packedValue)) }.packedValue
    // Unpacks the summed gaps back into separate x and y totals.
    val sumX = Distance.x(packedSum)
    val sumY = Distance.y(packedSum)

    // Equal sums count as not horizontal.
    return sumY < sumX
}

/**
 * A node is groupable when it has a selectableGroup property or, failing that, a collectionInfo
 * property.
 */
fun isGroupable(node: SemanticsNode): Boolean {
    val selectableGroup = node.config().getOrNull(SemanticsProperties.selectableGroup)
    if (selectableGroup == null) {
        val collectionInfo = node.config().getOrNull(SemanticsProperties.collectionInfo)
        return collectionInfo != null
    }
    return true
}

fun addCollectionInfo(collector: SemanticsCollector, node: SemanticsNode) {

    val collectionInfo = node.config().getOrNull(SemanticsProperties.collectionInfo)
    if (collectionInfo != null) {
        collector.setCollectionInfo(
            SemanticsCollector.CollectionInfo.create(collectionInfo.rowCount, collectionInfo.columnCount, 0)
        )
    } else {
        // Only children that carry the selected property, whatever its value, are counted, and
        // only when the node is a selectable group.
        val sameSemanticChildren = arrayListOf<SemanticsNode>()
        val selectableGroup = node.config().getOrNull(SemanticsProperties.selectableGroup)
        if (selectableGroup != null) {
            node.children().forEach {
                if (it.config().contains(SemanticsProperties.selected)) {
                    sameSemanticChildren.add(it)
                }
            }
        }
        if (sameSemanticChildren.isNotEmpty()) {
            val isHorizontal = isHorizontallyStacked(sameSemanticChildren)
            // Horizontal children form one row of N columns, otherwise N rows of one column. With no
            // such children nothing is set.
            collector.setCollectionInfo(
                SemanticsCollector.CollectionInfo.create(
                    if (isHorizontal) 1 else sameSemanticChildren.size,
                    if (isHorizontal) sameSemanticChildren.size else 1,
                    0
                )
            )
        }
    }
}

/**
 * Item info may be set twice, first from the node's explicit collectionItemInfo and then from its
 * position among the parent's selectable children.
 */
fun addCollectionItemInfo(collector: SemanticsCollector, node: SemanticsNode) {
    val collectionItemInfo = node.config().getOrNull(SemanticsProperties.collectionItemInfo)
    if (collectionItemInfo != null) {
        // The selected flag falls back to false when the property is missing; a present value is
        // cast to Boolean.
        collector.setCollectionItemInfo(
            SemanticsCollector.CollectionItemInfo.create(
                collectionItemInfo.rowIndex,
                collectionItemInfo.rowSpan,
                collectionItemInfo.columnIndex,
                collectionItemInfo.columnSpan,
                (node.config().props[SemanticsProperties.selected] ?: DefaultFalseSupplier()) as Boolean
            )
        )
    }
    val parent = node.parent()
    if (parent != null) {
        val selectableGroup = parent.config().getOrNull(SemanticsProperties.selectableGroup)
        if (selectableGroup != null) {
            val collectionInfo = parent.config().getOrNull(SemanticsProperties.collectionInfo)
            // A position is derived only when the parent has no collectionInfo, or has one with
            // non-negative row and column counts.
            if (collectionInfo == null || (collectionInfo.rowCount >= 0 && collectionInfo.columnCount >= 0)) {
                // Nodes without a selected property get no derived position.
                if (!node.config().contains(SemanticsProperties.selected)) {
                    return
                }
                val sameSemanticRows = arrayListOf<SemanticsNode>()
                var rowIndex = 0
                parent.children().forEach {
                    if (it.config().contains(SemanticsProperties.selected)) {
                        sameSemanticRows.add(it)
                        // rowIndex counts matching siblings with a smaller layout order. For
                        // example, orders 4, 1 and 7 with the node at 4 give rowIndex 1, because
                        // the node's own order is not smaller than itself.
                        if (it.layout.order < node.layout.order) {
                            rowIndex++
                        }
                    }
                }

                if (sameSemanticRows.isNotEmpty()) {
                    val isHorizontal = isHorizontallyStacked(sameSemanticRows)
                    // In horizontal lists the item sits in row 0 at column rowIndex, otherwise at row
                    // rowIndex, column 0.
                    collector.setCollectionItemInfo(
                        SemanticsCollector.CollectionItemInfo.create(
                            if (isHorizontal) 0 else rowIndex,
                            1,
                            if (isHorizontal) rowIndex else 0,
                            1,
                            (node.config().props[SemanticsProperties.selected] ?: FalseSupplier()) as Boolean
                        )
                    )
                }
            }
        }
    }

}
