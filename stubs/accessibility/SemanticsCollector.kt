// Stand-in for the accessibility node that Compose UI fills from semantics: it hands the
// collection info on to androidx.core's AccessibilityNodeInfoCompat.
package accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat

class SemanticsCollector(val info: AccessibilityNodeInfoCompat) {
    fun setCollectionInfo(collectionInfo: CollectionInfoCompat) = info.setCollectionInfo(collectionInfo)

    fun setCollectionItemInfo(itemInfo: CollectionItemInfoCompat) = info.setCollectionItemInfo(itemInfo)

    /**
     * Passes hierarchical as false, and CollectionItemInfo passes heading as false, where
     * androidx's obtain takes each as an argument.
     */
    object CollectionInfo {
        @JvmStatic
        fun create(rowCount: Int, columnCount: Int, selectionMode: Int): CollectionInfoCompat =
            CollectionInfoCompat.obtain(rowCount, columnCount, false, selectionMode)
    }

    object CollectionItemInfo {
        @JvmStatic
        fun create(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): CollectionItemInfoCompat =
            CollectionItemInfoCompat.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected)
    }
}
