/*
 * Reads the "settings" member of a JSON resource with Gson and runs AppearanceColors.applySettings
 * over it. It then checks what lands in the shared ThemeConfig: solid and gradient colour objects,
 * the font name with its resource id, the bottom-menu colours, and the header colour painted by a
 * newly built title bar. The same settings object is then edited in place and applied again to
 * check the fallbacks for malformed or missing colours. ThemeConfig is global, so every assertion
 * reads whatever the latest applySettings call left there.
 */
package app.measurement

import android.graphics.drawable.ColorDrawable
import androidx.test.core.app.ApplicationProvider
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.response.settingsResponse.AppData
import app.thebibleunpacked.android.network.response.settingsResponse.ButtonColorObject
import app.thebibleunpacked.android.network.response.settingsResponse.Color
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse
import app.ui.theme.ThemeConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppearanceColorsTest {
    private fun standInSettings(): SettingsResponse {
        // Only the "settings" member of the larger document is mapped to SettingsResponse; the !!
        // fails the test at once if the resource is not on the test classpath.
        val data = javaClass.getResourceAsStream("/cms/cms-data.json")!!.reader().use { JsonParser.parseReader(it) }
        return Gson().fromJson(data.asJsonObject["settings"], SettingsResponse::class.java)
    }

    @Test
    fun appliesTheStandInAppearanceAndFallsBack() {
        val settings = standInSettings()
        AppearanceColors.applySettings(settings)

        // solid header colour, gradient button colour, solid button text colour
        assertEquals(1, ThemeConfig.primaryColor!!.type)
        assertEquals("#1B3A5C", ThemeConfig.primaryColor!!.colors[0].hex)
        val button = ThemeConfig.buttonColor!!
        assertEquals(2, button.type)
        assertEquals(90f, button.angle)
        assertEquals(listOf("#1B3A5C", "#3F6E9E"), button.colors.map { it.hex })
        assertEquals(listOf("0", "100"), button.colors.map { it.position })
        assertEquals("#FFFFFF", ThemeConfig.buttonTextColor!!.colors[0].hex)
        assertEquals("Poppins-Regular", ThemeConfig.fontName)
        assertEquals(R.font.poppinsregular, ThemeConfig.fontCode)
        assertEquals("#555555", AppearanceColors.getBottomMenuTextColor())
        assertEquals("#DDDDDD", AppearanceColors.getBottomMenuBorderColor())

        // the title bar draws the header colour
        val bar = AMSTitleBar(ApplicationProvider.getApplicationContext())
        // The bar is created only after applySettings, so the colour it shows is the one applied
        // above.
        assertEquals(android.graphics.Color.parseColor("#1B3A5C"), (bar.background as ColorDrawable).color)

        // a hex without '#' becomes grey, "#rgb" is expanded, a missing button colour is white
        val style = settings.appearance.base_style
        style.header_primary_color = "1B3A5C"
        style.header_secondary_color = "#f0a"
        style.button_color_object = null
        // a border colour object without a hex gives the plain border colour
        settings.appearance.bottom_menu.bottom_menu_style.bottom_menu_border_colour_object =
            ButtonColorObject().apply { app_data = AppData().apply { colors = listOf(Color()) } }
        AppearanceColors.applySettings(settings)
        assertEquals("#a1a1a1", ThemeConfig.primaryColor!!.colors[0].hex)
        // Expansion doubles each digit, so "#f0a" becomes "#ff00aa", keeping its lower case.
        assertEquals("#ff00aa", ThemeConfig.secondaryColor!!.colors[0].hex)
        assertEquals("#FFFFFF", ThemeConfig.buttonColor!!.colors[0].hex)
        // This is the same value as before the edit, so the fallback does not leave the border
        // blank.
        assertEquals("#DDDDDD", AppearanceColors.getBottomMenuBorderColor())
    }
}
