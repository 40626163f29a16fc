package app.belvavio.ui

import gradient.ColorsGradient
import gradient.ColorSpec

/**
 * Properties are var, so equals and hashCode change when a field changes. Avoid mutating an
 * instance while it is used as a map key or set member.
 */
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

    // The names PostCategoryFragment gives these fields
    var layt: kotlin.Int get() = uiType; set(value) { uiType = value }
    var cols: kotlin.Int? get() = colCount; set(value) { colCount = value }
    var columnCount: kotlin.Int? get() = colCount; set(value) { colCount = value }
    var bool: kotlin.Boolean get() = hasBackground; set(value) { hasBackground = value }
    var cntcmp: kotlin.Boolean get() = isTextInSide; set(value) { isTextInSide = value }
    var backarray: ColorsGradient? get() = backgroundColor; set(value) { backgroundColor = value }
    var frontarray: ColorsGradient? get() = imageOverlayColor; set(value) { imageOverlayColor = value }
    var tilecolor: ColorsGradient? get() = tileBackColor; set(value) { tileBackColor = value }
    var text1color: ColorSpec? get() = textColor; set(value) { textColor = value }
    var ratio: kotlin.String? get() = imageRatio; set(value) { imageRatio = value }
    var shape: kotlin.String? get() = imageShape; set(value) { imageShape = value }
    var istumb: kotlin.Boolean get() = showImage; set(value) { showImage = value }

    /**
     * Logs show the prefix AMSCategoryValue rather than the class name.
     */
    override fun toString(): kotlin.String {
        return "AMSCategoryValue(uiType=$uiType, isInverted=$isInverted, hasBackground=$hasBackground, isTextInSide=$isTextInSide, imageRatio=$imageRatio, imageShape=$imageShape, colCount=$colCount, uiLayout=$uiLayout, backgroundColor=$backgroundColor, imageOverlayColor=$imageOverlayColor, tileBackColor=$tileBackColor, textColor=$textColor, showImage=$showImage)"

    }

}
