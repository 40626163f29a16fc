/*
 * Holds one sort choice: its id, an optional display name, and whether it shows as checked.
 */
package app.sort

data class SortItem (
    val sortId : Int = 0,
    val sortName : String? = null,
    var sortCheck : Boolean = false
) {
    override fun toString(): String =
        "AMSValueList(sortId=$sortId, sortName=$sortName, sortCheck=$sortCheck)"
}
