// Stand-in for the OneSignal SDK's store of the user's properties (its PropertiesModelStore and
// PropertiesModel); it keeps them in memory.
package com.onesignal.user.internal.properties

class PropertiesModel {
    var language: String? = null
}

class PropertiesModelStore {
    val model = PropertiesModel()
}
