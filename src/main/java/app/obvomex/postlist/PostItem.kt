/*
 * Mutable data holder for one post's display fields; text fields start null, the featured flag
 * false and the details flag true.
 */
package app.obvomex.postlist

class PostItem {
    var itemTitle: String? = null
    var itemLink: String? = null
    var itemImageUrl: String? = null
    var itemDate: String? = null
    var isFeatured: Boolean = false
    var showDetails: Boolean = true
    var itemDesc: String? = null
    var itemAuthor: String? = null
    var itemSubtitle: String? = null
    var itemThumbnail: String? = null
    /**
     * These three are read-only and always hold true or an empty list.
     */
    val hasImage: Boolean = true
    val hashTags: List<String> = arrayListOf()
    val nonHashTags: List<String> = arrayListOf()
}
