package app.models

/** A tag as the tags screen lists it: its id and the title its chip shows. */
class TagItem {
    var id: String? = null
    var title: String? = null
}
