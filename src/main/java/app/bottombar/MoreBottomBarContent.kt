/*
 * Composable wrapper that both select actions pass to setContent to redraw owner's sheet.
 */
package app.bottombar

import androidx.compose.runtime.Composable

/** The whole "More" sheet of owner, drawn from its data provider and its selection. */
@Composable
fun MoreBottomBarContent(owner: MoreBottomSheetFragment) {
    owner.SheetContent()
}
