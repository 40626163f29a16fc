/*
 * Decides subtyping by walking the sub type's supertype graph in isSubtypeOf. Where a constructor
 * matches, it checks the arguments pairwise in isSubtypeForSameConstructor, which calls back into
 * isSubtypeOf for out and in positions. Of the TypeCheckerState, only its typeSystemContext is
 * read.
 */
package app.typesystem

import app.typemodel.SimpleTypeMarker
import app.typemodel.TypeArgumentMarker
import java.util.ArrayDeque
import kotlin.reflect.KVariance

/** Subtyping of the types of this package; supertypes are taken as declared, with no substitution. */
object SubtypeChecker {
    /**
     * True when each argument of superType accepts the argument at its place in capturedSubArguments:
     * an equal type where the argument is invariant, a subtype where it is `out`, a supertype where
     * it is `in`, anything for a star.
     */
    fun isSubtypeForSameConstructor(
        state: TypeCheckerState,
        capturedSubArguments: List<TypeArgumentMarker>,
        superType: SimpleTypeMarker,
    ): Boolean {
        val superArguments = state.typeSystemContext.asArgumentList(superType)
        // The declared variances are read by position. A constructor that lists fewer of them than
        // there are arguments treats the missing ones as invariant.
        val variances = (state.typeSystemContext.typeConstructor(superType) as TypeConstructor).parameterVariances
        if (superArguments.size != capturedSubArguments.size) return false
        return superArguments.indices.all { i ->
            val sup = superArguments[i] as TypeProjection
            val sub = capturedSubArguments[i] as TypeProjection
            // A use-site projection wins over the declared variance; only an invariant argument
            // takes the declared one. For example, sup `List<Number>`, where List declares OUT at
            // 0, with a sub argument `Int`, checks Int against Number.
            val variance = if (sup.projectionKind == KVariance.INVARIANT) variances.getOrElse(i) { KVariance.INVARIANT } else sup.projectionKind
            when {
                // Star is tested first, so a star's type is never compared.
                sup.isStarProjection -> true
                variance == KVariance.OUT -> isSubtypeOf(state, sub.type, sup.type)
                variance == KVariance.IN -> isSubtypeOf(state, sup.type, sub.type)
                else -> sub.type == sup.type
            }
        }
    }

    /** Breadth first up sub's supertypes to one with sup's constructor, whose arguments sup must accept. */
    fun isSubtypeOf(state: TypeCheckerState, sub: KotlinTypeBase, sup: KotlinTypeBase): Boolean {
        // Equal types return at once. A non-nullable sub may still reach a nullable sup, but never
        // the other way round.
        if (sub == sup) return true
        if (sub.isMarkedNullable() && !sup.isMarkedNullable()) return false
        // Remembers the constructors whose supertypes have been queued, so a diamond or cyclic
        // hierarchy is expanded once and the loop ends.
        val seen = HashSet<TypeConstructor>()
        val queue = ArrayDeque(listOf(sub))
        while (queue.isNotEmpty()) {
            val type = queue.removeFirst()
            // A matching constructor's supertypes are not queued. If its arguments fail, the walk
            // goes on with the rest of the queue and may meet the constructor again along another
            // path.
            if (type.getConstructor() == sup.getConstructor()) {
                if (isSubtypeForSameConstructor(state, type.arguments, sup.unwrap() as SimpleTypeMarker)) return true
            } else if (seen.add(type.getConstructor())) {
                // These are the supertypes as the constructor declares them; the current type's
                // arguments are not put into them.
                queue.addAll(type.getConstructor().supertypes)
            }
        }
        return false
    }
}
