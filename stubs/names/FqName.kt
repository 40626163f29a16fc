// Stand-in for the Kotlin compiler's FqName: a dotted, fully qualified name.
package names

data class FqName(private val name: String) {
    fun asString(): String = name

    fun isRoot(): Boolean = name.isEmpty()

    companion object {
        @JvmField
        val ROOT = FqName("")
    }
}
