/*
 * Callbacks a side menu raises for item picks, sub-menu opening with its state and flag, and its
 * other buttons and events.
 */
package app.sidemenu

import app.model.MenuItem

interface SideMenuListener {
    fun onItemSelected(menuItem: MenuItem?)
    fun onSubItemSelected(menuItem: MenuItem?, sideMenuState: SideMenuState, btnSelected: Boolean)
    fun onSettings()
    fun onHome()
    fun onRefresh()
    fun onBackPressed()
    fun onClose()
    fun onOpen()
    fun onCancel()
    fun onReset()
}
