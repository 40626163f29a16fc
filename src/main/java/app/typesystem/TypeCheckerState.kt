/*
 * Holds the type system, plus a work deque and a visited set that a supertype walk can reuse, and
 * SupertypesPolicy, which says in what form the walk carries each supertype on. The deque and set
 * stay null until initialize creates them; clear empties them for the next check without dropping
 * them.
 */
package app.typesystem

import app.typemodel.KotlinTypeMarker
import app.typemodel.SimpleTypeMarker
import app.typemodel.TypeSystemContext
import java.util.ArrayDeque

/** The state of one subtype check: its type system and the supertypes met so far. */
class TypeCheckerState(
    val typeSystemContext: TypeSystemContext,
    val isStubTypeEqualToAnything: Boolean = true,
) {
    var supertypesDeque: ArrayDeque<SimpleTypeMarker>? = null
        private set
    var supertypesSet: MutableSet<SimpleTypeMarker>? = null
        private set

    /**
     * Creates only what is still null, so calling it again keeps the existing deque and set with
     * their contents.
     */
    fun initialize() {
        if (supertypesDeque == null) supertypesDeque = ArrayDeque(4)
        if (supertypesSet == null) supertypesSet = HashSet()
    }

    fun clear() {
        supertypesDeque?.clear()
        supertypesSet?.clear()
    }

    /** Which form of each supertype a walk up the supertypes goes on with. */
    abstract class SupertypesPolicy {
        /**
         * None throws here, so a walk must check for None before asking it for a type.
         */
        abstract fun transformType(state: TypeCheckerState, type: KotlinTypeMarker): SimpleTypeMarker

        /** Goes on with no supertype. */
        object None : SupertypesPolicy() {
            override fun transformType(state: TypeCheckerState, type: KotlinTypeMarker): SimpleTypeMarker =
                throw UnsupportedOperationException("Should not be called")
        }

        /** Goes on with each supertype as it is: these types have no flexible bounds. */
        object LowerIfFlexible : SupertypesPolicy() {
            /**
             * A marker that is not a SimpleTypeMarker fails with ClassCastException.
             */
            override fun transformType(state: TypeCheckerState, type: KotlinTypeMarker) = type as SimpleTypeMarker
        }
    }
}
