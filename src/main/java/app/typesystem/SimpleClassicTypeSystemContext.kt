/*
 * Implements TypeSystemContext over SimpleType and TypeConstructor by casting each marker back to
 * its class and reading its fields.
 */
package app.typesystem

import app.typemodel.SimpleTypeMarker
import app.typemodel.TypeConstructorMarker
import app.typemodel.TypeSystemContext
import declarations.ClassDescriptor
import names.FqName

/** Answers the type checker's questions about the types of this package. */
object SimpleClassicTypeSystemContext : TypeSystemContext {
    private val nothing = FqName("kotlin.Nothing")

    /**
     * Every query goes through this cast, so a marker that is not a SimpleType fails with
     * ClassCastException.
     */
    private fun SimpleTypeMarker.simple() = this as SimpleType

    override fun asArgumentList(type: SimpleTypeMarker) = type.simple().arguments

    override fun isClassType(type: SimpleTypeMarker) =
        type.simple().getConstructor().declarationDescriptor is ClassDescriptor

    override fun isMarkedNullable(type: SimpleTypeMarker) = type.simple().isMarkedNullable()

    override fun isDefinitelyNotNullType(type: SimpleTypeMarker) = type.simple().isDefinitelyNotNull

    /**
     * True only for a non-nullable type whose classifier is kotlin.Nothing. `Nothing?` gives
     * false, and a type parameter's null descriptor never matches.
     */
    override fun isNothing(type: SimpleTypeMarker) =
        !isMarkedNullable(type) && type.simple().getConstructor().declarationDescriptor?.fqName == nothing

    override fun isStubType(type: SimpleTypeMarker) = type.simple().isStub

    override fun typeConstructor(type: SimpleTypeMarker) = type.simple().getConstructor()

    override fun supertypes(constructor: TypeConstructorMarker) = (constructor as TypeConstructor).supertypes

    /**
     * TypeConstructor declares no equals, so this compares identity: two constructors made over
     * the same descriptor are still different.
     */
    override fun areEqualTypeConstructors(a: TypeConstructorMarker, b: TypeConstructorMarker) = a == b
}
