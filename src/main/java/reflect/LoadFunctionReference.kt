package reflect

import deserialization.MemberDeserializer
import kotlin.reflect.KDeclarationContainer
import metadata.FunctionProto

/**
 * Callable reference object for MemberDeserializer.loadFunction. The owner, name and signature
 * describe the target for reflection.
 */
class LoadFunctionReference : kotlin.jvm.internal.FunctionReference(2), Function2<Any?, Any?, Any?> {
	override fun getOwner(): KDeclarationContainer {
		return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)
	}
	override val name: String get() {
		return "loadFunction"
	}
	override fun getSignature(): String {
		return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
	}
	/**
	 * Casts its two arguments to the deserializer and a function proto, then delegates. Arguments
	 * of other types throw ClassCastException.
	 */
	override fun invoke(receiver: Any?, proto: Any?): Any? {
		return (receiver as MemberDeserializer).loadFunction(proto as FunctionProto)
	}
	companion object {
		val instance = LoadFunctionReference()
	}
}
