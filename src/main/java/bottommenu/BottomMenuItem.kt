/*
 * A plain mutable holder with no logic: every field starts null, false or 0 until set, and title
 * is typed Any?, so it need not be a string.
 */
package bottommenu

/**
 * One item of the bottom bar or of its "More" sheet, from the settings' bottom menu: its label and
 * icon, and the screen it opens (itemType, with itemId for a screen that shows one page or category).
 */
class BottomMenuItem {
    var title: Any? = null
    var imageUrl: String? = null
    var tintIcon = false
    /** 1: the item starts selected in the sheet's list. */
    var defaultSelection = 0
    var itemType: String? = null
    var itemId: String? = null
}
