package listeners

import app.thebibleunpacked.android.network.models.AttributeValues
import app.thebibleunpacked.android.network.models.ValueListFilter
import java.util.ArrayList

/** The screen whose list a FilterFragment filters. */
interface FilterListener {
    /** The filter the list shows now. */
    fun getFilter(): ValueListFilter

    /** A copy of it, that the filter screen may change. */
    fun getFilterCopy(): ValueListFilter

    /** The groups of the new selection, before the list is reloaded with it. */
    fun onAttributesChanged(attributeList: ArrayList<AttributeValues>?)
}
