/* Stand-in for the base library's listener of AMSCustomPageListView (the maker's custompages package): what the list reports to its screen. */
package custompages

import android.widget.ImageView
import app.obvomex.postlist.PostItem
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import model.TagItem

interface CustomPageListener {
    fun onItemClick(tagItem: TagItem)
    fun onRetry()
    fun onImageClick(tags: List<String>, authorId: Int, imageView: ImageView)
    fun onCategoryClick(categoryId: String, id: String, isFromGrid: Boolean)
    fun onCustomPageClick(item: CustomPageItem)
    fun onPostClick(positionItem: PostItem)
    fun onSearch(text: String)
    fun onLeftButtonClick(type: AMSTitleBar.LeftButton)
}
