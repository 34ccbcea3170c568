/*
 * Read-only access to a chat message's local file and its upload-preparation progress.
 */
package md.medici.medici.chat

import io.reactivex.Observable

import java.util.Optional

import md.medici.files.FileMeta
import md.medici.medici.data.dto.chat.ChatMessage

interface ChatFilesTracker {

    fun findFile(chatMessage: ChatMessage): Observable<Optional<FileMeta>>

    fun observeProgress(chatMessage: ChatMessage): Observable<Float>
}
