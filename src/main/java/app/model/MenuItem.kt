package app.model

/**
 * One entry of the side menu, from the settings' menu: its title and icon, the screen it opens (type,
 * with id for a screen that shows one page or category), and its sub-entries.
 */
class MenuItem(
    var title: Any? = null,
    var imageUrl: String? = null,
    var applyTint: Boolean = false,
    var children: List<MenuItem>? = null,
    var type: String? = null,
    var id: String? = null
)
