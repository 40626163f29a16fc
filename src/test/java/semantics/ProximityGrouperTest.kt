/*
 * Checks how isGroupable, addCollectionInfo and addCollectionItemInfo derive accessibility
 * collection info from where items sit inside a selectable group. Each item is a 10 by 10 box. A
 * group's row and column counts and each item's indices come from the items' positions. Each
 * result is read back from a fresh AccessibilityNodeInfoCompat held by a SemanticsCollector.
 */
package semantics

import accessibility.SemanticsCollector
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import nodes.SemanticsConfiguration
import nodes.SemanticsNode
import nodes.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProximityGrouperTest {
    private fun item(order: Int, x: Float, y: Float, selected: Boolean) =
        SemanticsNode(order, SemanticsNode.Bounds(x, y, x + 10, y + 10), SemanticsConfiguration(mapOf(SemanticsProperties.selected to selected)))

    /**
     * Wraps the items in a 60 by 60 node marked with selectableGroup.
     */
    private fun group(vararg items: SemanticsNode) =
        SemanticsNode(0, SemanticsNode.Bounds(0f, 0f, 60f, 60f), SemanticsConfiguration(mapOf(SemanticsProperties.selectableGroup to Unit)), items.toList())

    /**
     * Uses a fresh node for every check, so info from one call never carries into the next.
     */
    private fun collector() = SemanticsCollector(AccessibilityNodeInfoCompat.obtain())

    @Test
    fun groupAndItemsGetCollectionInfoFromTheirLayout() {
        // The items are not listed left to right; the one at x 40 is third from the left, so it
        // gets column 2.
        val row = listOf(item(2, 40f, 0f, true), item(0, 0f, 0f, false), item(1, 20f, 0f, false))
        val rowGroup = group(*row.toTypedArray())
        assertTrue(isGroupable(rowGroup))
        val groupInfo = collector().also { addCollectionInfo(it, rowGroup) }.info.collectionInfo
        // All three items share y 0, which gives one row of three columns.
        assertEquals(1 to 3, groupInfo.rowCount to groupInfo.columnCount)
        val itemInfo = collector().also { addCollectionItemInfo(it, row[0]) }.info.collectionItemInfo
        // The list is row index, column index, row span: the item at x 40 is in row 0, column 2,
        // and spans one row. Its selected flag shows up as isSelected.
        assertEquals(listOf(0, 2, 1), listOf(itemInfo.rowIndex, itemInfo.columnIndex, itemInfo.rowSpan))
        assertTrue(itemInfo.isSelected)

        val column = listOf(item(0, 0f, 0f, true), item(1, 0f, 20f, false))
        group(*column.toTypedArray()).let { columnGroup ->
            val info = collector().also { addCollectionInfo(it, columnGroup) }.info.collectionInfo
            // Two items on the same x, at y 0 and y 20, make two rows of one column.
            assertEquals(2 to 1, info.rowCount to info.columnCount)
        }
        val second = collector().also { addCollectionItemInfo(it, column[1]) }.info.collectionItemInfo
        assertEquals(1 to 0, second.rowIndex to second.columnIndex)

        // Info set on the nodes themselves is reported as it is.
        val explicit = SemanticsNode(
            0, SemanticsNode.Bounds(0f, 0f, 1f, 1f),
            SemanticsConfiguration(mapOf(SemanticsProperties.collectionInfo to CollectionInfo(4, 5), SemanticsProperties.collectionItemInfo to CollectionItemInfo(3, 1, 2, 1))),
        )
        // The explicit values come back even though this node has no children and only 1 by 1
        // bounds, so the layout is not consulted when they are set.
        val own = collector().also { addCollectionInfo(it, explicit); addCollectionItemInfo(it, explicit) }.info
        assertEquals(4 to 5, own.collectionInfo.rowCount to own.collectionInfo.columnCount)
        // CollectionItemInfo takes row index, row span, column index, column span, in that order,
        // so 3, 1, 2, 1 is read back through the same four getters.
        assertEquals(listOf(3, 1, 2, 1), own.collectionItemInfo.run { listOf(rowIndex, rowSpan, columnIndex, columnSpan) })
    }
}
