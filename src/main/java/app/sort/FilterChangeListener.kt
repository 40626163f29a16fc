package app.sort

/** What the filter view (AMSFilterComposeView) reports to its screen. */
interface FilterChangeListener {
    /** Apply: the groups as shown, each value's selected flag set as the user left it. */
    fun applyFilterSelection(filterItemValue: List<FilterItem>)

    /** Cancel: the screen puts back the selection it was opened with. */
    fun onCancelClick()

    /** Reset: the view has cleared every selected value. */
    fun onFilterReset()
}
