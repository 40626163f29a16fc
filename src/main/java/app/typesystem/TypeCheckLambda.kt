/*
 * Deferred check that, when invoked, views the subtype as an argument list and tests it against
 * the supertype of the same constructor.
 */
package app.typesystem

import app.typemodel.SimpleTypeMarker
import app.typemodel.TypeSystemContext

class TypeCheckLambda(
    val state: TypeCheckerState,
    val typeSystemContext: TypeSystemContext,
    val subType: SimpleTypeMarker,
    val superType: SimpleTypeMarker,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return SubtypeChecker.isSubtypeForSameConstructor(
            state,
            typeSystemContext.asArgumentList(subType),
            superType
        )
    }
}
