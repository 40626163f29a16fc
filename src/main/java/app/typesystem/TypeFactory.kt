/*
 * Asks a KotlinTypeRefiner for its view of a type constructor and turns an unchanged result,
 * meaning the same instance, into null.
 */
package app.typesystem

import app.comparators.KotlinTypeRefiner

object TypeFactory {
    /** The constructor as refiner sees it, or null when refiner leaves it as it is. */
    @Suppress("UNUSED_PARAMETER")
    fun refineConstructor(
        constructor: TypeConstructor,
        refiner: KotlinTypeRefiner,
        arguments: List<TypeProjection>,
    ): TypeConstructor? = refiner.refineConstructor(constructor).takeIf { it !== constructor }
}
