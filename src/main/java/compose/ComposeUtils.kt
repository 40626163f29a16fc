/*
 * Groups stateless helpers: padding that follows layout direction, Modifier padding builders,
 * mapping between primitive and wrapper classes, a mutually recursive check for inline classes
 * that need mangling, system property reads with range checks, relativizing qualified names, and
 * class loading. The helpers share no state. The padding builders chain onto the receiver Modifier
 * with then, and getSystemPropertyInt narrows what getSystemPropertyLong returns. The object is
 * also a RemoteConfigSource whose get reads a flag value from BooleanFlagHolder.
 */
package compose

import builtins.BuiltinNames
import com.google.android.gms.internal.measurement.BooleanFlagHolder
import declarations.ClassDescriptor
import descriptorutils.DescriptorUtils
import inlineclasses.InlineClasses
import java.lang.annotation.Annotation
import kotlin.reflect.KClass
import layout.PaddingModifier
import layout.PaddingValues
import layout.PaddingValuesModifier
import app.measurement.RemoteConfigSource
import names.FqName
import typeutils.TypeUtils
import app.typesystem.KotlinTypeBase
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection

object ComposeUtils : RemoteConfigSource<Any?> {
    /**
     * Start is left in Ltr and right otherwise, so Rtl padding with left 4 and right 8 gives a
     * start of 8.
     */
    @JvmStatic
    fun PaddingValues.calculateStartPadding(layoutDirection: LayoutDirection): Float {
        return if (layoutDirection == LayoutDirection.Ltr) {
            this.calculateLeftPadding(layoutDirection)
        } else {
            this.calculateRightPadding(layoutDirection)
        }
    }

    /**
     * Mirror of calculateStartPadding, so Ltr padding with left 4 and right 8 gives an end of 8.
     */
    @JvmStatic
    fun PaddingValues.calculateEndPadding(layoutDirection: LayoutDirection): Float {
        return if (layoutDirection == LayoutDirection.Ltr) {
            this.calculateRightPadding(layoutDirection)
        } else {
            this.calculateLeftPadding(layoutDirection)
        }
    }

    /**
     * The minimum test runs first, so when minimum exceeds maximum a value below minimum still
     * yields minimum: value 5, range 10..3 gives 10.
     */
    @JvmStatic
    fun coerceIntIn(value: Int, minimum: Int, maximum: Int): Int {
        return when {
            value < minimum -> minimum
            value > maximum -> maximum
            else -> value
        }
    }

    @JvmStatic
    fun Annotation.annotationClass(): KClass<out kotlin.Annotation> {
        return this.annotationType().kotlin
    }

    @JvmStatic
    fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
        return this.java
    }

    /**
     * Maps each primitive class to its boxed class by Java name, and the primitive void to Void.
     * Non-primitive classes come back unchanged.
     */
    @JvmStatic
    fun <T : Any> KClass<T>.toWrapperClass(): Class<*> {
        val javaClass = this.java
        return if (javaClass.isPrimitive) {
            when (javaClass.name) {
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "void" -> Void::class.java
                "double" -> Double::class.javaObjectType
                else -> javaClass
            }
        } else {
            javaClass
        }
    }

    /**
     * Inverse of toWrapperClass: primitive classes come back unchanged, a known wrapper such as
     * java.lang.Integer maps to int, and any other class gives null.
     */
    @JvmStatic
    fun <T : Any> KClass<T>.toPrimitiveClass(): Class<*>? {
        val javaClass = this.java
        return if (javaClass.isPrimitive) {
            javaClass
        } else {
            when (javaClass.name) {
                "java.lang.Integer" -> Int::class.javaPrimitiveType
                "java.lang.Float" -> Float::class.javaPrimitiveType
                "java.lang.Short" -> Short::class.javaPrimitiveType
                "java.lang.Character" -> Char::class.javaPrimitiveType
                "java.lang.Boolean" -> Boolean::class.javaPrimitiveType
                "java.lang.Byte" -> Byte::class.javaPrimitiveType
                "java.lang.Long" -> Long::class.javaPrimitiveType
                "java.lang.Void" -> Void.TYPE
                "java.lang.Double" -> Double::class.javaPrimitiveType
                else -> null
            }
        }
    }

    /**
     * Mutually recursive with requiresMangling. The recursion descends through nested inline
     * classes and stops at the first underlying type whose classifier is not an inline class.
     */
    @JvmStatic
    fun wrapsTypeRequiringMangling(type: KotlinTypeBase): Boolean {
        // Null, non-class and non-inline classifiers return false before the check recurses into the
        // underlying type.
        val classifier = type.constructor.declarationDescriptor as? ClassDescriptor ?: return false
        return InlineClasses.isInlineClass(classifier) && requiresMangling(TypeUtils.underlyingType(classifier))
    }

    @JvmStatic
    fun Modifier.paddingValues(paddingValues: PaddingValues): Modifier {
        // then appends the padding after any modifiers already on the receiver.
        return this.then(PaddingValuesModifier(paddingValues))
    }
    @JvmStatic
    fun Modifier.paddingAll(all: Float): Modifier {
        // Argument order is start, top, end, bottom, as in paddingEach.
        return this.then(PaddingModifier(all, all, all, all))
    }

    @JvmStatic
    fun Modifier.paddingHorizontalVertical(horizontal: Float, vertical: Float): Modifier {
        // Horizontal goes to start and end, and vertical goes to top and bottom.
        return this.then(PaddingModifier(horizontal, vertical, horizontal, vertical))
    }

    @JvmStatic
    fun Modifier.paddingEach(
        start: Float,
        top: Float,
        end: Float,
        bottom: Float
    ): Modifier {
        return this.then(PaddingModifier(start, top, end, bottom))
    }

    /**
     * Top is passed as 0 whatever the caller sets.
     */
    @JvmStatic
    fun Modifier.paddingEachWithDefaults(
        start: Float = 0f,
        end: Float = 0f,
        bottom: Float = 0f
    ): Modifier {
        return this.paddingEach(start, 0f, end, bottom)
    }
    /**
     * True when the classifier is an inline class whose qualified name differs from
     * BuiltinNames.excludedFqName, or when the type wraps such a class through its underlying
     * type.
     */
    @JvmStatic
    fun requiresMangling(type: KotlinTypeBase): Boolean {
        return (type.constructor.declarationDescriptor?.let { InlineClasses.isInlineClass(it) && DescriptorUtils.fqNameOf(it) != BuiltinNames.excludedFqName } == true) ||
                wrapsTypeRequiringMangling(type)
    }



    /**
     * A missing property, or one hidden by a SecurityException, returns default without a range
     * check. A non-numeric value throws, and so does a parsed value outside min..max: with range
     * 1..10, "0" throws.
     */
    @JvmStatic
    fun getSystemPropertyLong(name: String, default: Long, min: Long, max: Long): Long {
        val value = try {
            System.getProperty(name)
        } catch (e: SecurityException) {
            null
        } ?: return default
        val parsed = value.toLongOrNull()
            ?: throw IllegalStateException("System property '$name' has unrecognized value '$value'")
        if (parsed !in min..max) {
            throw IllegalStateException("System property '$name' should be in range $min..$max, but is '$parsed'")
        }
        return parsed
    }

    /**
     * The long result is already inside min..max, which fit in Int, so toInt cannot truncate.
     */
    @JvmStatic
    fun getSystemPropertyInt(name: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
        val value = getSystemPropertyLong(
            name, default.toLong(),
            min.toLong(), max.toLong()
        )
        return value.toInt()
    }

    @JvmStatic
    fun relativeFqName(fqName: FqName, prefix: FqName): FqName {
        // The '.' check stops "a.bc" from counting as a child of "a.b".
        val isParent =
            prefix == fqName ||
            prefix.isRoot() ||
            (fqName.asString().startsWith(prefix.asString()) && fqName.asString()[prefix.asString().length] == '.')
        if (!isParent || prefix.isRoot()) return fqName
        // For fqName a.b.c, prefix a.b gives c and prefix a.b.c gives ROOT. A root or unrelated
        // prefix returns fqName unchanged.
        return when {
            prefix == fqName -> FqName.ROOT
            else -> FqName(fqName.asString().substring(prefix.asString().length + 1))
        }
    }

    /**
     * Passes false for initialization so no static initializers run, and maps
     * ClassNotFoundException to null.
     */
    @JvmStatic
    fun loadClassOrNull(loader: ClassLoader, fqName: String): Class<*>? = try {
        Class.forName(fqName, false, loader)
    } catch (e: ClassNotFoundException) {
        null
    }



    override fun get(): Any? {
        return BooleanFlagHolder.instance.flags().value()
    }

    /**
     * Kotlin == is null-aware: two nulls are equal, and null never equals a non-null value.
     */
    @JvmStatic
    fun equalsNullable(first: Any?, second: Any?): Boolean {
        return first == second
    }

}
