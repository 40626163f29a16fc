package app.typesystem

import app.comparators.KotlinTypeRefiner
import app.scopes.MemberScope

class RefinedTypeLambda(
    val arguments: List<TypeProjection>,
    val memberScope: MemberScope,
    val attributes: TypeAttributes,
    val constructor: TypeConstructor,
    val nullable: Boolean,
) : Function1<KotlinTypeRefiner, Any?> {
    /**
     * The same type over the constructor as the given refiner sees it, or null when the refiner
     * leaves the constructor as it is.
     */
    override fun invoke(kotlinTypeRefiner: KotlinTypeRefiner): Any? {
        val refined = TypeFactory.refineConstructor(constructor, kotlinTypeRefiner, arguments) ?: return null
        return SimpleType(refined, arguments, nullable, memberScope, attributes)
    }
}
