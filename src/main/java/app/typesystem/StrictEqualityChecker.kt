/*
 * Compares two type markers through a TypeSystemContext, checking each property in turn so that
 * the first difference ends the check.
 */
package app.typesystem

import app.typemodel.KotlinTypeMarker
import app.typemodel.SimpleTypeMarker
import app.typemodel.TypeSystemContext

/** Equality of types as written: the same nullability, constructor and arguments, no subtyping. */
object StrictEqualityChecker {
    fun strictEqualTypes(context: TypeSystemContext, a: KotlinTypeMarker, b: KotlinTypeMarker): Boolean {
        // The same object is always equal, even when it is not a SimpleTypeMarker.
        if (a === b) return true
        // Past the identity check, any non-simple marker is unequal to everything. For example,
        // `String?` against `String` fails at the nullability comparison.
        if (a !is SimpleTypeMarker || b !is SimpleTypeMarker) return false
        return context.isMarkedNullable(a) == context.isMarkedNullable(b) &&
            context.isDefinitelyNotNullType(a) == context.isDefinitelyNotNullType(b) &&
            context.areEqualTypeConstructors(context.typeConstructor(a), context.typeConstructor(b)) &&
            // Arguments are TypeProjections, whose equality compares their types strictly in turn.
            context.asArgumentList(a) == context.asArgumentList(b)
    }
}
