/*
 * Checks for a field declared by reflection, and runs a block only on T.
 */
package md.medici.medici.utils.extensions

fun Any.hasDeclaredField(field: String) = javaClass.declaredFields.any { it.name == field }

inline fun <reified T> Any?.runCasting(block: T.() -> Unit) {
    if (this is T) this.block()
}
