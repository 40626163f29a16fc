/*
 * Mutable style and content holder for the side menu; the adapter reads either the selected fields
 * or the inactive ones, depending on its fixed flag.
 */
package app.sidemenu

import gradient.ColorsGradient
import gradient.ColorSpec
import app.model.MenuItem

class SideMenuState {
    /**
     * Values square and rectangular set the tile shape; anything else, the empty default included,
     * draws a circle.
     */
    var selectedShape: String = ""
    var shape: String = ""

    /**
     * A null size is read as 2 by the adapter.
     */
    var selectedIconSize: Int? = 2
    var iconSize: Int? = 2

    var selected: Boolean = false
    var deselect: Boolean = false

    var headerTextColor: ColorSpec? = null
    var headerBackground: ColorsGradient? = null
    var headerIconColor: ColorSpec? = null

    var selectedBorderColor: ColorSpec? = null
    var activeTextColor: ColorSpec? = null
    var selectedIconTint: ColorSpec? = null
    var selectedBackground: ColorsGradient? = null
    var selectedShowIcon: Boolean = false
    var selectedShowTitle: Boolean = false

    // inactive
    var borderColor: ColorSpec? = null
    var inactiveTextColor: ColorSpec? = null
    var showIcon: Boolean = false
    var showTitle: Boolean = false
    var iconTint: ColorSpec? = null
    var background: ColorsGradient? = null

    var title: String = ""
    var imageUrl: String? = ""
    var menuTitle: String = ""
    var subtitle: String = ""

    var items: MutableList<MenuItem> = mutableListOf()
    var subItems: MutableList<MenuItem> = mutableListOf()
}
