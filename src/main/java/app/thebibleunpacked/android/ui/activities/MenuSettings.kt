/*
 * Turns the settings response's bottom menu and side menu into the objects the UI reads:
 * BottomMenuConfig for the bar and the "More" sheet, MenuItem lists and a SideMenuState for the
 * side menu. Every colour goes through color, which puts a default hex in place of null, or
 * through spec, which takes the first ColorSpec of that result. Each call builds new objects and
 * keeps no state.
 */
package app.thebibleunpacked.android.ui.activities

import app.measurement.AppearanceColors
import app.model.MenuItem
import app.search.ui.BottomMenuItemComparator
import app.sidemenu.SideMenuState
import app.thebibleunpacked.android.network.response.settingsResponse.BottomMenu
import app.thebibleunpacked.android.network.response.settingsResponse.SideMenu
import gradient.ColorSpec
import bottommenu.BottomMenuConfig
import bottommenu.BottomMenuItem
import app.thebibleunpacked.android.network.response.settingsResponse.BottomMenuItem as SettingsItem

/** The settings' bottom menu and side menu as the bar, the "More" sheet and the side menu take them. */
object MenuSettings {
    /**
     * A null hex takes the default before solidColor sees it, so solidColor always gets a string.
     */
    private fun color(hex: String?, default: String) = AppearanceColors.solidColor(hex ?: default)

    /**
     * Fields typed ColorSpec get colors[0] from here; fields typed ColorsGradient get the result
     * of color itself.
     */
    private fun spec(hex: String?, default: String): ColorSpec = color(hex, default).colors[0]

    /**
     * Null items give an empty list. The rest are sorted by BottomMenuItemComparator before
     * mapping, so the result follows its order, not the response's. tintIcon is set only when
     * tint_icon is 1, and a null default_selection becomes 0.
     */
    private fun items(items: List<SettingsItem>?): MutableList<BottomMenuItem> =
        items.orEmpty().sortedWith(BottomMenuItemComparator<SettingsItem>()).mapTo(mutableListOf()) {
            BottomMenuItem().apply {
                title = it.item_name
                imageUrl = it.item_icon
                tintIcon = it.tint_icon == 1
                defaultSelection = it.default_selection ?: 0
                itemType = it.item_type
                itemId = it.item_id
            }
        }

    /** The bar's items, in their colours (AppearanceColors reads them from the applied settings). */
    fun barConfig(menu: BottomMenu): BottomMenuConfig = BottomMenuConfig().apply {
        items = items(menu.bottom_menu_items)
        textColor = spec(AppearanceColors.getBottomMenuTextColor(), "#000000")
        highlightColor = spec(AppearanceColors.getBottomMenuSelectedTextColor(), "#000000")
    }

    /** The "More" sheet's items and look. */
    fun moreConfig(menu: BottomMenu): BottomMenuConfig = BottomMenuConfig().apply {
        // With no bottom_menu_more, return@apply leaves the block at once, and the config keeps
        // its defaults: no items, icons and labels on, every colour null.
        val more = menu.bottom_menu_more ?: return@apply
        items = items(more.more_items)
        // The two flags read differently. show_icon turns icons on only at 1, while show_label
        // turns labels off only at 0, so a null show_icon hides icons and a null show_label shows
        // them.
        showIcon = more.show_icon == 1
        showLabel = more.show_label != 0
        showAsGrid = more.layout == "grid"
        layoutType = more.column_count
        tileShape = when (more.tile_shape) {
            "rectangular" -> BottomMenuConfig.TileShape.RECTANGLE
            "square" -> BottomMenuConfig.TileShape.SQUARE
            else -> BottomMenuConfig.TileShape.CIRCLE
        }
        // A see-through shade over the screen behind the sheet
        moreViewBackgroundColor = spec(more.view_bg_colour, "#000000").apply { alpha = 0.4f }
        sheetBackgroundColor = color(more.sheet_bg_colour, "#FFFFFF")
        itemBackgroundColor = spec(more.item_bg_colour, "#FFFFFF")
        // item_bg_colour feeds both a spec and a gradient field, as selected_colour does for
        // highlightColor and rippleTextColor below.
        iconBackgroundColor = color(more.item_bg_colour, "#FFFFFF")
        textColor = spec(more.text_colour, "#000000")
        iconTintColor = spec(more.icon_colour, "#000000")
        highlightColor = spec(more.selected_colour, "#000000")
        rippleTextColor = color(more.selected_colour, "#000000")
        rippleColor = spec(more.selected_icon_colour, "#000000")
        highlightBackgroundColor = spec(more.selected_bg_colour, "#FFFFFF")
    }

    /** The side menu's entries, with their sub-entries. */
    fun menuItems(items: List<SideMenu.Item>?): List<MenuItem> = items.orEmpty().map {
        // Recurses into children at any depth; null children stay null rather than becoming an
        // empty list.
        MenuItem(it.title, it.icon, it.tint_icon == 1, it.children?.let(::menuItems), it.type, it.id)
    }

    /** The side menu's look: the plain colours for the menu, the selected ones for a sub-menu. */
    fun menuState(menu: SideMenu): SideMenuState = SideMenuState().apply {
        // Each selected shape, icon size and show flag copies the plain one set just before it, so
        // these pairs must keep this order.
        shape = menu.shape.orEmpty()
        selectedShape = shape
        iconSize = menu.icon_size
        selectedIconSize = iconSize
        showIcon = menu.show_icon == 1
        selectedShowIcon = showIcon
        showTitle = menu.show_title != 0
        selectedShowTitle = showTitle
        inactiveTextColor = spec(menu.text_colour, "#000000")
        iconTint = spec(menu.icon_colour, "#000000")
        borderColor = spec(menu.border_colour, "#DDDDDD")
        background = color(menu.bg_colour, "#FFFFFF")
        // Each selected colour falls back first to its plain counterpart and then to the default.
        // For example, a null selected_text_colour with a text_colour of "#333333" gives "#333333"
        // for both.
        activeTextColor = spec(menu.selected_text_colour ?: menu.text_colour, "#000000")
        selectedIconTint = spec(menu.selected_icon_colour ?: menu.icon_colour, "#000000")
        selectedBorderColor = spec(menu.selected_border_colour ?: menu.border_colour, "#DDDDDD")
        selectedBackground = color(menu.selected_bg_colour ?: menu.bg_colour, "#FFFFFF")
        title = menu.title.orEmpty()
    }
}
