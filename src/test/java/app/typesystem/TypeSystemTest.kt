/*
 * Tests type-checking helpers on hand-built types. classType and typeParameter assemble SimpleType
 * values from TypeConstructor: a class constructor carries a ClassDescriptor, while a parameter
 * constructor carries none but lists bounds. One shared TypeCheckerState over
 * SimpleClassicTypeSystemContext serves the checks. The tests cover the not-null supertype search
 * and its depth limit, trivial subtypes, equality, class and inline-class checks, refinement of
 * expected constructors, argument checks by variance, and loading a function reference into its
 * container.
 */
package app.typesystem

import app.comparators.KotlinTypeRefiner
import compose.ComposeUtils
import declarations.ClassDescriptor
import declarations.DeclarationDescriptor
import declarations.TypeAliasDescriptor
import deserialization.MemberDeserializer
import descriptors.ClassOrTypeAliasCheck
import descriptors.InlineClassOverTypeAliasCheck
import metadata.FunctionProto
import names.FqName
import reflect.LoadFunctionReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.reflect.KVariance

class TypeSystemTest {
    private val state = TypeCheckerState(SimpleClassicTypeSystemContext)
    private val string = classType("kotlin.String")

    private fun classType(name: String, nullable: Boolean = false, underlying: KotlinTypeBase? = null) =
        SimpleType(TypeConstructor(ClassDescriptor(FqName(name), underlying)), nullable = nullable)

    /**
     * A constructor without a descriptor, whose supertypes are the given bounds. The tests use it
     * for type parameters.
     */
    private fun typeParameter(vararg bounds: KotlinTypeBase, nullable: Boolean = false) =
        SimpleType(TypeConstructor(null, bounds.toList()), nullable = nullable)

    @Test
    fun notNullSupertypeIsLookedForAmongSupertypesUpToItsLimit() {
        val policy = TypeCheckerState.SupertypesPolicy.LowerIfFlexible
        assertTrue(TypeHelpers.hasNotNullSupertype(state, string, policy))
        assertFalse(TypeHelpers.hasNotNullSupertype(state, classType("kotlin.String", nullable = true), policy))
        // T : U, U : String is found two levels up, but not with the None policy or through a nullable U.
        assertTrue(TypeHelpers.hasNotNullSupertype(state, typeParameter(typeParameter(string)), policy))
        assertFalse(TypeHelpers.hasNotNullSupertype(state, typeParameter(typeParameter(string)), TypeCheckerState.SupertypesPolicy.None))
        assertFalse(TypeHelpers.hasNotNullSupertype(state, typeParameter(typeParameter(string, nullable = true)), policy))
        // A definitely-not-null type counts at once, even with no descriptor or bounds.
        assertTrue(TypeHelpers.hasNotNullSupertype(state, SimpleType(TypeConstructor(null), isDefinitelyNotNull = true), policy))
        var chain = typeParameter()
        // Starting from one parameter and wrapping it 1001 times gives 1002 nested levels. That
        // exceeds the search's limit, which ends in IllegalStateException.
        repeat(1001) { chain = typeParameter(chain) }
        assertThrows(IllegalStateException::class.java) { TypeHelpers.hasNotNullSupertype(state, chain, policy) }
    }

    @Test
    fun trivialSubtypeAndStrictEquality() {
        val end = string.getConstructor()
        assertTrue(TypeHelpers.isTrivialSubtype(state, classType("kotlin.Nothing"), end))
        // Nothing is a trivial subtype only when it is not nullable.
        assertFalse(TypeHelpers.isTrivialSubtype(state, classType("kotlin.Nothing", nullable = true), end))
        assertTrue(TypeHelpers.isTrivialSubtype(state, SimpleType(end), end))
        assertFalse(TypeHelpers.isTrivialSubtype(state, SimpleType(end, nullable = true), end))
        assertFalse(TypeHelpers.isTrivialSubtype(state, classType("kotlin.Int"), end))
        val stub = SimpleType(TypeConstructor(null), isStub = true)
        // A stub passes with the default state but not with one built with false as its second
        // argument.
        assertTrue(TypeHelpers.isTrivialSubtype(state, stub, end))
        assertFalse(TypeHelpers.isTrivialSubtype(TypeCheckerState(SimpleClassicTypeSystemContext, false), stub, end))

        val list = TypeConstructor(ClassDescriptor(FqName("kotlin.collections.List")), parameterVariances = listOf(KVariance.OUT))
        fun listType(argument: KotlinTypeBase) = SimpleType(list, listOf(TypeProjection(argument)))
        // Types with the same constructor and equal arguments are equal and hash alike, even as
        // separate instances.
        assertEquals(listType(SimpleType(end)), listType(SimpleType(end)))
        assertEquals(listType(SimpleType(end)).hashCode(), listType(SimpleType(end)).hashCode())
        assertNotEquals(listType(SimpleType(end)), listType(SimpleType(end, nullable = true)))
        // Equality follows the constructor instance: a fresh constructor for the same name, from
        // classType, is not equal.
        assertNotEquals(SimpleType(end), classType("kotlin.String"))
    }

    @Test
    fun classTypeAliasAndInlineClassChecks() {
        val alias = SimpleType(TypeConstructor(TypeAliasDescriptor(FqName("app.Name"))))
        val plain = classType("app.Plain")
        val inline = classType("app.Id", underlying = alias)
        // Result's underlying type is nullable Any.
        val result = classType("kotlin.Result", underlying = classType("kotlin.Any", nullable = true))
        val types = listOf(alias, plain, inline, result, typeParameter())
        // Only the type parameter fails the class-or-alias check.
        assertEquals(listOf(true, true, true, true, false), types.map(ClassOrTypeAliasCheck.instance))
        // Only app.Id, whose underlying type is an alias, passes the inline-over-alias check.
        assertEquals(listOf(false, false, true, false, false), types.map(InlineClassOverTypeAliasCheck.instance))
        // Result is the one inline class left out; a plain class ends the check instead of looping.
        assertEquals(listOf(false, false, true, false, false), types.map(ComposeUtils::requiresMangling))
    }

    @Test
    fun refiningSwapsAnExpectedConstructorForItsActualOne() {
        val expected = TypeConstructor(ClassDescriptor(FqName("app.Clock")))
        val actual = TypeConstructor(ClassDescriptor(FqName("app.Clock")))
        val type = SimpleType(expected, nullable = true)
        // The refiner maps by constructor instance. Both constructors carry the same name, so only
        // identity tells them apart.
        val refined = KotlinTypeRefiner(mapOf(expected to actual)).refineType(type)
        assertSame(actual, refined.getConstructor())
        // Nullability survives the swap.
        assertTrue(refined.isMarkedNullable())
        // With no mapping, the very same type object comes back.
        assertSame(type, KotlinTypeRefiner().refineType(type))
    }

    @Test
    fun sameConstructorCheckFollowsEachParametersVariance() {
        val charSequence = classType("kotlin.CharSequence")
        val text = SimpleType(TypeConstructor(ClassDescriptor(FqName("kotlin.String")), supertypes = listOf(charSequence)))
        fun generic(variance: KVariance) = TypeConstructor(ClassDescriptor(FqName("app.Box")), parameterVariances = listOf(variance))
        // Builds Box<sub> and Box<sup> on one constructor and runs TypeCheckLambda on them,
        // casting its result to Boolean.
        fun check(constructor: TypeConstructor, sub: KotlinTypeBase, sup: KotlinTypeBase, star: Boolean = false) = TypeCheckLambda(
            state, SimpleClassicTypeSystemContext,
            SimpleType(constructor, listOf(TypeProjection(sub))), SimpleType(constructor, listOf(TypeProjection(sup, isStarProjection = star))),
        )() as Boolean
        val out = generic(KVariance.OUT)
        val input = generic(KVariance.IN)
        val invariant = generic(KVariance.INVARIANT)
        // An out parameter accepts String where CharSequence is expected, an in parameter accepts
        // the reverse, and an invariant one accepts neither unless the expected argument is a star
        // projection.
        assertTrue(check(out, text, charSequence))
        assertFalse(check(out, charSequence, text))
        assertTrue(check(input, charSequence, text))
        assertFalse(check(input, text, charSequence))
        assertFalse(check(invariant, text, charSequence))
        assertTrue(check(invariant, text, charSequence, star = true))
    }

    @Test
    fun loadFunctionReferenceLoadsTheFunctionIntoItsContainer() {
        val loaded = LoadFunctionReference.instance(MemberDeserializer(FqName("app.Clock")), FunctionProto("tick")) as DeclarationDescriptor
        assertEquals(FqName("app.Clock.tick"), loaded.fqName)
        // With FqName.ROOT as container, the loaded name is the function name alone.
        assertEquals(FqName("tick"), (LoadFunctionReference.instance(MemberDeserializer(FqName.ROOT), FunctionProto("tick")) as DeclarationDescriptor).fqName)
    }
}
