/*
 * A function that always returns false, used as the fallback selected value for derived item info.
 */
package semantics

val FalseSupplier: () -> Boolean = { false }
