/*
 * Keeps the current theme values in one process-wide object that other code reads and writes
 * directly; @JvmField makes each a static field, so Java reads ThemeConfig.primaryColor with no
 * getter. statusBarHeight reads AppState.titleBarHeight on every access and keeps no copy, and
 * toColorInt packs a spec's Compose colour into an ARGB int.
 */
package app.ui.theme

import androidx.compose.ui.graphics.toArgb
import config.AppState
import gradient.ColorsGradient
import gradient.ColorSpec

/**
 * The theme taken from the settings' appearance (AppearanceColors.applySettings writes it): the
 * header, button and button text colours and the header font. Null colours mean not set yet.
 */
object ThemeConfig {
    @JvmField var primaryColor: ColorsGradient? = null
    @JvmField var secondaryColor: ColorsGradient? = null
    @JvmField var buttonTextColor: ColorsGradient? = null
    @JvmField var buttonColor: ColorsGradient? = null
    /**
     * Starts at 0, as fontCode does, until something writes it.
     */
    @JvmField var fontSize = 0f
    @JvmField var fontName: String? = null
    @JvmField var fontCode = 0

    /** The status bar's height in px: the top inset that InsetsListener keeps. */
    val statusBarHeight: Float
        get() = AppState.titleBarHeight.toFloat()

    /** The colour of a spec as an Android colour int. */
    fun toColorInt(color: ColorSpec): Int = GradientUtils.colorFromStop(color).toArgb()
}
