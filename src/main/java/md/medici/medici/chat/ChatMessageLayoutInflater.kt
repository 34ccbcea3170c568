/*
 * Maps a chat message view type to its binding inflate function by delegating to
 * ChatMessageLayout's companion object.
 */
package md.medici.medici.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

private class ChatMessageLayoutInflater(private val layoutCompanion: ChatMessageLayout.Companion) :
    (Int) -> ((LayoutInflater, ViewGroup, Boolean) -> ViewBinding) {
    override fun invoke(viewType: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding =
        layoutCompanion.inflate(viewType)
}
