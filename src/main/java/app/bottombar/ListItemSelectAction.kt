/*
 * The list-row counterpart of GridItemSelectAction, with the same steps: store the index, rebuild
 * the sheet, notify the optional listener. A null moreList or composeView throws.
 */
package app.bottombar

class ListItemSelectAction(val owner: MoreBottomSheetFragment, val index: Int) :
    () -> Unit {

    override fun invoke() {
        owner.selectedIndex = index
        val bottomMenuItem = owner.moreList!![index]

        // Rebuilds the whole sheet after selectedIndex changes, so every row picks up the new
        // selection.
        owner.composeView!!.setContent {
            MoreBottomBarContent(owner)
        }

        owner.itemClickListener?.onItemClick(bottomMenuItem, index)
    }
}
