package app.thebibleunpacked.android

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.e0_2
import app.search.ui.SplashFragment
import java.util.Locale

/** The launcher: shows the splash, which loads the settings and opens the start screen. */
class MainActivity : AppCompatActivity() {
    lateinit var group: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        group = findViewById(R.id.group)
        // A language the user chose in the picker (langLocal) wins over the server default
        e0_2.k(this, "langLocal").takeIf { it != "0" }?.let(::setLanguage)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SplashFragment()).commit()
        }
    }

    /** Applies a language code such as "en" to the app's resources. */
    fun setLanguage(code: String) {
        val locale = Locale(code)
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
