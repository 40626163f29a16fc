/*
 * Maps type constructors through a lookup table and lets each type refine itself with this
 * refiner.
 */
package app.comparators

import app.typesystem.KotlinTypeBase
import app.typesystem.TypeConstructor

/**
 * Sees types from one module, where an expected class's constructor stands for its actual one;
 * with no such pairs it leaves every type as it is.
 */
class KotlinTypeRefiner(private val actualConstructors: Map<TypeConstructor, TypeConstructor> = emptyMap()) {
    /**
     * A missing key falls back to the argument, so the default empty map returns every constructor
     * unchanged.
     */
    fun refineConstructor(constructor: TypeConstructor): TypeConstructor = actualConstructors[constructor] ?: constructor

    fun refineType(type: KotlinTypeBase): KotlinTypeBase = type.refine(this)
}
