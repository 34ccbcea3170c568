/*
 * Turns a view type into the inflate function for that attachment option layout by delegating the
 * lookup to AttachmentOptionLayout's companion.
 */
package md.medici.medici.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.utils.recyclerView.models.AttachmentOptionLayout

internal class AttachmentOptionLayoutInflater(private val layoutCompanion: AttachmentOptionLayout.Companion) :
    (Int) -> ((LayoutInflater, ViewGroup, Boolean) -> ViewBinding) {
    /**
     * The returned function takes inflater, parent and attach flag, matching the usual ViewBinding
     * inflate signature.
     */
    override fun invoke(viewType: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding =
        layoutCompanion.inflate(viewType)
}
