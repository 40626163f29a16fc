// Stand-in for the Kotlin compiler's UnwrappedType: the app's own app.typesystem.UnwrappedType.
package types

typealias UnwrappedType = app.typesystem.UnwrappedType
