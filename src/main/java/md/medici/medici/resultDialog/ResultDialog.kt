/*
 * Builds a full-window, non-cancelable dialog from a ResultDialogViewModel. The chosen action is
 * reported through the subject inherited from DialogObservableSource. The init block first
 * configures the window's system bars, then fills the image, texts and buttons from the view
 * model. Last, it binds each button's first click to the subject until the dialog is dismissed.
 */
package md.medici.medici.resultDialog

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.jakewharton.rxbinding3.view.clicks

import md.medici.medici.R
import md.medici.medici.databinding.DialogOperationResultBinding
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.themeResId
import md.medici.medici.utils.rx.DialogObservableSource

class ResultDialog<T : DialogAction>(
		activity: Activity,
		viewModel: ResultDialogViewModel<out T>,
		private val themeResId: Int = activity.themeResId)
    : DialogObservableSource<T>() {

    /**
     * The dialog takes the activity's own theme unless another themeResId is passed.
     */
    override val dialog: Dialog = Dialog(activity, themeResId)
    private val binding = DialogOperationResultBinding.inflate(LayoutInflater.from(dialog.context))

    init {
        dialog.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Dark status bar icons are requested only for AppTheme, and only on API 23 and up,
            // where the flag exists.
            if (themeResId == R.style.AppTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            statusBarColor = ContextCompat.getColor(dialog.context, R.color.dialog_status_bar)
        }
        dialog.setContentView(binding.root)
        // With this off, back and outside touches cannot close the dialog, so it ends through a
        // button.
        dialog.setCancelable(false)
        binding.imageView.setImageResource(viewModel.image)
        val resources = dialog.context.resources
        val size = when (viewModel.imageSize) {
            ImageSize.BIG -> resources.getDimensionPixelSize(R.dimen.result_dialog_image_big)
            ImageSize.SMALL -> resources.getDimensionPixelSize(R.dimen.result_dialog_image_small)
        }
        binding.imageView.updateLayoutParams<ViewGroup.LayoutParams> {
            height = size
        }
        // The guideline sits at 25% of the height for BIG images and 27% for SMALL ones.
        binding.guideline.setGuidelinePercent(when (viewModel.imageSize) {
            ImageSize.BIG -> .25f
            ImageSize.SMALL -> .27f
        })
        binding.titleTextView.text = viewModel.title
        binding.messageTextView.text = viewModel.message
        binding.footer.text = viewModel.footer

        binding.mainActionButton.isEnabled = viewModel.mainActionEnabled
        binding.mainActionButton.text = viewModel.mainAction.label
        if (viewModel.secondaryAction != null) {
            binding.secondaryActionButton.text = viewModel.secondaryAction!!.label
            binding.secondaryActionButton.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding.secondaryActionButton.visibility = View.INVISIBLE
        }
        // take(1) lets each button deliver at most one action to the subject.
        binding.mainActionButton.clicks().take(1)
                .map { viewModel.mainAction }
                .bindTo(subject)
                .untilDismiss()
        binding.secondaryActionButton.clicks().take(1)
                .map { viewModel.secondaryAction!! }
                .bindTo(subject)
                .untilDismiss()
    }

}
