/*
 * A one-argument predicate over unwrapped types that can be used as a plain function value. It
 * reads only the type's constructor and keeps no state, so the one shared instance serves every
 * caller.
 */
package descriptors

import declarations.ClassDescriptor
import declarations.TypeAliasDescriptor
import types.UnwrappedType

class InlineClassOverTypeAliasCheck : kotlin.jvm.internal.Lambda<Boolean>(1), (UnwrappedType) -> Boolean {
	override fun invoke(type: UnwrappedType): Boolean {
		// True only for class descriptors whose underlying classifier is a type alias. A null
		// descriptor gives false.
		return type.constructor.declarationDescriptor.let { descriptor ->
			descriptor is ClassDescriptor && descriptor.underlyingClassifier is TypeAliasDescriptor
		}
	}
	companion object {
		val instance = InlineClassOverTypeAliasCheck()
	}
}
