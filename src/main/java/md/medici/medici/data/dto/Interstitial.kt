/*
 * Bundles an interstitial's image source, title, message, optional footer and two action labels
 * for Java serialization.
 */
package md.medici.medici.data.dto

import java.io.Serializable
import md.medici.medici.resultDialog.ImageSize

/**
 * imageUrl may be null, but imageRes must always be given.
 */
data class Interstitial(
    val imageUrl: String? = null,
    val imageSize: ImageSize,
    val title: String,
    val message: CharSequence,
    val footer: CharSequence? = null,
    val mainAction: String,
    val secondaryAction: String,
    val imageRes: Int,
) : Serializable
