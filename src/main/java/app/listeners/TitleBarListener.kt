/*
 * Declares title bar events with empty default bodies, so ignoring an event needs no code.
 */
package app.listeners

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** What a screen hears from its AMSTitleBar; each screen overrides the events it uses. */
interface TitleBarListener {
    fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {}
    fun onRightButtonClick(button: AMSTitleBar.RightButton) {}
    /**
     * query is nullable, so implementers must handle a null submit.
     */
    fun onSearchSubmit(query: String?) {}
    fun onSearchTextChanged(text: String) {}
    fun onSearchCleared() {}
    fun onRefresh() {}
}
