package app.search.ui

import androidx.fragment.app.Fragment

/**
 * TEMPORARY, delete on merging issue 9: the first commit's SearchFragment (SearchFragment.kt) is
 * still on leave-out.txt in this branch, and PostCategoryFragment opens it. An empty screen until then.
 */
class SearchFragment : Fragment()
