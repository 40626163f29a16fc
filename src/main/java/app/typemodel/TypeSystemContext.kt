/*
 * Declares the marker types and the query interface that StrictEqualityChecker and SubtypeChecker
 * use, so they reach types only through a TypeSystemContext.
 */
package app.typemodel

/**
 * The markers carry no members; an implementation casts them back to its own classes, as
 * SimpleClassicTypeSystemContext does with SimpleType and TypeConstructor.
 */
interface KotlinTypeMarker

interface SimpleTypeMarker : KotlinTypeMarker

interface TypeConstructorMarker

interface TypeArgumentMarker

/**
 * The questions a type checker asks about types, each taking the type it is about as its first
 * argument.
 */
interface TypeSystemContext {
    fun asArgumentList(type: SimpleTypeMarker): List<TypeArgumentMarker>
    fun isClassType(type: SimpleTypeMarker): Boolean
    fun isMarkedNullable(type: SimpleTypeMarker): Boolean
    fun isDefinitelyNotNullType(type: SimpleTypeMarker): Boolean
    fun isNothing(type: SimpleTypeMarker): Boolean
    fun isStubType(type: SimpleTypeMarker): Boolean
    fun typeConstructor(type: SimpleTypeMarker): TypeConstructorMarker
    fun supertypes(constructor: TypeConstructorMarker): Collection<KotlinTypeMarker>
    fun areEqualTypeConstructors(a: TypeConstructorMarker, b: TypeConstructorMarker): Boolean
}
