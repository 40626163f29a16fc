// Stand-in for kotlinx-coroutines' UndeliveredElementException, which the library keeps internal:
// the same class, name and constructor.
package kotlinx.coroutines.internal

class UndeliveredElementException(message: String, cause: Throwable) : RuntimeException(message, cause)
