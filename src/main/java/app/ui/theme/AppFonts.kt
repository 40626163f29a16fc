package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.thebibleunpacked.android.R

/**
 * Centralised font configuration for the entire app.
 *
 * Single source of truth for font sizes:
 *  • defaultFontSize  — app-wide default text size (12sp)
 */
object AppFonts {

    /**
     * Poppins font family.
     * Maps each weight to its font file in res/font/.
     */
    val PoppinsFamily = FontFamily(
        Font(
            resId = R.font.poppinslight,
            weight = FontWeight.Light
        ),
        Font(
            resId = R.font.poppinsregular,
            weight = FontWeight.Normal
        ),
        Font(
            resId = R.font.poppinsmedium,
            weight = FontWeight.Medium
        ),
        Font(
            resId = R.font.poppinssemibold,
            weight = FontWeight.SemiBold
        )
    )
    /**
     * Segoe UI font family.
     *
     * To use:  fontFamily = AppFonts.SegoeUIFamily
     */
    val SegoeUIFamily = FontFamily(
        Font(
            resId = R.font.segoe_ui,
            weight = FontWeight.Medium
        ),
        Font(
            resId = R.font.segoe_ui_bold,
            weight = FontWeight.SemiBold
        )
    )

    // ── App-wide defaults (edit these to change the default font size everywhere) ──
    val defaultFontRes: Int = R.font.axiforma_regular

    /**
     * Axiforma font family (regular and bold files).
     */
    val axiformaFamily: FontFamily = FontFamily(
        listOf(
            Font(
                resId = R.font.axiforma_regular,
                weight = FontWeight.Medium
            ),
            Font(
                resId = R.font.axiforma_bold,
                weight = FontWeight.SemiBold
            )
        )
    )

    /**
     * The app-wide default font family.
     */
    val defaultFamily: FontFamily = axiformaFamily

    /**
     * Plain float with no unit attached. Callers apply the unit, which the KDoc above states as
     * sp.
     */
    val defaultFontSize: Float = 12f

    // ── Reusable color constants ────────────────────────────────────────────────────
    /** Button text / icon color */
    val ButtonTextColor = Color(android.graphics.Color.parseColor("#b0b0b0"))
    /**
     * Lighter grey for disabled buttons. parseColor runs when AppFonts first loads, so a malformed
     * string fails every first access.
     */
    val ButtonTextColorDisable = Color(android.graphics.Color.parseColor("#cfcfcf"))
}
