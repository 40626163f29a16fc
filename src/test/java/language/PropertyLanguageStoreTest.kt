/*
 * Checks that PropertyLanguageStore reports the default locale's language ("fr" under
 * Locale.FRANCE) until a language is stored, and that the value stored in the properties model
 * wins after that. The default locale is process-wide, so it is restored afterwards.
 */
package language

import com.onesignal.user.internal.properties.PropertiesModelStore
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class PropertyLanguageStoreTest {
    @Test
    fun storedLanguageWinsOverTheDevicesOne() {
        val deviceLocale = Locale.getDefault()
        Locale.setDefault(Locale.FRANCE)
        try {
            val models = PropertiesModelStore()
            val store = PropertyLanguageStore(models)
            assertEquals("fr", store.language)
            store.language = "de"
            assertEquals("de", models.model.language)
            assertEquals("de", store.language)
        } finally {
            Locale.setDefault(deviceLocale)
        }
    }
}
