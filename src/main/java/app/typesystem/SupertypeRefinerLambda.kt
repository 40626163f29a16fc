/*
 * Deferred step that computes the holder's type and refines it through the given refiner.
 */
package app.typesystem

import app.comparators.KotlinTypeRefiner

class SupertypeRefinerLambda(
    val refiner: KotlinTypeRefiner,
    val holder: LazyType,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return refiner.refineType(holder.computation.invoke())
    }
}
