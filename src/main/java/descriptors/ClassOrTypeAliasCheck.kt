/*
 * Predicate that returns true when the unwrapped type's constructor declares a type alias or a
 * class, used through one shared instance.
 */
package descriptors

import declarations.ClassDescriptor
import declarations.TypeAliasDescriptor
import types.UnwrappedType

class ClassOrTypeAliasCheck : kotlin.jvm.internal.Lambda<Boolean>(1), (UnwrappedType) -> Boolean {
	override fun invoke(type: UnwrappedType): Boolean {
		return type.constructor.declarationDescriptor.let { descriptor ->
			descriptor is TypeAliasDescriptor || descriptor is ClassDescriptor
		}
	}
	companion object {
		val instance = ClassOrTypeAliasCheck()
	}
}
