/*
 * A plain mutable holder that MenuSettings.barConfig and moreConfig fill and that the bar and
 * sheet read; it does no work of its own. Its colours are split between single ColorSpec values
 * and whole ColorsGradient values, matching how MenuSettings fills each field.
 */
package bottommenu

import gradient.ColorsGradient
import gradient.ColorSpec

/**
 * The bottom bar's or the "More" sheet's items and look, from the settings' bottom menu. The sheet
 * reads every colour; the bar reads its items, textColor and highlightColor.
 */
class BottomMenuConfig {
    var items: MutableList<BottomMenuItem> = mutableListOf()
    /**
     * Icons and labels default to shown, and moreConfig keeps these defaults when the settings
     * have no "More" section.
     */
    var showIcon = true
    var showLabel = true
    /** The sheet shows a grid of layoutType columns, else a list. */
    var showAsGrid: Boolean? = null
    /**
     * The column count, taken from column_count; null until moreConfig sets it.
     */
    var layoutType: Int? = null
    /**
     * Null until moreConfig sets it; moreConfig maps any unknown shape to CIRCLE.
     */
    var tileShape: TileShape? = null

    var moreViewBackgroundColor: ColorSpec? = null
    var sheetBackgroundColor: ColorsGradient? = null
    var rippleTextColor: ColorsGradient? = null
    var iconBackgroundColor: ColorsGradient? = null
    var rippleColor: ColorSpec? = null
    var highlightColor: ColorSpec? = null
    var highlightBackgroundColor: ColorSpec? = null
    var itemBackgroundColor: ColorSpec? = null
    var textColor: ColorSpec? = null
    var iconTintColor: ColorSpec? = null

    /** The grid tiles' shape. */
    enum class TileShape { CIRCLE, RECTANGLE, SQUARE }
}
