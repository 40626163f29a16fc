// Stand-in for the Kotlin compiler's DescriptorUtils.
package descriptorutils

import declarations.DeclarationDescriptor
import names.FqName

object DescriptorUtils {
    @JvmStatic
    fun fqNameOf(descriptor: DeclarationDescriptor): FqName = descriptor.fqName
}
