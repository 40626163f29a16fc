// Stand-in for the Kotlin compiler's inline class helpers.
package inlineclasses

import declarations.ClassDescriptor
import declarations.DeclarationDescriptor

object InlineClasses {
    @JvmStatic
    fun isInlineClass(descriptor: DeclarationDescriptor): Boolean =
        descriptor is ClassDescriptor && descriptor.underlyingType != null
}
