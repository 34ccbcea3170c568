/*
 * Generic row binder that puts a title into whichever TextView the binder lambda picks from the
 * binding. It also sets the root id when one is given.
 */
package md.medici.medici.utils.recyclerView.models

import android.graphics.Color
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import md.medici.medici.utils.Title
import md.medici.medici.utils.setId
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.recyclerView.ViewBinder

import me.saket.bettermovementmethod.BetterLinkMovementMethod

data class EmptyTextViewModel<T : ViewBinding>(
    val title: Title,
    val id: Int? = null,
    val binder: (binding: T) -> TextView
) : ViewBinder<T> {
    //View

    override fun bind(binding: T) {
        id?.also { id ->
            binding.root.setId(id)
        }

        val view = binder(binding)
        view.setTitle(title)

        // Only spanned titles get link handling, and the transparent highlight color hides the
        // text selection highlight when links are tapped.
        if (title is Title.Spanned) {
            view.movementMethod = BetterLinkMovementMethod.getInstance()
            view.highlightColor = Color.TRANSPARENT
        }
    }

}
