/*
 * Reads the default locale on every access, so nothing is cached here.
 */
package language

import java.util.Locale

/** The language that the device is set to, as an ISO 639 code. */
class DeviceLanguageProvider {
    val language: String
        get() = Locale.getDefault().language
}
