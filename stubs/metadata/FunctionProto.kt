// Stand-in for the Kotlin metadata's ProtoBuf.Function: a function as stored in a class file.
package metadata

class FunctionProto(val name: String)
