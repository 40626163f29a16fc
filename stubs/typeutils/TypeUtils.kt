// Stand-in for the Kotlin compiler's type helpers (TypeUtils, isError, inline class representation).
package typeutils

import app.typesystem.KotlinTypeBase
import declarations.ClassDescriptor

object TypeUtils {
    @JvmStatic
    fun isError(type: KotlinTypeBase): Boolean = type.getConstructor().isError

    /** The type that an inline class wraps. */
    @JvmStatic
    fun underlyingType(classDescriptor: ClassDescriptor): KotlinTypeBase = classDescriptor.underlyingType!!
}
