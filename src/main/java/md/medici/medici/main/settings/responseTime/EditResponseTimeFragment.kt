/*
 * Shows a grid of fixed response-time choices and lets the user pick and save one. The view model
 * supplies the option list and the current selection. drawButtons rebuilds the grid whenever the
 * list emits, and updateSelectedButton restyles it whenever the selection emits. Each button view
 * carries two tags: the ResponseTime itself, used to match the selection, and its item binding
 * under R.id.tag_binding, used for later styling and enabling. While a save runs, the buttons stop
 * taking clicks, and a save that emits a practitioner closes the screen.
 */
package md.medici.medici.main.settings.responseTime

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.gridlayout.widget.GridLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.design.utils.px
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.databinding.FragmentEditResponseTimeBinding
import md.medici.medici.databinding.ItemResponseTimeBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.setResponseTimeUnit
import md.medici.medici.utils.setResponseTimeValue

class EditResponseTimeFragment :
    MediciFragment<FragmentEditResponseTimeBinding, EditResponseTimeViewModel>(
        EditResponseTimeViewModel::class.java, FragmentEditResponseTimeBinding::inflate
    ), Titled, ClosableFragment {
    override val title = Title.Resource(R.string.response_time_edit)

    override fun initView() {
        // Profile emissions set both the saved and the selected response time. loadUser requests
        // the current practitioner and reports failures through errorHandler.
        viewModel.listenToProfile().addTo(disposables)
        viewModel.loadUser(errorHandler).addTo(disposables)

        viewModel.responseTimes.observeOn(AndroidSchedulers.mainThread())
            .subscribe(::drawButtons)
            .addTo(disposables)
        viewModel.responseTime.observeOn(AndroidSchedulers.mainThread())
            .subscribe(::updateSelectedButton)
            .addTo(disposables)

        // The same activity stream drives the save button's loading state and blocks option taps,
        // so the selection cannot change during a save.
        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)
        viewModel.activityIndicator.subscribe { enableButtons(!it) }
            .addTo(disposables)

        // flatMap reads the selection when the click happens. The screen is left only after the
        // save emits an updated practitioner.
        binding.buttonPanel.button.clicksOnce()
            .doOnNext { viewModel.logSaveClicked() }
            .flatMap { viewModel.saveResponseTime(errorHandler) }
            .subscribe { activity?.onBackPressed() }
            .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)
    }

    /**
     * Clears all children first, so a second emission replaces the options instead of appending to
     * them.
     */
    private fun drawButtons(data: Array<ResponseTime>) = binding.container.run {
        removeAllViews()

        data.forEach { time ->
            val buttonBinding = ItemResponseTimeBinding.inflate(layoutInflater)

            setResponseTimeValue(buttonBinding.timeValue, time)
            setResponseTimeUnit(buttonBinding.timeUnit, time)

            buttonBinding.button.setOnClickListener { viewModel.selectResponseTime(time) }

            // A zero width with column weight 1 makes every column share the row width evenly.
            GridLayout.LayoutParams().apply {
                rowSpec = GridLayout.spec(GridLayout.UNDEFINED)
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                width = 0
                height = 112.px
            }.let(buttonBinding.root::setLayoutParams)
            // The plain tag holds the response time, used to find the selected button
            buttonBinding.root.tag = time

            addView(buttonBinding.root)
            // This tag is set after addView. enableButtons and updateSelectedButton skip any child
            // that lacks it.
            buttonBinding.root.setTag(R.id.tag_binding, buttonBinding)
        }

        // The selection may have been set before the buttons existed. Re-applying it here styles
        // the new views, and a null value leaves every button gray.
        updateSelectedButton(viewModel.responseTime.value)
    }

    /**
     * Toggles clickability rather than the enabled state, so the buttons keep their look while a
     * save runs.
     */
    private fun enableButtons(enable: Boolean) = binding.container.children.forEach {
        (it.getTag(R.id.tag_binding) as? ItemResponseTimeBinding ?: return@forEach).button.isClickable = enable
    }

    private fun updateSelectedButton(responseTime: ResponseTime?) {
        val grayColor = ContextCompat.getColor(context!!, R.color.gray)
        val whiteColor = ContextCompat.getColor(context!!, R.color.white)

        binding.container.children.forEach {
            // Matching uses ResponseTime equality with the plain tag. If the selection equals the
            // value tagged on the second button, only that button is activated and gets white
            // text.
            val isSelected = it.tag == responseTime
            val binding = it.getTag(R.id.tag_binding) as? ItemResponseTimeBinding ?: return@forEach
            val color = when {
                isSelected -> whiteColor
                else -> grayColor
            }

            binding.button.isActivated = isSelected
            binding.timeValue.setTextColor(color)
            binding.timeUnit.setTextColor(color)
        }
    }

    companion object {
        fun newInstance() = EditResponseTimeFragment()
    }
}
