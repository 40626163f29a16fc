package language

import com.onesignal.user.internal.properties.PropertiesModelStore
import languagecontext.LanguageContext

internal class PropertyLanguageStore(
    private val _propertiesModelStore: PropertiesModelStore
) : LanguageContext {
    private var deviceLanguageProvider: DeviceLanguageProvider = DeviceLanguageProvider()

    /**
     * Return the user's language from this model, or, if not set, use the language on the device.
     *
     * Set this user's language to a new value.
     */
    override var language: String
        get() {
            val model = _propertiesModelStore.model
            // The model's language wins whenever it is non-null. The device language is only a
            // fallback and is never written back into the model.
            return model.language ?: deviceLanguageProvider.language
        }
        set(value) {
            val model = _propertiesModelStore.model
            model.language = value
        }
}
