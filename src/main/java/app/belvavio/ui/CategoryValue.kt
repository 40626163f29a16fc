/*
 * Holds the mutable settings a category view is drawn from: uiType picks the list or the grid, and
 * the other fields carry image ratio and shape, column count, text placement and colors. Because
 * this is a data class, equals, hashCode and copy cover only the constructor properties, so
 * issubcat is left out of them.
 */
package app.belvavio.ui

import gradient.ColorsGradient
import gradient.ColorSpec

data class CategoryValue(
    var uiType : kotlin.Int = 0,
    var isInverted : kotlin.Boolean = false,
    var hasBackground : kotlin.Boolean = false,
    var isTextInSide : kotlin.Boolean = false,
    var imageRatio: kotlin.String? = null,
    var imageShape: kotlin.String? = null,
    var colCount : kotlin.Int? = 0,
    var uiLayout : kotlin.Int? = 0,
    var backgroundColor: ColorsGradient? = null,
    var imageOverlayColor: ColorsGradient? = null,
    var tileBackColor: ColorsGradient? = null,
    var textColor: ColorSpec? = null,
    var showImage: kotlin.Boolean = true


) {
    /** Whether a category with children opens them (layout-5 of the list layouts). */
    var issubcat: kotlin.Boolean = false

    override fun toString(): kotlin.String {
        // The text is labelled AMSCategoryValue and leaves out issubcat, so a logged value shows
        // neither that flag nor this class's own name.
        return "AMSCategoryValue(uiType=$uiType, isInverted=$isInverted, hasBackground=$hasBackground, isTextInSide=$isTextInSide, imageRatio=$imageRatio, imageShape=$imageShape, colCount=$colCount, uiLayout=$uiLayout, backgroundColor=$backgroundColor, imageOverlayColor=$imageOverlayColor, tileBackColor=$tileBackColor, textColor=$textColor, showImage=$showImage)"

    }

}
