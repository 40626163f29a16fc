package app.typesystem

import app.comparators.KotlinTypeRefiner
import app.scopes.MemberScope

class RefinedTypeLambda(
    val arguments: List<TypeProjection>,
    val memberScope: MemberScope,
    attributes: TypeAttributes,
    val constructor: TypeConstructor,
    nullable: Boolean,
) : Function1<KotlinTypeRefiner, Any?> {
    /**
     * Refines the constructor with the given refiner. The result is discarded, so this always
     * returns null.
     */
    override fun invoke(kotlinTypeRefiner: KotlinTypeRefiner): Any? {
        TypeFactory.refineConstructor(constructor, kotlinTypeRefiner, arguments)
        return null
    }
}
