/*
 * Setters for a sub-menu view's listener and title.
 */
package app.sidemenu

interface SideSubMenuView {
    fun setAMSSideSubMenuListener(sideMenuListener: SideMenuListener)
    fun setTitleName(name: String)
}
