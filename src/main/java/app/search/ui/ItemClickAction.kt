/*
 * Binds one TagItem to a no-argument callback that calls owner.onTagClick.
 */
package app.search.ui

import model.TagItem

class ItemClickAction(
    val owner: TagsFragment,
    val item: TagItem
) : () -> Unit {
    override fun invoke() { owner.onTagClick(item) }
}
