/* Stand-in for the base library's category-list entry (com.obvomex.baselibrary.custompages.AMSPageListValue), which is not published. */
package com.obvomex.baselibrary.custompages

class AMSPageListValue {
    var id: String? = null
    var title: String? = null
    var parentId: String? = null
    var image: String? = null
    var children: List<AMSPageListValue>? = null
}
