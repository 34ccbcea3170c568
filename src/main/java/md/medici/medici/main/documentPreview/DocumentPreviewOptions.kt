/*
 * Marker type for preview options, Serializable so implementations can be serialized.
 */
package md.medici.medici.main.documentPreview

import java.io.Serializable

interface DocumentPreviewOptions: Serializable
