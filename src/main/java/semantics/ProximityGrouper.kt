package semantics

import accessibility.SemanticsCollector
import geometry.Distance
import geometry.DistanceUtils
import nodes.SemanticsNode
import nodes.SemanticsProperties
import nodes.getOrNull
import kotlin.math.abs

// True when the summed horizontal gaps between neighbouring nodes exceed the summed vertical gaps.
fun isCompact(nodes: ArrayList<SemanticsNode>): Boolean {
    // Fewer than two nodes counts as compact. This also keeps reduce below off an empty list,
    // which would throw.
    if (nodes.size < 2) return true

    val distances = if (nodes.size == 0 || nodes.size == 1) emptyList<Distance>() else buildList {
        // Gaps are taken between list neighbours, so the result depends on the order the nodes
        // were added.
        var p0 = nodes[0]
        val lastIdx = nodes.lastIndex
        for (i in 0 until lastIdx) {
            val p1 = nodes[i + 1]
            add(Distance(
                DistanceUtils.pack(
                    abs(Distance.x(p0.bounds().center) - Distance.x(p1.bounds().center)),
                    abs(Distance.y(p0.bounds().center) - Distance.y(p1.bounds().center))
                )
            ))
            p0 = p1
        }
    }

    // Example: centres (0,0), (10,2) and (20,3) give gaps (10,2) and (10,1), summing to x 20 and y
    // 3, so the nodes count as compact.
    val packedAvgValue = distances.reduce { a, b -> Distance(Distance.plus(a.packedValue, b.packedValue)) }.packedValue
    val sumX = Distance.x(packedAvgValue)
    val sumY = Distance.y(packedAvgValue)

    // Equal sums count as not compact.
    return sumY < sumX
}

/**
 * A node is groupable when it has either a selectableGroup or a collectionInfo entry.
 */
fun isGroupable(p0: SemanticsNode): Boolean {
    val entryE = p0.config().getOrNull(SemanticsProperties.selectableGroup)
    if (entryE == null) {
        val entryF = p0.config().getOrNull(SemanticsProperties.collectionInfo)
        return entryF != null
    }
    return true
}

/**
 * An explicit collectionInfo wins. Otherwise a selectableGroup derives its shape from the children
 * that carry a selected property.
 */
fun addCollectionInfo(n: SemanticsCollector, p: SemanticsNode) {

    val p0 = p.config().getOrNull(SemanticsProperties.collectionInfo)
    if (p0 != null) {
        n.setCollectionInfo(
            SemanticsCollector.CollectionInfo.create(p0.rowCount, p0.columnCount, 0)
        )
    } else {
        val sameSemanticChildren = arrayListOf<SemanticsNode>()
        val entryE = p.config().getOrNull(SemanticsProperties.selectableGroup)
        if (entryE != null) {
            p.children().forEach {
                if (it.config().contains(SemanticsProperties.selected)) {
                    sameSemanticChildren.add(it)
                }
            }
        }
        if (sameSemanticChildren.isNotEmpty()) {
            val isCompactList = isCompact(sameSemanticChildren)
            // Compact children form one row of N columns, otherwise N rows of one column. With no
            // such children nothing is set.
            n.setCollectionInfo(
                SemanticsCollector.CollectionInfo.create(
                    if (isCompactList) 1 else sameSemanticChildren.size,
                    if (isCompactList) sameSemanticChildren.size else 1,
                    0
                )
            )
        }
    }
}

/**
 * Sets item info from an explicit entry, then from the node's position among its selectable
 * siblings.
 */
fun addCollectionItemInfo(n: SemanticsCollector, p: SemanticsNode) {
    val p0 = p.config().getOrNull(SemanticsProperties.collectionItemInfo)
    if (p0 != null) {
        // The cast throws if selected holds a non-Boolean value.
        n.setCollectionItemInfo(
            SemanticsCollector.CollectionItemInfo.create(
                p0.rowIndex,
                p0.rowSpan,
                p0.columnIndex,
                p0.columnSpan,
                (p.config().props[SemanticsProperties.selected] ?: DefaultFalseSupplier()) as Boolean
            )
        )
    }
    val parent = p.parent()
    if (parent != null) {
        val entryE = parent.config().getOrNull(SemanticsProperties.selectableGroup)
        if (entryE != null) {
            val entryF = parent.config().getOrNull(SemanticsProperties.collectionInfo)
            // A parent collectionInfo with a negative row or column count skips positional info.
            if (entryF == null || (entryF.rowCount >= 0 && entryF.columnCount >= 0)) {
                if (!p.config().contains(SemanticsProperties.selected)) {
                    return
                }
                val sameSemanticRows = arrayListOf<SemanticsNode>()
                var rowIndex = 0
                parent.children().forEach {
                    if (it.config().contains(SemanticsProperties.selected)) {
                        sameSemanticRows.add(it)
                        // The index is the number of selectable siblings with a lower layout
                        // order; two earlier ones give 2.
                        if (it.layout.order < p.layout.order) {
                            rowIndex++
                        }
                    }
                }

                if (sameSemanticRows.isNotEmpty()) {
                    val isCompactList = isCompact(sameSemanticRows)
                    // In compact lists the item sits in row 0 at column rowIndex, otherwise at row
                    // rowIndex, column 0.
                    n.setCollectionItemInfo(
                        SemanticsCollector.CollectionItemInfo.create(
                            if (isCompactList) 0 else rowIndex,
                            1,
                            if (isCompactList) rowIndex else 0,
                            1,
                            (p.config().props[SemanticsProperties.selected] ?: FalseSupplier()) as Boolean
                        )
                    )
                }
            }
        }
    }

}
