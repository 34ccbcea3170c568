/*
 * Builds a one-line list row: a text view, an optional start image sized by startDrawableSize, and
 * at most one end control chosen by endDrawableMode (custom image, toggle, radio or check). Each
 * optional child is created lazily from its binding the first time it is touched, so unused
 * controls cost nothing. The init block reads the XML attributes and applies most of them through
 * the same setters callers use, so sizing, margins and height follow one path. Clicks on the row
 * go through an internal listener that flips the end control's checked state and then forwards to
 * the caller's listener kept in the listener field.
 */
package md.medici.design.widget.items

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.ShapeAppearanceModel
import md.medici.design.R
import md.medici.design.databinding.CheckBinding
import md.medici.design.databinding.ImageViewBinding
import md.medici.design.databinding.ItemSingleLineBinding
import md.medici.design.databinding.RadioBinding
import md.medici.design.databinding.ToggleBinding
import md.medici.design.utils.dimen

/**
 * This custom view is optimised for building a one-line list.
 *
 * Attributes
 * - android:text – CharSequence
 * - android:background – Drawable, color
 * - android:checked – boolean,
 *   with [endDrawableMode] [END_DRAWABLE_RADIO], [END_DRAWABLE_TOGGLE], [END_DRAWABLE_CHECK]
 * - startDrawable – Drawable
 * - startDrawableShape, startDrawableShapeOverlay – ShapeAppearance of the start drawable
 * - startDrawableSize – [StartDrawableSize] or dimension, with start drawable image
 * - endDrawableMode – [EndDrawableMode]
 * - endDrawable – Drawable shown for mode [END_DRAWABLE_CUSTOM]
 *
 */
class SingleLineItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init; every lazy child binding below reads its stub from it.
     */
    private val binding: ItemSingleLineBinding
    /**
     * The lazy delegate runs inflate() at most once per child, so reading startDrawable or setting
     * a size creates the start image view even if it is then hidden.
     */
    private val startDrawableBinding: ImageViewBinding
            by lazy { ImageViewBinding.bind(binding.startImage.inflate()) }
    private val endDrawableBinding: ImageViewBinding
            by lazy { ImageViewBinding.bind(binding.endImage.inflate()) }
    private val endRadioBinding: RadioBinding
            by lazy { RadioBinding.bind(binding.endRadio.inflate()) }
    private val endCheckBinding: CheckBinding
            by lazy { CheckBinding.bind(binding.endCheck.inflate()) }
    private val endToggleBinding: ToggleBinding
            by lazy { ToggleBinding.bind(binding.endToggle.inflate()) }

    /**
     * Proxies the text view directly; no extra state is kept.
     */
    var text: CharSequence?
        get() = binding.textView.text
        set(arg) {
            binding.textView.text = arg
        }

    fun setText(@StringRes arg: Int) {
        binding.textView.setText(arg)
    }

    /**
     * The caller's listener; the view's own click listener is the internal wrapper from
     * activateListener.
     */
    private var listener: OnClickListener? = null

    /**
     *  If set to [SIZE_NONE], the start drawable image is hidden.
     */
    @Suppress("unused")
    @StartDrawableSize
    var startDrawableSize = SIZE_NONE
        set(arg) {
            // The field is stored first because all three helpers read startDrawableSize; the
            // margin step must follow setStartDrawableSize because it compares the image width
            // just written.
            field = arg
            setHeight()
            setStartDrawableSize()
            setStartDrawableMargin()
        }
    @Suppress("unused")
    var startDrawable: Drawable?
        get() = startDrawableBinding.root.drawable
        set(arg) {
            startDrawableBinding.root.setImageDrawable(arg)
        }

    @Suppress("unused")
    fun setStartDrawableResource(@DrawableRes resId: Int) {
        // A zero id hides the image through the size setter before setImageResource(0) clears it.
        if (resId == 0) {
            startDrawableSize = SIZE_NONE
        }
        startDrawableBinding.root.setImageResource(resId)
    }
    @Suppress("unused")
    fun setEndDrawableResource(@DrawableRes resId: Int) {
        endDrawableBinding.root.setImageResource(resId)
    }
    @Suppress("unused")
    var startDrawableShape: ShapeAppearanceModel?
        get() = startDrawableBinding.root.shapeAppearanceModel
        set(arg) {
            // Null is replaced by an empty default model so the image view always holds a non-null
            // shape.
            startDrawableBinding.root.shapeAppearanceModel = arg
                ?: ShapeAppearanceModel.builder().build()
        }

    /**
     * One of the [EndDrawableMode] values.
     */
    @Suppress("unused")
    @EndDrawableMode
    var endDrawableMode = END_DRAWABLE_NONE
        set(arg) {
            // Setting the current mode again does nothing; otherwise the old mode's control is
            // hidden before the new one is shown, so at most one end control is visible.
            if (field != arg) {
                when (field) {
                    END_DRAWABLE_NONE -> { /*Do nothing*/ }
                    END_DRAWABLE_CUSTOM ->
                        endDrawableBinding.root.visibility = View.GONE
                    END_DRAWABLE_TOGGLE ->
                        endToggleBinding.root.visibility = View.GONE
                    END_DRAWABLE_RADIO ->
                        endRadioBinding.root.visibility = View.GONE
                    END_DRAWABLE_CHECK ->
                        endCheckBinding.root.visibility = View.GONE
                }
                field = arg
                when (field) {
                    END_DRAWABLE_NONE -> { /*Do nothing*/ }
                    END_DRAWABLE_CUSTOM ->
                        endDrawableBinding.root.visibility = View.VISIBLE
                    END_DRAWABLE_TOGGLE ->
                        endToggleBinding.root.visibility = View.VISIBLE
                    END_DRAWABLE_RADIO ->
                        endRadioBinding.root.visibility = View.VISIBLE
                    END_DRAWABLE_CHECK ->
                        endCheckBinding.root.visibility = View.VISIBLE
                }
                // Installs the click wrapper only for the three checkable modes; it is never
                // removed here.
                calculateListener()
            }
        }
    /**
     * Works only for Radio, Switch, Checkbox
     */
    private var checked: Boolean
        get() = when (endDrawableMode) {
            // NONE, CUSTOM and any unknown mode give no control, so the getter returns false.
            END_DRAWABLE_TOGGLE -> {
                endToggleBinding.root
            }
            END_DRAWABLE_RADIO -> {
                endRadioBinding.root
            }
            END_DRAWABLE_CHECK -> {
                endCheckBinding.root
            }
            else -> {
                null
            }
        }?.isChecked ?: false
        set(arg) {
            // In NONE or CUSTOM mode the assignment is silently dropped.
            when (endDrawableMode) {
                END_DRAWABLE_TOGGLE -> {
                    endToggleBinding.root
                }
                END_DRAWABLE_RADIO -> {
                    endRadioBinding.root
                }
                END_DRAWABLE_CHECK -> {
                    endCheckBinding.root
                }
                else -> {
                    null
                }
            }?.isChecked = arg
        }

    private fun calculateListener() {
        // Only checkable modes need the wrapper so that tapping the row toggles the control.
        if (endDrawableMode != END_DRAWABLE_NONE &&
            endDrawableMode != END_DRAWABLE_CUSTOM
        ) {
            activateListener(true)
        }
    }

    private fun activateListener(state: Boolean) {
        if (state) {
            // Replaces any earlier internal listener: a click first flips the end control's
            // checked state, then forwards to the caller's listener.
            super.setOnClickListener {
                // Reads and inverts the active control's state; in a non-checkable mode this
                // changes nothing and only forwards the click.
                checked = checked.not()
                listener?.onClick(it)
            }
        } else {
            // Clicks stay intercepted while a caller listener is set or while the mode has a
            // checkable control; they are only cleared when neither holds.
            if (listener == null) {
                if (endDrawableMode == END_DRAWABLE_NONE ||
                    endDrawableMode == END_DRAWABLE_CUSTOM
                ) {
                    super.setOnClickListener(null)
                }
            }
        }
    }

    private fun setStartDrawableSize() {
        // SIZE_NONE hides the image but leaves its layout params untouched.
        if (startDrawableSize == SIZE_NONE) {
            startDrawableBinding.root.visibility = View.GONE
        } else {
            startDrawableBinding.root.layoutParams =
                startDrawableBinding.root.layoutParams.apply {
                    // Positive values are pixel sizes; the negative constants map to dimension
                    // resources, and any other negative value throws IllegalArgumentException. For
                    // example 48 gives a 48 by 48 pixel image, while SIZE_EXTENDED gives height
                    // list_item_image_size_l.
                    height =
                        when {
                            (startDrawableSize > 0) -> startDrawableSize
                            (startDrawableSize == SIZE_SMALL) ->
                                startDrawableBinding.root.dimen(R.dimen.list_item_image_size_s)
                            (startDrawableSize == SIZE_MEDIUM) ->
                                startDrawableBinding.root.dimen(R.dimen.list_item_image_size_m)
                            (startDrawableSize == SIZE_BIG) ->
                                startDrawableBinding.root.dimen(R.dimen.list_item_image_size_l)
                            (startDrawableSize == SIZE_EXTENDED) ->
                                startDrawableBinding.root.dimen(R.dimen.list_item_image_size_l)
                            else -> {
                                throw IllegalArgumentException()
                            }
                        }
                    // The image is square except for SIZE_EXTENDED, whose width comes from
                    // list_item_image_size_e.
                    width = when (startDrawableSize) {
                        SIZE_EXTENDED -> {
                            startDrawableBinding.root.dimen(R.dimen.list_item_image_size_e)
                        }
                        else -> {
                            height
                        }
                    }
                }
            startDrawableBinding.root.visibility = View.VISIBLE
        }
    }

    private fun setStartDrawableMargin() {
        // Narrow images get the larger margin_l gap: an image no wider than margin_ml uses
        // margin_l, wider images and the hidden case use margin_m.
        val layoutParams = (binding.textView.layoutParams
                as MarginLayoutParams).apply {
            marginStart = when {
                startDrawableSize == SIZE_NONE -> {
                    this@SingleLineItem.dimen(R.dimen.margin_m)
                }
                (startDrawableBinding.root.layoutParams.width
                        <= this@SingleLineItem.dimen(R.dimen.margin_ml)) -> {
                    this@SingleLineItem.dimen(R.dimen.margin_l)
                }
                else -> {
                    this@SingleLineItem.dimen(R.dimen.margin_m)
                }
            }
        }
        // Reassigning the params makes the text view pick up the new margin.
        binding.textView.layoutParams = layoutParams
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Held strongly, so clicks keep being forwarded while it is set.
        this.listener = listener
        // A non-null listener installs the wrapper; null clears clicks only in NONE or CUSTOM
        // mode.
        activateListener(listener != null)
    }

    private fun setHeight() {
        // Any positive pixel size falls into the else branch and gets the single-line height
        // list_item_height_1.
        minHeight =
            when (startDrawableSize) {
                SIZE_EXTENDED, SIZE_BIG -> {
                    this.dimen(R.dimen.list_item_height_4)
                }
                SIZE_MEDIUM, SIZE_SMALL -> {
                    this.dimen(R.dimen.list_item_height_2)
                }
                SIZE_NONE -> {
                    this.dimen(R.dimen.list_item_height_1)
                }
                else -> {
                    this.dimen(R.dimen.list_item_height_1)
                }
            }
    }

    private fun setEndDrawable(value: Drawable?) {
        endDrawableBinding.root.setImageDrawable(value)
    }

    init {
        // The two-argument inflate attaches the row layout to this view, which is its parent.
        binding = ItemSingleLineBinding.inflate(LayoutInflater.from(context),
            this)
        // selectableItemBackground is appended so one obtainStyledAttributes call reads it too;
        // its index is found again with indexOf below.
        val attrIntArray = R.styleable.SingleLineItem + android.R.attr.selectableItemBackground
        val a = context.obtainStyledAttributes(attrs, attrIntArray, defStyleAttr, 0)
        binding.textView.text = a.getText(R.styleable.SingleLineItem_android_text)
        // A dimension value such as 40dp becomes a pixel size; otherwise the value is read as an
        // integer that must match one of the SIZE_ constants.
        if (a.hasValue(R.styleable.SingleLineItem_startDrawableSize)) {
            startDrawableSize =
                @Suppress("DEPRECATION")
                if (a.getType(R.styleable.SingleLineItem_startDrawableSize) ==
                    TypedValue.TYPE_DIMENSION
                ) {
                    a.getDimensionPixelSize(R.styleable.SingleLineItem_startDrawableSize, SIZE_NONE)
                } else {
                    a.getInt(R.styleable.SingleLineItem_startDrawableSize, SIZE_NONE)
                }
        } else {
            // Without the attribute the setter never runs, so the image is hidden and the margin
            // set directly; the height is applied further down.
            setStartDrawableSize()
            setStartDrawableMargin()
        }
        // Either attribute is enough; a missing one is read as resource id 0.
        if (a.hasValue(R.styleable.SingleLineItem_startDrawableShape) ||
            a.hasValue(R.styleable.SingleLineItem_startDrawableShapeOverlay)
        ) {
            val value = a.getResourceId(R.styleable.SingleLineItem_startDrawableShape, 0)
            val style = a.getResourceId(R.styleable.SingleLineItem_startDrawableShapeOverlay, 0)

            startDrawableShape = ShapeAppearanceModel
                .builder(context, value, style)
                .build()
        }
        if (a.hasValue(R.styleable.SingleLineItem_startDrawable)) {
            startDrawable = a.getDrawable(R.styleable.SingleLineItem_startDrawable)
        }
        if (a.hasValue(R.styleable.SingleLineItem_endDrawableMode)) {
            // The default 0 is END_DRAWABLE_NONE.
            endDrawableMode = a.getInt(R.styleable.SingleLineItem_endDrawableMode, 0)
        }
        // endDrawable is ignored unless the mode is CUSTOM.
        if (endDrawableMode == END_DRAWABLE_CUSTOM &&
            a.hasValue(R.styleable.SingleLineItem_endDrawable)
        ) {
            setEndDrawable(a.getDrawable(R.styleable.SingleLineItem_endDrawable))
        }

        // Applied after the mode so the right control gets the value; in NONE or CUSTOM mode it is
        // dropped.
        checked = a.getBoolean(R.styleable.SingleLineItem_android_checked, false)

        // View.setForeground exists only from API 23, so older devices get no ripple foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = a.getDrawable(attrIntArray.indexOf(android.R.attr.selectableItemBackground))
        }
        // Every attribute read must happen before recycle.
        a.recycle()
        // When a visible size was set, the setter already computed the height.
        if (startDrawableSize == SIZE_NONE) {
            setHeight()
        }
        // Child controls cannot take focus, so the whole row handles focus and clicks.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        // Ensures a checkable mode reacts to taps even if no caller listener is ever set.
        calculateListener()
    }

    companion object {
        /**
         * The size constants are zero or negative so they never clash with positive pixel sizes.
         */
        const val SIZE_NONE = 0
        const val SIZE_SMALL = -24
        const val SIZE_MEDIUM = -40
        const val SIZE_BIG = -56
        const val SIZE_EXTENDED = -100

        /**
         * Mode values as read from the endDrawableMode attribute by getInt.
         */
        const val END_DRAWABLE_CUSTOM = -1
        const val END_DRAWABLE_NONE = 0
        const val END_DRAWABLE_TOGGLE = 1
        const val END_DRAWABLE_RADIO = 2
        const val END_DRAWABLE_CHECK = 3
    }
}
