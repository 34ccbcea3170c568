package md.medici.medici.call.converters

import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import md.medici.medici.R
import md.medici.medici.utils.configurator.Configurator
import md.medici.medici.utils.extensions.drawable

class CallButtonsConfigurator(
    val enabled: Observable<Boolean>,
    private val enabledIcon: Int,
    private val disableIcon: Int
) :
    Configurator<FloatingActionButton, Disposable> {

    /**
     * The returned Disposable is the only handle on this subscription; disposing it stops updates
     * to the button.
     */
    override fun configure(something: FloatingActionButton): Disposable =
        enabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    // The enabled state is raised with elevation 12 and a white selector
                    // background; the disabled state is flat on a 30% white background.
                    something.elevation = 12F
                    something.backgroundTintList =
                        ContextCompat.getColorStateList(something.context, R.color.bg_white_button_selector)
                    // The icon is set before the tint so that the tint list applies to the new
                    // drawable.
                    something.drawable().accept(enabledIcon)
                    something.imageTintList = ContextCompat.getColorStateList(something.context, R.color.secondaryBlue)
                } else {
                    something.elevation = 0F
                    something.backgroundTintList =
                        ContextCompat.getColorStateList(something.context, R.color.white_30)
                    something.drawable().accept(disableIcon)
                    something.imageTintList = ContextCompat.getColorStateList(something.context, R.color.tx_white_selector)
                }
            }
}
