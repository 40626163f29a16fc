package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import app.thebibleunpacked.android.R
import c2.b0_2
import c2.s_2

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
    val PoppinsFamily = b1.e_2.b(
        Font(
            resId = R.font.poppinslight,
            weight = b0_2.z
        ),
        Font(
            resId = R.font.poppinsregular,
            weight = b0_2.A
        ),
        Font(
            resId = R.font.poppinsmedium,
            weight = b0_2.B
        ),
        Font(
            resId = R.font.poppinssemibold,
            weight = b0_2.C
        )
    )
    /**
     * Segoe UI font family.
     *
     * To use:  fontFamily = AppFonts.SegoeUIFamily
     */
    val SegoeUIFamily = b1.e_2.b(
        Font(
            resId = R.font.segoe_ui,
            weight = b0_2.B
        ),
        Font(
            resId = R.font.segoe_ui_bold,
            weight = b0_2.C
        )
    )

    // ── App-wide defaults (edit these to change the default font size everywhere) ──
    val defaultFontRes: Int = R.font.axiforma_regular

    /**
     * Axiforma font family (regular and bold files).
     */
    val AxiformaFamily: s_2 = s_2(
        listOf(
            Font(
                resId = R.font.axiforma_regular,
                weight = b0_2.B
            ),
            Font(
                resId = R.font.axiforma_bold,
                weight = b0_2.C
            )
        )
    )

    /**
     * The app-wide default font family.
     */
    val DefaultFamily: s_2 = AxiformaFamily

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
