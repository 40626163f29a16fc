/*
 * Holds the parts that SimpleType and SubtypeChecker read: TypeConstructor for the classifier
 * side, TypeProjection for each argument, and TypeAttributes for a type's annotations.
 * parameterVariances is matched by position against a type's arguments. TypeProjection is a data
 * class, so two projections are equal only when their type, kind and star flag all are.
 */
package app.typesystem

import app.annotations.Annotations
import app.typemodel.TypeArgumentMarker
import app.typemodel.TypeConstructorMarker
import declarations.DeclarationDescriptor
import kotlin.reflect.KVariance

/**
 * What a type is built from: its classifier (null for a type parameter), its direct supertypes as
 * declared, and the declared variance of each of its type parameters.
 */
class TypeConstructor(
    val declarationDescriptor: DeclarationDescriptor?,
    val supertypes: List<KotlinTypeBase> = emptyList(),
    val parameterVariances: List<KVariance> = emptyList(),
    val isError: Boolean = false,
) : TypeConstructorMarker

/** One type argument: `String`, `out String`, `in String`, or a star projection. */
data class TypeProjection(
    val type: KotlinTypeBase,
    val projectionKind: KVariance = KVariance.INVARIANT,
    val isStarProjection: Boolean = false,
) : TypeArgumentMarker

/**
 * Wraps a type's annotations; with no argument it holds a new empty Annotations.
 */
class TypeAttributes(val annotations: Annotations = Annotations()) {
    companion object {
        /**
         * One shared instance, which SimpleType uses as its default attributes.
         */
        val Empty = TypeAttributes()
    }
}

object TypeAnnotations {
    /**
     * Returns the same Annotations the attributes were built with.
     */
    fun fromAttributes(attributes: TypeAttributes): Annotations = attributes.annotations
}
