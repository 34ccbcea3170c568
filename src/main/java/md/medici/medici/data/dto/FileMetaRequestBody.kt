package md.medici.medici.data.dto

import android.content.Context
import java.io.FileNotFoundException
import md.medici.files.FileMeta
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * Request body that streams the content of a [FileMeta] (read through the content resolver) when the request is sent.
 */
class FileMetaRequestBody(private val context: Context, private val fileMeta: FileMeta) : RequestBody() {

    override fun contentType(): MediaType? = fileMeta.getMimeType(context)?.toMediaTypeOrNull()

    /**
     * -1 tells OkHttp the length is unknown, so the body goes out chunked.
     */
    override fun contentLength(): Long = fileMeta.getFileSize(context) ?: -1L

    override fun writeTo(sink: BufferedSink) {
        // The stream is opened on each write, so a retried request reads the file again.
        val input = context.contentResolver.openInputStream(fileMeta.uri)
            ?: throw FileNotFoundException(fileMeta.uri.toString())
        // use closes the stream even when writing fails.
        input.source().use { sink.writeAll(it) }
    }
}
