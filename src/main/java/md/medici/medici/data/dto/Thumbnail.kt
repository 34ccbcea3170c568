/*
 * Holds an optional image url and an optional Int placeholder, both null by default.
 */
package md.medici.medici.data.dto

class Thumbnail(
    val url: String? = null,
    val placeholder: Int? = null
)
