/*
 * Base of the type objects, each exposing nullability, a constructor, argument projections, a
 * member scope and attributes; annotations come from those attributes. Equality compares
 * nullability, then runs a strict structural check of both unwrapped forms. hashCode mixes
 * constructor, arguments and nullability and stores the result in cachedHash.
 */
package app.typesystem

import app.annotations.Annotated
import app.annotations.Annotations
import app.comparators.KotlinTypeRefiner
import typeutils.TypeUtils
import app.scopes.MemberScope
import app.typemodel.KotlinTypeMarker

abstract class KotlinTypeBase : Annotated, KotlinTypeMarker {
    /**
     * Zero means no hash is stored yet, so hashCode recomputes whenever this holds zero.
     */
    var cachedHash: Int = 0

    final override fun getAnnotations(): Annotations = TypeAnnotations.fromAttributes(attributes)

    abstract fun isMarkedNullable(): Boolean

    abstract fun getConstructor(): TypeConstructor

    val constructor: TypeConstructor
        /**
         * The getter is renamed on the JVM because its default name would clash with the abstract
         * getConstructor().
         */
        @JvmName("constructorOf") get() = getConstructor()

    abstract val arguments: List<TypeProjection>

    abstract val memberScope: MemberScope

    abstract val attributes: TypeAttributes

    abstract fun unwrap(): UnwrappedType

    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): KotlinTypeBase

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KotlinTypeBase) return false

        return isMarkedNullable() == other.isMarkedNullable() && StrictEqualityChecker.strictEqualTypes(
            SimpleClassicTypeSystemContext,
            unwrap(), other.unwrap()
        )
    }

    final override fun hashCode(): Int =
        when {
            cachedHash != 0 -> cachedHash
            // Error types use identity hashing and are cached the same way.
            TypeUtils.isError(this) -> super.hashCode().also { cachedHash = it }
            else -> {
                // For example, constructor hash c and arguments hash a on a nullable type give 31
                // * (31 * c + a) + 1.
                var result = getConstructor().hashCode()
                result = 31 * result + arguments.hashCode()
                result = 31 * result + if (isMarkedNullable()) 1 else 0
                cachedHash = result
                result
            }
        }
}
