/*
 * Keeps document files in a files folder under the app cache and hands them out as FileProvider
 * content URIs, linking each document id to its file and thumbnail URIs through the DAO. A file is
 * first reserved by prepareFile, which either replaces a clash or picks a numbered free name.
 * generateThumbnail writes a JPEG preview through such a URI. findFile drops links whose file no
 * longer has content.
 */
package md.medici.medici.data.models

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.files.FileMeta
import md.medici.medici.data.dto.DocumentFile
import md.medici.medici.data.room.DocumentFilesDao
import timber.log.Timber

@Singleton
class DocumentFileStorage @Inject constructor(
        val context: Context,
        private val documentFilesDao: DocumentFilesDao
) {
    private val fileDir = File(context.cacheDir, "files")

    fun prepareFile(fileName: String, replace: Boolean = false): Uri {
        fileDir.mkdirs()
        var file = File(fileDir, fileName)
        if (file.exists()) {
            if (replace) {
                file.delete()
            } else {
                // On a clash without replace, a counter starting at 2 goes before the first dot:
                // report.tar.gz becomes report~2.tar.gz, then report~3.tar.gz.
                var i = 2
                val name = fileName.substringBefore('.')
                val ext = fileName.substring(name.length)
                while (file.exists()) {
                    file = File(fileDir, "$name~$i$ext")
                    i++
                }
            }
        }
        return FileProvider.getUriForFile(context, "com.medici.practitioner.provider", file)
    }

    fun generateThumbnail(fileMeta: FileMeta): FileMeta {
        // If no preview can be made, the metadata is returned unchanged, without a thumbnail.
        val thumb = runCatching { fileMeta.getPreview(context) }.getOrNull() ?: return fileMeta
        val uri = prepareFile("thumbnail_${fileMeta.getName(context)}.jpg", replace = true)
        context.contentResolver.openOutputStream(uri)?.use {
            thumb.compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        thumb.recycle()
        return fileMeta.copy(thumbnail = uri)
    }

    fun associateFile(documentId: String, fileMeta: FileMeta) {
        documentFilesDao.insert(DocumentFile(documentId, fileMeta.uri, fileMeta.thumbnail))
    }

    fun findFile(documentId: String): FileMeta? {
        val documentFile = documentFilesDao.get(documentId) ?: return null

        // A file counts as present only if it opens for reading and reports a size above zero; any
        // exception counts as missing.
        val exists = runCatching {
            context.contentResolver.openFileDescriptor(documentFile.uri, "r")
                    ?.use { it.statSize > 0 } ?: false
        }.getOrDefault(false)

        if (!exists) {
            // For a missing file, the thumbnail is deleted and the link removed, so later lookups
            // return null straight from the DAO.
            documentFile.thumbnail?.let { context.contentResolver.delete(it, null, null) }
            documentFilesDao.delete(documentFile)
            return null
        }
        return FileMeta(uri = documentFile.uri, thumbnail = documentFile.thumbnail)
    }

    fun deleteFiles() {
        try {
            if (fileDir.exists()) fileDir.deleteRecursively()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
