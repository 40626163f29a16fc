/*
 * Defines the concrete type of this package. SimpleType stores its constructor, arguments and
 * flags and answers KotlinTypeBase's queries from them, and it is the class that
 * SimpleClassicTypeSystemContext casts every SimpleTypeMarker to.
 */
package app.typesystem

import app.comparators.KotlinTypeRefiner
import app.scopes.MemberScope
import app.typemodel.SimpleTypeMarker

/** A type that is itself, not a wrapper of another one. */
abstract class UnwrappedType : KotlinTypeBase()

/** A type as written: a constructor, its arguments and a nullability mark, as in `List<String>?`. */
class SimpleType(
    private val typeConstructor: TypeConstructor,
    override val arguments: List<TypeProjection> = emptyList(),
    private val nullable: Boolean = false,
    override val memberScope: MemberScope = MemberScope.Empty,
    override val attributes: TypeAttributes = TypeAttributes.Empty,
    val isDefinitelyNotNull: Boolean = false,
    val isStub: Boolean = false,
) : UnwrappedType(), SimpleTypeMarker {
    override fun isMarkedNullable() = nullable

    override fun getConstructor() = typeConstructor

    /**
     * Returns itself, so callers such as SubtypeChecker can cast the unwrapped result to
     * SimpleTypeMarker.
     */
    override fun unwrap() = this

    /**
     * Hands this type's parts to a RefinedTypeLambda and runs it with the refiner; a null result
     * means no refinement, and this same instance is returned.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): KotlinTypeBase =
        RefinedTypeLambda(arguments, memberScope, attributes, typeConstructor, nullable)
            .invoke(kotlinTypeRefiner) as KotlinTypeBase? ?: this
}

/** A type computed when it is first needed. */
class LazyType(val computation: () -> KotlinTypeBase)
