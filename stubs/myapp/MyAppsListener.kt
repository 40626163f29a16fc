/* Stand-in for the base library's "my apps" listener (myapp.MyAppsListener), which is not published: what AMSMyAppsView reports to its screen. */
package myapp

interface MyAppsListener {
    fun onBackClick()
    fun setupListView()
    fun setupGridView()
    fun onContinueClick()
    fun onSearchSubmit(text: String)
    fun onAddAppClick()
    fun onAppClick(amsItem: MyAppItem)
    fun onSearchCleared()
    fun onLogoutClick()
}
