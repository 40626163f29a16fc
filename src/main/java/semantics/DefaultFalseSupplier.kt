/*
 * A function that always returns false, used as the default when a node's selected value is
 * missing.
 */
package semantics

val DefaultFalseSupplier: () -> Boolean = { false }
