/*
 * Hosts the content screens in R.id.container and connects the bottom bar, its More sheet and the
 * side menu to them. onCreate finds the views, then showMenus reads the stored settings to
 * configure the bar and the menu, and only then is HomeFragment placed on a fresh start. Every bar
 * tab, sheet entry and menu entry ends in openMenuScreen, which clears the back stack and replaces
 * the container. The menu and the sub-menu are two views toggled by visibility, and the methods
 * here show at most one of them.
 */
package app.thebibleunpacked.android.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.curves.InsetsListener
import kotlin.jvm.internal.Ref
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bottombar.BottomBarListener
import app.bottombar.DebouncedClickListener
import app.bottombar.MoreBottomSheetFragment
import app.bottombar.MoreDataProvider
import app.bottombar.MoreItemClickListener
import app.bottombar.MoreSheetActions
import app.measurement.AppearanceColors
import app.model.MenuItem
import app.search.ui.FilterFragment
import app.search.ui.GettingStartedFragment
import app.search.ui.HomeFragment
import app.search.ui.LanguageFragment
import app.search.ui.MultiSiteFragment
import app.search.ui.MyAppsFragment
import app.search.ui.PostCategoryFragment
import app.search.ui.PostTagsFragment
import app.search.ui.SearchFragment
import app.search.ui.TagsFragment
import app.search.ui.TagIndexFragment
import app.sidemenu.SideMenuListener
import app.sidemenu.SideMenuState
import app.thebibleunpacked.android.R
import com.obvomex.baselibrary.bottombar.AMSBottomBarView
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView
import data.SearchStore
import bottommenu.BottomMenuConfig
import bottommenu.BottomMenuItem

/**
 * The host of the content screens: a stack of fragments in R.id.container, the settings' bottom bar
 * with its "More" sheet, and the settings' side menu with its sub-menus.
 */
class HomeActivity : AppCompatActivity(), BottomBarListener, MoreDataProvider, MoreItemClickListener,
    MoreSheetActions, SideMenuListener {
    /** Set when the settings give a side menu. */
    var menuEnabled = false
    lateinit var bottomBar: AMSBottomBarView
    lateinit var sideMenu: AMSSideMenuView
    lateinit var subSideMenu: AMSSubSideMenuView
    /**
     * Built once in showMenus. It stays null when the bar has no items, and getMoreList and
     * getMoreBottomBar then return null.
     */
    private var moreConfig: BottomMenuConfig? = null
    /**
     * The sheet added most recently, or null. onOpenClick checks it to turn a second tap into a
     * close.
     */
    private var moreSheet: MoreBottomSheetFragment? = null
    /**
     * Created on first use, with this activity as its target; onBottomBarClick sends every More
     * tap through it.
     */
    private val moreClick by lazy { DebouncedClickListener(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Pads the content for the system bars and records the bar height.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), InsetsListener(Ref.IntRef()))
        bottomBar = findViewById(R.id.bottomBar)
        sideMenu = findViewById(R.id.sideMenu)
        subSideMenu = findViewById(R.id.subSideMenu)
        // showMenus must come after the three findViewById calls, because it uses the lateinit
        // views; called earlier, it would throw UninitializedPropertyAccessException.
        showMenus()
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the container itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, HomeFragment()).commit()
        }
    }

    /** Fills the bottom bar and the side menu from the stored settings. */
    private fun showMenus() {
        // Reuses the shared SearchStore, or creates one and stores it in SearchStore.instance when
        // none exists yet.
        val store = SearchStore.instance ?: SearchStore().also { SearchStore.instance = it }
        val settings = store.getSettings(this)
        // The colours are applied only while AppearanceColors.settings is still null, so a later
        // pass leaves them as they are.
        if (settings != null && AppearanceColors.settings == null) AppearanceColors.applySettings(settings)
        val bottomMenu = settings?.appearance?.bottom_menu
        // A null bottomMenu also counts as empty here: missing settings, a missing bottom_menu and
        // an empty item list all hide the bar.
        if (bottomMenu?.bottom_menu_items.isNullOrEmpty()) {
            bottomBar.setBottomBarVisibility(View.GONE)
        } else {
            // The !! cannot throw: reaching this branch means bottom_menu_items was non-empty, so
            // bottomMenu was non-null. moreConfig is kept so that the sheet's data methods return
            // the same config the bar gets.
            moreConfig = MenuSettings.moreConfig(bottomMenu!!)
            bottomBar.setBottomBarEvent(this)
            bottomBar.setBottomBackgroundColor(AppearanceColors.getBottomMenuColor())
            bottomBar.setBottomMenuConfig(MenuSettings.barConfig(bottomMenu))
            bottomBar.setMoreBottomMenuConfig(moreConfig!!)
        }
        val menu = settings?.appearance?.side_menu
        // menu?.status == 1 is false for a null menu, so the !! below only runs on a non-null
        // menu. A status other than 1, or no items, leaves menuEnabled false and the listeners
        // unset.
        menuEnabled = menu?.status == 1 && !menu.items.isNullOrEmpty()
        if (menuEnabled) {
            sideMenu.setAMSSideMenuListener(this)
            subSideMenu.setAMSSideSubMenuListener(this)
            sideMenu.setTitleName(menu!!.title.orEmpty())
            sideMenu.setMenuItems(MenuSettings.menuItems(menu.items), MenuSettings.menuState(menu))
        }
    }

    fun isMenuEnabled(): Boolean = menuEnabled

    /**
     * Returns the same flag as isMenuEnabled; the menu and the drawer are not told apart here.
     */
    fun isDrawerEnabled(): Boolean = menuEnabled

    /**
     * Adds the fragment on top of the current screen instead of replacing it, and records a
     * back-stack entry so that back or removeFragment can pop it.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit()
    }

    /**
     * When the back stack has any entry, this pops the newest one, whichever fragment was passed.
     * Only with an empty stack is the given fragment removed directly.
     */
    fun removeFragment(fragment: Fragment) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /** Closes the filter screen and reloads the post list it filters, whose query its listener has just set. */
    fun applyFilter(filterFragment: FilterFragment) {
        // Only a PostTagsFragment listener is refreshed; any other listener, or a null one, leaves
        // its list as it is.
        removeFragment(filterFragment)
        (filterFragment.listener as? PostTagsFragment)?.onRefresh()
    }

    /**
     * Opens the screen that a bar, sheet or menu item names by its type (id: the page or category of a
     * screen that shows one), in place of the screens open now.
     */
    fun openMenuScreen(type: String?, id: String?, title: String?) {
        // An unknown or null type returns before any transaction, so the current screens stay as
        // they are.
        val fragment: Fragment = when (type) {
            "home" -> HomeFragment()
            "sites" -> MultiSiteFragment()
            "categories" -> PostCategoryFragment()
            "tags" -> TagsFragment()
            "tag_index" -> TagIndexFragment()
            "getting_started" -> GettingStartedFragment()
            "search" -> SearchFragment()
            "language" -> LanguageFragment()
            "my_apps" -> MyAppsFragment()
            else -> return
        }
        // Every screen opened from a menu gets fromBottom true and the item's title as postTitle,
        // which may be null; type "search" also gets fromSearch true.
        fragment.arguments = Bundle().apply {
            putBoolean("fromBottom", true)
            putString("postTitle", title)
            // The search screen shows its field only in search mode, as every other way into it asks.
            if (type == "search") putBoolean("fromSearch", true)
        }
        // Pops every back-stack entry, including an open More sheet and any pushed screens, then
        // replaces the container. Back from the new screen then goes to the activity's own back
        // handling instead of to the old screen.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** Shows the side menu, when the settings give one. */
    fun openSideMenu() {
        if (!isMenuEnabled()) return
        // The sub-menu is hidden first so the two panels never show together; back from the
        // sub-menu relies on this to return to the main menu.
        subSideMenu.visibility = View.GONE
        sideMenu.visibility = View.VISIBLE
    }

    private fun closeSideMenu() {
        sideMenu.visibility = View.GONE
        subSideMenu.visibility = View.GONE
    }

    // The bottom bar

    override fun onItemViewBound(view: View) {}

    /**
     * A bar tab opens its screen by type and id; a null title passes through as null.
     */
    override fun onItemUpdated(bottomMenuItem: BottomMenuItem, index: Int) =
        openMenuScreen(bottomMenuItem.itemType, bottomMenuItem.itemId, bottomMenuItem.title?.toString())

    /** The "More" tab: opens or closes the sheet, a double tap counting once. */
    override fun onBottomBarClick(view: View) = moreClick.onClick(view)

    override fun onUrlChanged(url: String) {}

    override fun onOpenClick(view: View?) {
        // isAdded decides, not just a non-null moreSheet: a sheet already popped by openMenuScreen
        // is opened anew.
        if (moreSheet?.isAdded == true) return onCloseClick(view)
        // The cast throws ClassCastException if the bar returns any other fragment type. The
        // provider and click listener are set before the sheet is added.
        val sheet = bottomBar.getMoreFragment() as MoreBottomSheetFragment
        sheet.dataProvider = this
        sheet.itemClickListener = this
        moreSheet = sheet
        // Added on top with a back-stack entry, so system back closes it as well.
        addFragment(sheet)
    }

    override fun onCloseClick(view: View?) {
        // removeFragment pops the newest back-stack entry, which is the sheet when it was the last
        // screen added. The field is cleared either way.
        moreSheet?.takeIf { it.isAdded }?.let { removeFragment(it) }
        moreSheet = null
    }

    // The "More" sheet

    override fun getMoreList(): MutableList<BottomMenuItem>? = moreConfig?.items

    override fun getMoreBottomBar(): BottomMenuConfig? = moreConfig

    override fun onItemClick(item: BottomMenuItem, position: Int) {
        // The bar is reset before the screen change, and openMenuScreen's full pop then also takes
        // the sheet off the stack.
        bottomBar.reset()
        openMenuScreen(item.itemType, item.itemId, item.title?.toString())
    }

    // The side menu

    override fun onItemSelected(menuItem: MenuItem?) {
        // Both panels close first. A null menuItem gives a null type, so openMenuScreen returns
        // and only the close takes effect.
        closeSideMenu()
        openMenuScreen(menuItem?.type, menuItem?.id, menuItem?.title?.toString())
    }

    /** An item with children: shows them in the sub-menu, drawn with the menu's state. */
    override fun onSubItemSelected(menuItem: MenuItem?, sideMenuState: SideMenuState, btnSelected: Boolean) {
        // A null menuItem shows an empty title and no children, and the state passed in comes from
        // the slider listeners.
        subSideMenu.setTitleName(menuItem?.title?.toString().orEmpty())
        subSideMenu.setMenuItems(menuItem?.children.orEmpty(), sideMenuState)
        sideMenu.visibility = View.GONE
        subSideMenu.visibility = View.VISIBLE
    }

    override fun onSettings() {}

    override fun onHome() {
        closeSideMenu()
        // Takes the same path as a "home" item, with a null id and title, so postTitle is null.
        openMenuScreen("home", null, null)
    }

    override fun onRefresh() {}

    /** Back (the sub-menu's and the system's): from a sub-menu to the menu, closes the menu, else as usual. */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // The sub-menu is checked first, so back from it reopens the main menu instead of closing
        // everything; only with both panels hidden does back reach the activity.
        when {
            subSideMenu.visibility == View.VISIBLE -> openSideMenu()
            sideMenu.visibility == View.VISIBLE -> closeSideMenu()
            else -> @Suppress("DEPRECATION") super.onBackPressed()
        }
    }

    /**
     * Close and cancel from the menu views both hide both panels.
     */
    override fun onClose() = closeSideMenu()

    override fun onOpen() = openSideMenu()

    override fun onCancel() = closeSideMenu()

    override fun onReset() {}
}
