/*
 * Implementers get the TagItem behind each tap or long press and must handle both events.
 */
package app.belvavio.ui

import model.TagItem

/** What a tag list reports: a tap or a long press on a tag. */
interface TagsCallbacks {
    fun onTagClick(positionItem: TagItem)
    fun onTagLongClick(positionItem: TagItem)
}
