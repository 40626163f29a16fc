package app.typesystem

import app.typemodel.SimpleTypeMarker
import app.typemodel.TypeSystemContext

class TypeCheckLambda(
    val typeSystemContext: TypeCheckerState,
    val typeSystem: TypeSystemContext,
    val subType: SimpleTypeMarker,
    val superType: SimpleTypeMarker,
) : Function0<Any?> {
    /**
     * Passes the subtype's arguments as a list to the same-constructor subtype check against
     * superType.
     */
    override fun invoke(): Any? {
        return SubtypeChecker.isSubtypeForSameConstructor(
            typeSystemContext,
            typeSystem.asArgumentList(subType),
            superType
        )
    }
}
