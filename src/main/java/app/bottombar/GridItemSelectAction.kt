/*
 * Click handler for grid tile index. It marks the tile selected in owner, recomposes owner's
 * ComposeView with the sheet content, then passes the item read beforehand to itemClickListener,
 * if one is set.
 */
package app.bottombar

class GridItemSelectAction(val owner: MoreBottomSheetFragment, val index: kotlin.Int) :
    Function0<kotlin.Unit> {

    override operator fun invoke() {
        // selectedIndex is set before the content is rebuilt, so the redraw shows the new
        // selection.
        owner.selectedIndex = index
        val bottomMenuItem = owner.moreList!![index]

        owner.composeView!!.setContent {
            MoreBottomBarContent(owner)
        }

        // The listener runs after the rebuild is requested. The item it gets was read before that.
        owner.itemClickListener?.onItemClick(bottomMenuItem, index)
    }
}
