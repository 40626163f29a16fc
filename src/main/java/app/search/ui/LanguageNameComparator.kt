/*
 * Orders languages by name in natural, case-sensitive String order, so "Zulu" sorts before
 * "english".
 */
package app.search.ui

import app.thebibleunpacked.android.network.models.CustomerLanguageModel

class LanguageNameComparator :
    Comparator<CustomerLanguageModel> {
    override fun compare(
        first: CustomerLanguageModel, second: CustomerLanguageModel): Int = compareValues(first.name, second.name)
}
