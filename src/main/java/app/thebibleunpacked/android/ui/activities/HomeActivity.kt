package app.thebibleunpacked.android.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.curves.InsetsListener
import kotlin.jvm.internal.Ref
import androidx.fragment.app.Fragment
import app.search.ui.HomeFragment
import app.thebibleunpacked.android.R

/** The host of the content screens: a stack of fragments in R.id.container. */
class HomeActivity : AppCompatActivity() {
    /** Set when the settings give a side menu. */
    var menuEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Pads the content for the system bars and records the bar height.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), InsetsListener(Ref.IntRef()))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, HomeFragment()).commit()
        }
    }

    fun isMenuEnabled(): Boolean = menuEnabled

    fun isDrawerEnabled(): Boolean = menuEnabled

    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit()
    }

    fun removeFragment(fragment: Fragment) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }
}
