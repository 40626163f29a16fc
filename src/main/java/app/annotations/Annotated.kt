/*
 * Lets a type return its Annotations, a class that has no members.
 */
package app.annotations

interface Annotated {
    fun getAnnotations(): Annotations
}

/** The annotations on a type; nothing reads them yet. */
class Annotations
