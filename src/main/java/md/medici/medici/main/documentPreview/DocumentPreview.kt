/*
 * A serializable holder for a document preview: type, host, id, two optional header lines and an
 * optional host string.
 */
package md.medici.medici.main.documentPreview

import md.medici.medici.data.dto.DocumentHost
import java.io.Serializable

class DocumentPreview(var type: DocumentPreviewType, val documentHost: DocumentHost, val documentId: String, var headerFirstLine: String?, val headerSecondLine: String?, val host: String? = null) : Serializable
