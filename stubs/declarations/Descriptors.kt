// Stand-in for the Kotlin compiler's declaration descriptors (kotlin-reflect keeps them internal):
// a named declaration, a class (inline when it wraps an underlying type) and a type alias.
package declarations

import app.typesystem.KotlinTypeBase
import names.FqName

open class DeclarationDescriptor(val fqName: FqName)

class ClassDescriptor(fqName: FqName, val underlyingType: KotlinTypeBase? = null) : DeclarationDescriptor(fqName) {
    /** The classifier of the wrapped type, for an inline class. */
    val underlyingClassifier: DeclarationDescriptor?
        get() = underlyingType?.getConstructor()?.declarationDescriptor
}

class TypeAliasDescriptor(fqName: FqName) : DeclarationDescriptor(fqName)
