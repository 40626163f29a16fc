package app.ui.theme

import gradient.BottomBarColors

/**
 * The theme taken from the settings' appearance (AppearanceColors.applySettings writes it): the
 * header, button and button text colours and the header font. Null colours mean not set yet.
 */
object ThemeConfig {
    @JvmField var primaryColor: BottomBarColors? = null
    @JvmField var secondaryColor: BottomBarColors? = null
    @JvmField var buttonTextColor: BottomBarColors? = null
    @JvmField var buttonColor: BottomBarColors? = null
    @JvmField var fontSize = 0f
    @JvmField var fontName: String? = null
    @JvmField var fontCode = 0
}
