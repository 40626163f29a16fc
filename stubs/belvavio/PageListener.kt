/* Stand-in for the base library's category-view listener (belvavio.PageListener), which is not published: what AMSCategoryComposeView reports to its screen. */
package belvavio

import com.obvomex.baselibrary.custompages.AMSPageListValue

interface PageListener {
    fun onPositionItemClick(positionItem: AMSPageListValue)
    fun onArrowClick(positionItem: AMSPageListValue)
    fun onLoadStarted()
    fun onDataLoaded()
}
