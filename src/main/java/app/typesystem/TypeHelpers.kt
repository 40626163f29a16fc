/*
 * Groups unrelated helpers. The class reads an integer from a flag holder and returns null for
 * envelopes. Its companion builds a cursor rectangle, runs an undelivered-element handler that
 * folds failures into one exception, and answers two type-checker questions. The non-null
 * supertype search borrows the checker state's deque and set and clears them before each normal
 * return.
 */
package app.typesystem

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Density
import app.measurement.RemoteConfigSource
import app.text.CursorDefaults
import androidx.compose.ui.text.TextLayoutResult
import app.typemodel.SimpleTypeMarker
import app.typemodel.TypeConstructorMarker
import com.google.android.gms.internal.measurement.LongFlagHolder
import io.sentry.IEnvelopeReader
import io.sentry.SentryEnvelope
import java.io.InputStream
import kotlinx.coroutines.internal.UndeliveredElementException

class TypeHelpers : IEnvelopeReader, RemoteConfigSource<Int> {
    override fun get(): Int {
        return LongFlagHolder.instance.flags().value().toInt()
    }

    override fun read(stream: InputStream): SentryEnvelope? =
        null

    companion object {
        @JvmField
        val unitDensity: Density =
            Density(1f, 1f)

        @JvmField
        val defaultInstance: TypeHelpers =
            TypeHelpers()

        @JvmField
        val alternateInstance: TypeHelpers =
            TypeHelpers()

        // Cursor rectangle one cursor width wide; in right-to-left layouts it is mirrored across the given width.
        @JvmStatic
        fun computeBounds(density: Density, offset: Int, transformedText: TransformedText, textLayout: TextLayoutResult?, rtl: Boolean, width: Int): Rect {
            val cursorRect: Rect =
                textLayout?.getCursorRect(transformedText.offsetMapping.originalToTransformed(offset)) ?: Rect.Zero

            val cursorWidth: Int =
                with(density) { CursorDefaults.thickness.roundToPx() }

            return when (rtl) {
                // For width 100, cursor left 10 and cursor width 2, the mirrored rectangle spans
                // 88 to 90.
                true -> Rect(width - cursorRect.left - cursorWidth, cursorRect.top, width - cursorRect.left, cursorRect.bottom)
                false -> Rect(cursorRect.left, cursorRect.top, cursorWidth + cursorRect.left, cursorRect.bottom)
            }
        }

        // Runs the handler; a failure is attached to the given exception or wrapped in a new one.
        @JvmStatic
        fun callUndeliveredHandler(handler: (Any?) -> Unit, element: Any?, ex: UndeliveredElementException?): UndeliveredElementException? =
            try {
                handler(element)
                // On success the incoming exception, possibly null, is passed through unchanged.
                ex
            } catch (e: Throwable) {
                // An existing exception takes the failure as suppressed unless it is already that
                // exception's cause. In that case, or when no exception was given, a new exception
                // wraps the failure.
                ex?.takeIf { it.cause !== e }?.apply {
                    addSuppressed(e)
                } ?: UndeliveredElementException("Exception in undelivered element handler for $element", e)
            }

        @JvmStatic
        fun hasNotNullSupertype(
            context: TypeCheckerState,
            type: SimpleTypeMarker,
            supertypesPolicy: TypeCheckerState.SupertypesPolicy
        ): Boolean {
            val typeSystem = context.typeSystemContext

            // A non-nullable class type or a definitely-not-null type matches directly
            if (typeSystem.isClassType(type) && !typeSystem.isMarkedNullable(type)
            ) {
                return true
            }

            if (typeSystem.isDefinitelyNotNullType(type)) {
                return true
            }

            // The !! reads below rely on initialize() having created the deque and the set.
            context.initialize()
            val referencedTypes = context.supertypesDeque!!
            val seen = context.supertypesSet!!

            referencedTypes.push(type)

            outerLoop@ while (referencedTypes.isNotEmpty()) {
                // More than 1000 distinct visited types stops the search with an
                // IllegalStateException that lists them.
                if (seen.size > 1000) {
                    error("Too many supertypes for type: $type. Supertypes = ${seen.joinToString()}")
                }

                val current = referencedTypes.pop()
                // add returns false for a type already seen, so cycles are expanded only once.
                if (seen.add(current)) {
                    // Supertypes of a nullable type are not followed
                    val nextPolicy = when {
                        typeSystem.isMarkedNullable(current) -> TypeCheckerState.SupertypesPolicy.None
                        else -> supertypesPolicy
                    }

                    if (nextPolicy == TypeCheckerState.SupertypesPolicy.None) continue@outerLoop

                    val supertypes = typeSystem.supertypes(typeSystem.typeConstructor(current))
                    for (supertype in supertypes) {
                        // The policy transforms each supertype before it is tested or queued.
                        val next = nextPolicy.transformType(context, supertype)

                        if (typeSystem.isClassType(next) && !typeSystem.isMarkedNullable(next)
                        ) {
                            // State is cleared before each return so context can be reused.
                            context.clear()
                            return true
                        }

                        if (typeSystem.isDefinitelyNotNullType(next)) {
                            context.clear()
                            return true
                        }
                        referencedTypes.add(next)
                    }
                }
            }

            // The search ran out of types without meeting a non-null class type or a
            // definitely-not-null type.
            context.clear()
            return false
        }

        @JvmStatic
        fun isTrivialSubtype(
            context: TypeCheckerState,
            type: SimpleTypeMarker,
            endConstructor: TypeConstructorMarker
        ): Boolean {
            val typeSystem = context.typeSystemContext

            if (typeSystem.isNothing(type)) {
                return true
            }

            if (typeSystem.isMarkedNullable(type)) {
                return false
            }

            // Stub types match only when the state treats them as equal to anything.
            if (context.isStubTypeEqualToAnything && typeSystem.isStubType(type)) {
                return true
            }

            val constructor = typeSystem.typeConstructor(type)
            // Otherwise only an equal constructor makes the subtype trivial.
            return typeSystem.areEqualTypeConstructors(constructor, endConstructor)
        }
    }
}
