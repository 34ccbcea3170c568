/*
 * Shows a transparent, non-dimmed dialog holding a tooltip bubble whose triangle points at a
 * screen point. That point comes from explicit view-model coordinates, or else from the anchor
 * view's position in the activity root plus the pointer gravities. The constructor copies window
 * flags from the activity, binds content and button, sets the window's vertical position, and then
 * waits for the first layout. Only after that layout are the bubble and triangle sizes known, so
 * the bubble can be raised and the triangle slid horizontally. A button click and a dismissal both
 * complete the subject.
 */
package md.medici.medici.tooltipDialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import com.jakewharton.rxbinding3.view.layoutChanges
import md.medici.design.utils.px
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.databinding.DialogTooltipBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.setTitleAndVisibility
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.positionInRoot
import md.medici.medici.utils.extensions.setSystemUiVisibilityFlag
import md.medici.medici.utils.extensions.hasSystemVisibilityFlag
import md.medici.medici.utils.extensions.setWindowFlag
import md.medici.medici.utils.extensions.hasWindowFlag
import md.medici.medici.utils.rx.DialogObservableSource
import kotlin.math.max
import kotlin.math.min

class TooltipDialog constructor(
    activity: Activity,
    viewModel: TooltipDialogViewModel,
    anchorView: View? = null,
    onButtonClick: (() -> Unit)? = null
) : DialogObservableSource<TooltipAction>() {
    override val dialog: Dialog = Dialog(activity)

    private val binding: DialogTooltipBinding =
        DialogTooltipBinding.inflate(LayoutInflater.from(activity))

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Each flag is set or cleared on the dialog window to match the activity window (see
        // syncWindowFlags).
        syncWindowFlags(activity)
        dialog.setContentView(binding.root)

        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) // Disable the background dim
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        binding.gotItButton.clicksOnce()
            .subscribe {
                // After the click, the subject emits BUTTON_CLICKED and then completes; the later
                // completion from the dismiss listener is ignored by the already-terminated
                // subject.
                onButtonClick?.invoke()
                subject.onNext(TooltipAction.BUTTON_CLICKED)
                subject.onComplete()
            }
            .untilDismiss()

        // Coordinates top left corner of anchor view
        val topLeft = anchorView?.positionInRoot((activity as MediciActivity<*, *>).binding.root)
            ?: intArrayOf(0, 0)
        // Without an anchor, the origin is (0,0) and the size is 0, so every gravity choice yields
        // 0 unless pointerX or pointerY is given.
        val viewWidth = anchorView?.width ?: 0
        val viewHeight = anchorView?.height ?: 0

        // A non-null pointerX skips gravity entirely; with an anchor at x=100 and width 40, START
        // gives 100, END gives 140 and any other gravity (the default CENTER) gives 120.
        val coordX = viewModel.pointerX ?: when (viewModel.pointerGravityH) {
            Gravity.LEFT, Gravity.START -> topLeft[0]
            Gravity.RIGHT, Gravity.END -> topLeft[0] + viewWidth
            else -> topLeft[0] + viewWidth / 2
        }

        // The default BOTTOM aims at the anchor's bottom edge; any value other than TOP or BOTTOM
        // aims at its vertical middle.
        val coordY = viewModel.pointerY ?: when (viewModel.pointerGravityV) {
            Gravity.TOP -> topLeft[1]
            Gravity.BOTTOM -> topLeft[1] + viewHeight
            else -> topLeft[1] + viewHeight / 2
        }

        // With TOP, the bubble sits above the point: the bottom triangle is shown and the window
        // is later raised by its own height.
        val isPointerTop = viewModel.pointerGravityV == Gravity.TOP

        BindingUtils.setVisible(binding.topTriangle, !isPointerTop)
        BindingUtils.setVisible(binding.delimiter, viewModel.hasButton)
        BindingUtils.setVisible(binding.gotItButton, viewModel.hasButton)
        viewModel.buttonTitle?.let {
            binding.gotItButton.setTitle(it)
        }
        BindingUtils.setVisible(binding.bottomTriangle, isPointerTop)
        binding.titleTextView.setTitleAndVisibility(viewModel.title)
        binding.messageTextView.setTitleAndVisibility(viewModel.message)

        // Only the first layout is used, since that is when the heights and widths below are
        // measured; the relayout caused by applyTo does not run this again.
        binding.root.layoutChanges()
            .take(1)
            .subscribe {
                if (isPointerTop) {
                    dialog.window?.apply {
                        val params = this.attributes
                        // Raising the window by its height puts the bubble's bottom at the point,
                        // e.g. coordY 500 and height 120 give y 380.
                        params.y = coordY - binding.root.height
                        this.attributes = params
                    }
                }

                val triangleWidth =
                    if (isPointerTop) binding.bottomTriangle.width else binding.topTriangle.width
                val triangleR = binding.bg.x + binding.bg.width
                // The bias clamps coordX to at most triangleR minus 1.5 triangle widths, shifts it
                // by bg.x plus half a triangle, floors it at triangleWidth and divides by the
                // travel width; with bg.x 0, bg.width 300, triangleWidth 20 and coordX 150 this is
                // max(20, 150-0-10)/280 = 0.5.
                val initialBias =
                    max(triangleWidth.toFloat(), min(coordX.toFloat(), (triangleR - triangleWidth / 2 - triangleWidth)) - binding.bg.x - triangleWidth / 2) / (binding.bg.width - triangleWidth)

                // This is skipped while the root is unmeasured or the bias is negative, leaving
                // the triangle at its layout default.
                if (binding.root.width > 0 && initialBias >= 0) {
                    binding.root.let { root ->
                        val set = ConstraintSet()
                        set.clone(root)
                        // Shift the bubble when the pointer lies beyond its rightmost reachable position
                        if (triangleR - triangleWidth / 2 - triangleWidth < coordX) {
                            // The start margin pushes the bubble right by the overflow past the
                            // reachable position, plus 8.px.
                            set.setMargin(
                                R.id.bg,
                                ConstraintSet.START,
                                (coordX - (triangleR - triangleWidth / 2 - triangleWidth)).toInt() + 8.px
                            )
                        }
                        set.setHorizontalBias(R.id.top_triangle, initialBias)
                        set.setHorizontalBias(R.id.bottom_triangle, initialBias)
                        // Both triangles get the same bias, so whichever one is visible lines up.
                        set.applyTo(root)
                    }
                }
            }
            .untilDismiss()

        // Covers dismissals that bypass the button, such as back or an outside tap.
        dialog.setOnDismissListener {
            subject.onComplete()
        }

        // Setting the dialog gravity in screen top left corner to be able to use pixels to determine the x,y coordinates correctly to place the dialog
        dialog.window?.apply {
            attributes?.gravity = Gravity.TOP or Gravity.START
            // Using screen pixels to position the dialog below/above view
            attributes?.y = coordY
        }
    }

    /**
     * Copies layout-stable, layout-fullscreen and translucent-status from the activity window,
     * each set when the activity has it and cleared otherwise.
     */
    private fun syncWindowFlags(activity: Activity) {
        dialog.window?.apply {
            val activityWindow = activity.window
            setSystemUiVisibilityFlag(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE,
                activityWindow.hasSystemVisibilityFlag(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            )
            setSystemUiVisibilityFlag(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                activityWindow.hasSystemVisibilityFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            )
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                activityWindow.hasWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            )
        }
    }
}
