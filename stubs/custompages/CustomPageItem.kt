/* Stand-in for the base library's page-list entry (the maker's custompages model): one row of AMSCustomPageListView. */
package custompages

class CustomPageItem(var id: String?, var title: String?, var position: Int = 0) {
    var children: ArrayList<CustomPageItem> = ArrayList()
}
