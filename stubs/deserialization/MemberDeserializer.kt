// Stand-in for the Kotlin compiler's MemberDeserializer: it turns stored members of one class or
// package into declarations.
package deserialization

import declarations.DeclarationDescriptor
import metadata.FunctionProto
import names.FqName

class MemberDeserializer(private val container: FqName) {
    fun loadFunction(proto: FunctionProto): DeclarationDescriptor =
        DeclarationDescriptor(if (container.isRoot()) FqName(proto.name) else FqName(container.asString() + "." + proto.name))
}
