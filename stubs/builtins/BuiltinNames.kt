// Stand-in for the Kotlin compiler's built-in names: kotlin.Result, the inline class that the
// name-mangling rules leave out.
package builtins

import names.FqName

object BuiltinNames {
    @JvmField
    val excludedFqName = FqName("kotlin.Result")
}
