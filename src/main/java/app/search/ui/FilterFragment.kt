/*
 * Shows the filter screen. Each attribute group in a ValueListFilter becomes a parent FilterItem
 * whose children are that attribute's values, and a child is marked selected when the selected
 * list holds the same id. On view creation the filter comes from the listener's copy and
 * filterCopy takes a deep copy of it; a reset pulls the listener's filter instead and rebuilds.
 * When the view reports a selection, applyFilterSelection turns the items back into
 * AttributeValues, stores them in pendingFilter, tells the listener and asks HomeActivity to apply
 * the filter with this fragment.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.sort.FilterChangeListener
import app.sort.FilterItem
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.models.AttributeValues
import app.thebibleunpacked.android.network.models.ValueListFilter
import app.thebibleunpacked.android.network.response.Values
import app.thebibleunpacked.android.ui.activities.HomeActivity
import base.BaseFragment
import bindings.FilterBinding
import com.obvomex.baselibrary.posts.AMSFilterComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import network.CmsApiProvider
import listeners.FilterListener
import repository.SplashRepository
import app.listeners.TitleBarListener
import java.util.ArrayList
import java.util.HashMap

class FilterFragment : BaseFragment<FilterBinding, SplashRepository>(), TitleBarListener,
    FilterListener, FilterChangeListener
{

    // Working filter shown on screen, exposed to Java as a plain field. getFilter throws if it is
    // null.
    @JvmField
    var filter: ValueListFilter? = ValueListFilter()
    var listener: FilterListener?=null
    // Deep copy taken each time the filter is loaded or reset; getFilterCopy returns it.
    @JvmField
    var filterCopy: ValueListFilter?=ValueListFilter()
    // Replaced by a fresh ValueListFilter on every applyFilterSelection, so it holds only what the
    // view last reported.
    var pendingFilter: ValueListFilter? = ValueListFilter()

    override fun getFilter(): ValueListFilter {
        return filter!!
    }

    override fun onAttributesChanged(attributeList: ArrayList<AttributeValues>?) {
    }

    // Without a listener, the filter keeps its default ValueListFilter and filterCopy is not
    // re-derived. A null attributeList throws at the !! and the catch only prints it, so no items
    // are built.
    override fun onViewCreated(view: View) {
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setTitleBarHeading("Filter")
        binding.titleBar.setRightButton(AMSTitleBar.RightButton.NONE)
        try {
            if (listener != null) {
                filter = listener!!.getFilterCopy()
                filterCopy = filter!!.deepCopy()
            }
            if (filter != null) {
                binding.filterView.setFilterListener(this)
                buildFilterItems(filter?.attributeList!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFilterCopy(): ValueListFilter {
        return filterCopy!!
    }

    override fun onSearchSubmit(query: String?) {
    }

    override fun onSearchCleared() {
    }

    override fun onFilterReset() {
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button,this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        resetFilter()
    }

    // The root must be a RelativeLayout, and both category_items and title_bar_filter must exist.
    // A missing view throws a NullPointerException carrying its resource name.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FilterBinding {
        val view = inflater.inflate(R.layout.fragment_filter, container, false)
        val filterView: AMSFilterComposeView? = view!!.findViewById(R.id.category_items)
        if (filterView != null) {
            val titleBar: AMSTitleBar? = view!!.findViewById(R.id.title_bar_filter)
            if (titleBar != null) {

                return FilterBinding(view as RelativeLayout, filterView,titleBar)
            } else {
                val missingId = view.resources.getResourceName(R.id.title_bar_filter)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        } else {
            val missingId = view.resources.getResourceName(R.id.category_items)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }

    override fun createRepository(): SplashRepository {
        return SplashRepository(CmsApiProvider.get())
    }

    override fun onRetry() {
    }

    override fun onCancelClick() {
        resetFilter()
    }

    // This reads getFilter rather than getFilterCopy. None of the !! calls here sit inside a try,
    // so a null filter or attribute list throws to the caller of onCancelClick or
    // onRightButtonClick.
    fun resetFilter() {
        if (listener != null) {
            filter = listener!!.getFilter()
        }
        buildFilterItems(filter?.attributeList!!)
        filterCopy = filter!!.deepCopy()
    }

    // A null list throws inside the try and is only printed, leaving the view as it was.
    fun buildFilterItems(attributeValuesArrayList: ArrayList<AttributeValues>?) {
        try {
            val mapAttributes = HashMap<String, AttributeValues?>()
            val filterItems: MutableList<FilterItem> = ArrayList()
            for (attrValue in attributeValuesArrayList!!) {
                val attributeId = attrValue.aId
                if (attributeId != null) {
                    mapAttributes.put(attributeId, attrValue)
                }
                val parentItem = FilterItem()
                parentItem.id = attrValue.aId
                parentItem.label = attrValue.aLabel
                val count = attrValue.selectedAttributeList.size
                val childList: MutableList<FilterItem> = ArrayList()
                val attributeCombinedList: List<Values> = attrValue.attributeList
                for (value in attributeCombinedList) {
                    val childItem = FilterItem()
                    childItem.id = value.id
                    childItem.label = value.name
                    val selectedMatches =
                        attrValue.selectedAttributeList.filter { it.id == value.id }
                    childItem.setSelected(selectedMatches.isNotEmpty())
                    childList.add(childItem)
                }
                parentItem.setChildren(childList)
                // When isFormTags is set the 'post_tag' group is skipped, and when isFormCategory
                // is set the 'category' group is skipped. Their children are built above but then
                // dropped.
                if (filter != null) {
                    if (filter!!.isFormTags) {
                        if (attrValue.aId.equals("post_tag")) {
                            continue
                        }
                    }
                    if (filter!!.isFormCategory) {
                        if (attrValue.aId.equals("category")) {
                            continue
                        }
                    }
                }
                filterItems.add(parentItem)
            }
            // With no groups left, the view keeps whatever it showed before; it is replaced and
            // refreshed only when at least one group remains.
            if (filterItems.size > 0) {
                val filterView = binding.filterView

                // Add new filter items
                filterView.items = ArrayList(filterItems)

                // Notify the adapter to refresh the view
                filterView.refresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Each child yields one Values object, and a selected child's object goes into both lists.
    // Example: children A (selected) and B give selectedAttributeList [A] and attributeList [A,
    // B], with A the same instance in both.
    override fun applyFilterSelection(filterItemValue: List<FilterItem>) {
        pendingFilter = ValueListFilter()
        val attributeList: ArrayList<AttributeValues> = ArrayList()
        for (i in filterItemValue.indices) {
            val item = filterItemValue[i]
            val itemValue = AttributeValues()
            itemValue.aId = item.id
            itemValue.aLabel = item.label
            var selectedItems: ArrayList<Values> = ArrayList()
            var attributeItems: ArrayList<Values> = ArrayList()
            for (child in item.children ?: ArrayList()) {
                val childValue = Values()
                if (child.selected) {
                    childValue.id = child.id
                    childValue.name = child.label
                    selectedItems.add(childValue)
                }
                childValue.id = child.id
                childValue.name = child.label
                attributeItems.add(childValue)
            }
            itemValue.selectedAttributeList = selectedItems
            itemValue.attributeList = attributeItems
            attributeList.add(itemValue)
        }
        pendingFilter?.setAttributeList(attributeList)
        if (listener != null) {
            listener!!.onAttributesChanged(attributeList)
        }
        // The cast throws when the host is not a HomeActivity. The catch only prints it, and by
        // then the listener has already been told of the change.
        try {

            (requireActivity() as HomeActivity).applyFilter(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
