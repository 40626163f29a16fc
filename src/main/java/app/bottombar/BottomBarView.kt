/*
 * Contract for a bottom bar component: callers push a background gradient, the main and overflow
 * menu configs, a nullable listener, the selection and the visibility, and can obtain its overflow
 * fragment.
 */
package app.bottombar

import androidx.fragment.app.Fragment
import gradient.ColorsGradient
import bottommenu.BottomMenuConfig

interface BottomBarView {

    fun setBottomBackgroundColor(color: ColorsGradient)

    fun setBottomMenuConfig(bottomMenuConfig: BottomMenuConfig)

    fun setMoreBottomMenuConfig(bottomMenuConfig: BottomMenuConfig)

    fun setBottomBarEvent(bottomBarListener: BottomBarListener?)

    fun getMoreFragment(): Fragment

    fun reset()

    fun selectItem(index: Int)

    fun setBottomBarVisibility(visibility: Int)

}
