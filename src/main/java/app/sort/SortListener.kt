/*
 * Callbacks that the sort sheet uses to report a chosen row or a close tap.
 */
package app.sort

interface SortListener {
    fun onSortSelected(sortId : Int, name : String)
    fun onOrderToggled ()
}
