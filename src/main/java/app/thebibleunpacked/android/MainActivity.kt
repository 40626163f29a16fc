/*
 * Starts the app: it sets the layout and pads it for the system bars. It then applies a stored
 * language choice and, on a fresh start, puts SplashFragment in R.id.container. setLanguage
 * changes both the process-wide default Locale and this activity's resources configuration.
 */
package app.thebibleunpacked.android

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.curves.InsetsListener
import kotlin.jvm.internal.Ref
import utils.AppPreferences
import app.search.ui.SplashFragment
import java.util.Locale

/** The launcher: shows the splash, which loads the settings and opens the start screen. */
class MainActivity : AppCompatActivity() {
    lateinit var group: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Pads the content for the system bars and records the bar height.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), InsetsListener(Ref.IntRef()))
        group = findViewById(R.id.group)
        // A language the user chose in the picker (langLocal) wins over the server default
        AppPreferences.read(this, "langLocal").takeIf { it != "0" }?.let(::setLanguage)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // splash itself, and replacing it here would start a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SplashFragment()).commit()
        }
    }

    /** Applies a language code such as "en" to the app's resources; the device's country stays. */
    fun setLanguage(code: String) {
        // Keeps the country of the current first locale: code "fr" on a device set to en-US gives
        // fr-US.
        val locale = Locale(code, resources.configuration.locales[0].country)
        // setDefault changes the default for the whole process, not only for these resources.
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
