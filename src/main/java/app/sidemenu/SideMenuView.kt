/*
 * Setters a side menu view offers for version, title and listener.
 */
package app.sidemenu

interface SideMenuView {
    fun setVersionText(versionText: String)
    fun setTitleName(appName: String)
    fun setVersion(version: String)
    fun setAMSSideMenuListener(sideMenuListener: SideMenuListener)
}
