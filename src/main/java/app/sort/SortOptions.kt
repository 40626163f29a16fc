/*
 * Holds the sort choices the sheet lists; a null or empty list shows no rows.
 */
package app.sort

class SortOptions {
    var items : List<SortItem>? = null
}
