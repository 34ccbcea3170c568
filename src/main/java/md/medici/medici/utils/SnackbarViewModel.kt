/*
 * Holds the look and content of one snackbar: background, icon with tint and visibility, message
 * with its color, an action with title and color, and duration. The constructor defaults give an
 * error style. Each setter assigns one mutable field and returns the same instance, so calls chain
 * into one expression. The finished instance is passed to CommonSnackbar.make, which reads these
 * fields.
 */
package md.medici.medici.utils

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.BaseTransientBottomBar

import md.medici.medici.R

/**
 * By default the background is white, the icon is a warning icon tinted in the error color, and
 * there is no message, action or action title.
 */
class SnackbarViewModel(
        var bgColor: Int = R.color.white,
        var icon: Int? = R.drawable.ic_warning, // nullable
        var iconTint: Int? = R.color.errorColor, // nullable
        var iconVisible: Boolean = true,
        var messageColor: Int = R.color.errorSnackbarTextColor,
        var message: Title? = null,
        var actionColor: Int = R.color.colorAccent,
        var action: ((CommonSnackbar) -> Unit)? = null, // nullable
        var actionTitle: Title? = null, // nullable
        var duration: Int = BaseTransientBottomBar.LENGTH_LONG
) {
    fun bgColor(@ColorRes color: Int): SnackbarViewModel {
        bgColor = color
        return this
    }

    /**
     * Passing null removes the icon resource. Visibility is kept apart in iconVisible, so hiding
     * the icon needs that flag as well.
     */
    fun icon(@DrawableRes icon: Int?): SnackbarViewModel {
        this.icon = icon
        return this
    }

    fun iconTint(@ColorRes iconTint: Int?): SnackbarViewModel {
        this.iconTint = iconTint
        return this
    }

    fun iconVisible(iconVisible: Boolean): SnackbarViewModel {
        this.iconVisible = iconVisible
        return this
    }

    fun messageColor(color: Int): SnackbarViewModel {
        messageColor = color
        return this
    }

    fun message(message: Title?) = apply { this.message = message }

    /**
     * messageRes and messageText both replace any earlier message, including one set through
     * message().
     */
    fun messageRes(@StringRes message: Int): SnackbarViewModel {
        this.message = Title.Resource(message)
        return this
    }

    fun messageText(message: String): SnackbarViewModel {
        this.message = Title.Text(message)
        return this
    }

    fun actionColor(@ColorRes color: Int): SnackbarViewModel {
        actionColor = color
        return this
    }

    /**
     * actionRes and actionText set only the label. The callback is set apart through action().
     */
    fun actionRes(@StringRes title: Int) = apply { actionTitle = Title.Resource(title) }

    fun actionText(title: String) = apply { actionTitle = Title.Text(title) }
    /**
     * Calling this with no argument clears any callback set before.
     */
    fun action(action: ((CommonSnackbar) -> Unit)? = null): SnackbarViewModel {
        this.action = action
        return this
    }

    fun duration(duration: Int): SnackbarViewModel {
        this.duration = duration
        return this
    }

}
