/*
 * Shows one month of dashboard figures: money and consultation totals, a line chart of earnings
 * and a ring chart of paid versus free consultations. initView wires each section to the view
 * model's observables, and only then does initData start the profile load and the dashboard load.
 * Picking a month in the toolbar opens a picker activity, and a returned YearMonth starts a new
 * load. Each month emission from the view model stores the month in a field, relabels the toolbar
 * and empties both charts, so the next data for them animates in. Every subscription is added to
 * disposables.
 */
package md.medici.medici.main.dashboard

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.text.NumberFormat
import java.time.YearMonth
import java.util.Locale
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.data.dto.Currency
import md.medici.medici.databinding.FragmentDashboardBinding
import md.medici.medici.databinding.ItemDashboardMonthBinding
import md.medici.medici.main.dashboard.charts.MoneyAxisFormatter
import md.medici.medici.main.dashboard.charts.MonthDayAxisFormatter
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.HasMediciIcon
import md.medici.medici.utils.HasToolbarChildView
import md.medici.medici.utils.LoadingState
import md.medici.medici.utils.ProgressIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.setBackgroundTintColorRes
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.getPriceWithCentsFormatted
import md.medici.medici.utils.extensions.time.prettyMonthYearString
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import android.view.View

class DashboardFragment :
    MediciFragment<FragmentDashboardBinding, DashboardViewModel>(
        DashboardViewModel::class.java,
        FragmentDashboardBinding::inflate
    ),
    Titled,
    HasMediciIcon,
    HasToolbarChildView,
    HasActivityIndicator {

    /**
     * Holds the toString of the last month from currentMonthObservable. reloadDashboard parses it
     * back, and it stays null until the first emission.
     */
    private var month: String? = null

    /**
     * Exposes the view model's indicator to the host. initRefreshLayout also uses it to stop the
     * pull-to-refresh spinner.
     */
    override val activityIndicator: RxActivityIndicator get() = viewModel.activityIndicator

    override val title = Title.Resource(R.string.app_name)

    /**
     * All sections subscribe before initData, so every subscriber is in place when the first load
     * starts.
     */
    override fun initView() {
        initMonthSelector()
        initRefreshLayout()
        initDashboard()
        initLineChart()
        initPieChart()

        initData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation, so returning to the screen reports
        // another view.
        viewModel.onScreenShown(ScreenViewType.DASHBOARD)
    }

    /**
     * Built from the fragment context on first use. It is added to disposables so it is released
     * together with the fragment's subscriptions.
     */
    private val progressIndicator: ProgressIndicator by resettable {
        ProgressIndicator(context!!)
            .apply { addTo(disposables) }
    }

    /**
     * Inflated once on first access, so toolbarChildView returns the same view every time it is
     * read.
     */
    private val monthBinding: ItemDashboardMonthBinding by lazy {
        ItemDashboardMonthBinding.inflate(layoutInflater)
    }

    override val toolbarChildView: View get() = monthBinding.root

    // Month Selection
    private fun initMonthSelector() {
        // Takes only one startMonth value per click, showing the blocking indicator while it
        // waits. It then starts the picker and waits for its result. Results without a non-null
        // "YearMonth" extra are filtered out, so closing the picker without a choice loads
        // nothing.
        monthBinding.content.clicksOnce()
            .flatMap {
                viewModel.startMonth.take(1)
                    .trackActivity(viewModel.blockingIndicator)
            }
            .map { month ->
                FragmentContainerActivity.newInstance(context!!, FragmentContainerActivityStartItem.MONTH_PICKER, month)
            }
            .flatMap { intent ->
                activityResult.start(intent)
                    .filter { it.data?.hasExtra("YearMonth") == true && it.data?.getSerializableExtra("YearMonth") != null }
                    .map { it.data!!.getSerializableExtra("YearMonth") as YearMonth }
                    .toObservable()
            }
            .subscribe { month ->
                viewModel.loadDashboard(month, errorHandler).addTo(disposables)
            }
            .addTo(disposables)

        // Each new month resets the screen: the field used by reloadDashboard, the toolbar label
        // and both charts.
        viewModel.currentMonthObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { month ->
                this@DashboardFragment.month = month.toString()
                monthBinding.textView.text = month.prettyMonthYearString()
                // Empty data makes entryCount 0, so the next earnings and dashboard emissions see
                // needAnimation as true and animate instead of only redrawing.
                binding.lineChart.data = LineData()
                binding.pieChart.data = PieData(PieDataSet(emptyList(), ""))
            }.addTo(disposables)
    }

    private fun initRefreshLayout() {
        binding.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh reloads the currently stored month rather than asking for a new one.
            reloadDashboard()
        }
        binding.swipeRefresh.setColorSchemeResources(R.color.mediciGreen, R.color.mediciBlue, R.color.orange)

        viewModel.activityIndicator
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only turns the spinner off, once activity ends. The SwipeRefreshLayout turns it
                // on itself when the user pulls.
                if (!it) binding.swipeRefresh.isRefreshing = false
            }.addTo(disposables)

        viewModel.loadingState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Progress views follow LOAD and the content groups follow hasContent. These are
                // two separate checks, so both can be visible at once, or neither.
                binding.topProgress.visibility = if (it == LoadingState.LOAD) View.VISIBLE else View.GONE
                binding.topGroup.visibility = if (it.hasContent) View.VISIBLE else View.GONE

                binding.lineChartProgress.visibility = if (it == LoadingState.LOAD) View.VISIBLE else View.GONE
                binding.lineChart.visibility = if (it.hasContent) View.VISIBLE else View.GONE

                binding.bottomProgress.visibility = if (it == LoadingState.LOAD) View.VISIBLE else View.GONE
                binding.bottomGroup.visibility = if (it.hasContent) View.VISIBLE else View.GONE
            }.addTo(disposables)
    }

    private fun initDashboard() {
        // share lets the two subscribers below use one upstream subscription, already moved to the
        // main thread.
        val dashboardObservable = viewModel.dashboardObservable
            .observeOn(AndroidSchedulers.mainThread())
            .share()

        // The axis formatter is rebuilt only when the currency value changes, not on every
        // dashboard emission.
        dashboardObservable
            .map { it.currency }
            .distinctUntilChanged()
            .subscribe { currency ->
                binding.lineChart.axisLeft.valueFormatter =
                    MoneyAxisFormatter(
                        context!!,
                        viewModel.parseCurrency(currency)
                    )
                binding.lineChart.invalidate()
            }.addTo(disposables)

        dashboardObservable.subscribe { dashboard ->
            val currency = viewModel.parseCurrency(dashboard.currency)
            binding.grossValue.text = dashboard.totals.grossEarnings.moneyStr(currency)
            // Fees are shown with a leading minus. A null platformFees gives an empty money
            // string, which leaves just "-".
            binding.feesValue.text = "-" + dashboard.totals.platformFees.moneyStr(currency)
            binding.netValue.text = dashboard.totals.netEarnings.moneyStr(currency)

            val paidConsultations = dashboard.totals.paidConsultations
            val freeConsultations = dashboard.totals.freeConsultations
            binding.paidValue.text = paidConsultations.digitsStr()
            binding.freeValue.text = freeConsultations.digitsStr()
            // The total is summed here from the two counts. For example, 3 paid and 2 free shows
            // "5".
            binding.totalValue.text = (paidConsultations + freeConsultations).digitsStr()

            binding.callValue.text = dashboard.totals.calls.digitsStr()
            binding.chatValue.text = dashboard.totals.messages.digitsStr()
            binding.prescriptionValue.text = dashboard.totals.ePrescriptions.digitsStr()
            binding.referValue.text = dashboard.totals.eReferrals.digitsStr()
        }.addTo(disposables)

        // These tints are static, so they are set once at setup rather than on each emission.
        setBackgroundTintColorRes(binding.netBackground, R.color.textFieldBackground)
        setBackgroundTintColorRes(binding.paidIcon, R.color.mediciGreen)
        setBackgroundTintColorRes(binding.freeIcon, R.color.mediciBlue)
    }

    private fun initLineChart() {
        // Colours are resolved once here and captured by the earnings subscription below.
        val gray = ContextCompat.getColor(context!!, R.color.grayText)
        val grid = ContextCompat.getColor(context!!, R.color.grid_line_color)
        val green = ContextCompat.getColor(context!!, R.color.mediciGreen)

        binding.lineChart.apply {
            extraBottomOffset = 20f
            setDrawGridBackground(false)
            description.isEnabled = false
            legend.isEnabled = false
            axisRight.isEnabled = false
            setDoubleTapToZoomEnabled(false)
        }

        binding.lineChart.xAxis.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
            // Passing true forces exactly three evenly spaced x labels across the visible range.
            setLabelCount(3, true)
            isGranularityEnabled = true
            textColor = gray
        }

        binding.lineChart.axisLeft.apply {
            setDrawGridLines(true)
            setDrawAxisLine(false)
            // Only a starting value: each earnings emission replaces it with earnings.yMin.
            axisMinimum = 0f
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            gridColor = grid
            textColor = gray
        }

        viewModel.earningsObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { earnings ->
                binding.lineChart.xAxis.valueFormatter = MonthDayAxisFormatter(earnings.monthString)

                // The curve is drawn as a thick smooth line with no point circles or value labels.
                earnings.lineDataSet.apply {
                    color = green
                    lineWidth = 4f
                    mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                    setDrawValues(false)
                    setDrawCircles(false)
                    setDrawFilled(false)
                }

                // The pointer set is drawn as green ringed circles with a zero-width white line,
                // so only its points show.
                earnings.pointerDataSet.apply {
                    setCircleColor(green)
                    color = Color.WHITE
                    lineWidth = 0f
                    circleRadius = 6f
                    circleHoleRadius = 3f
                    setDrawValues(false)
                }

                // Axis bounds come from the view model on every emission, not from auto-scaling to
                // the data.
                binding.lineChart.xAxis.axisMinimum = earnings.xMin
                binding.lineChart.xAxis.axisMaximum = earnings.xMax
                binding.lineChart.axisLeft.axisMinimum = earnings.yMin
                binding.lineChart.axisLeft.axisMaximum = earnings.yMax

                // The check is taken before the new data replaces the old. After a month change
                // the chart holds an empty LineData (0 entries), so it animates for 1000 ms. A
                // refresh of a chart that already has points only redraws.
                val needAnimation = (binding.lineChart.data?.entryCount ?: 0) <= 1
                binding.lineChart.data = LineData(earnings.lineDataSet, earnings.pointerDataSet)
                    .apply {
                        isHighlightEnabled = false
                    }
                // Resets any zoom or pan, so the new bounds are shown in full.
                binding.lineChart.fitScreen()

                if (needAnimation) binding.lineChart.animateX(1000)
                else binding.lineChart.invalidate()
            }
            .addTo(disposables)
    }

    private fun initPieChart() {
        binding.pieChart.apply {
            setUsePercentValues(false)
            description.isEnabled = false
            legend.isEnabled = false
            // A 77 percent hole turns the pie into a thin ring. The negative extra offsets let the
            // ring reach slightly past the chart's default padding.
            holeRadius = 77f
            transparentCircleRadius = 77f
            isRotationEnabled = false
            isHighlightPerTapEnabled = false
            rotationAngle = 180f
            setExtraOffsets(-2f, -2f, -2f, -2f)
        }

        viewModel.dashboardObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dashboard ->
                val paidConsultations = dashboard.totals.paidConsultations
                val freeConsultations = dashboard.totals.freeConsultations
                // When both counts are zero or below, one grey entry fills the whole ring as a
                // placeholder. Otherwise there are always two entries, paid in green and free in
                // blue, even when one of them is 0.
                val pieDataSet = when {
                    paidConsultations <= 0 && freeConsultations <= 0 -> {
                        PieDataSet(listOf(PieEntry(1f)), "")
                            .apply {
                                setColors(
                                    ContextCompat.getColor(context!!, R.color.grid_line_color)
                                )
                            }
                    }
                    else -> {
                        PieDataSet(listOf(PieEntry(paidConsultations.toFloat()), PieEntry(freeConsultations.toFloat())), "")
                            .apply {
                                setColors(
                                    ContextCompat.getColor(context!!, R.color.mediciGreen),
                                    ContextCompat.getColor(context!!, R.color.mediciBlue)
                                )
                            }
                    }
                }

                // Taken from the previous data. The month reset leaves a data set with no entries,
                // and the grey placeholder has 1 entry, so both count as needing animation.
                val needAnimation = (binding.pieChart.data?.entryCount ?: 0) <= 1
                binding.pieChart.data =
                    PieData(pieDataSet)
                        .apply {
                            isHighlightEnabled = false
                            this.setDrawValues(false)
                        }

                // Animates only when the new ring has two entries. The single-entry placeholder is
                // just redrawn.
                if (needAnimation && pieDataSet.entryCount > 1) binding.pieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad)
                else binding.pieChart.invalidate()
            }
            .addTo(disposables)
    }

    private fun reloadDashboard() {
        // Falls back to the current month when no month is stored yet or parseMonthDate returns
        // null.
        val month = viewModel.parseMonthDate(this.month) ?: YearMonth.now()
        viewModel.loadDashboard(month, errorHandler).addTo(disposables)
    }

    private fun initData() {
        // The progress indicator follows blockingIndicator, the indicator the month-selector chain
        // tracks while fetching startMonth.
        viewModel.blockingIndicator.subscribe(progressIndicator)

        // The profile and dashboard loads start independently. Each returned disposable is kept so
        // the fragment can release both.
        viewModel.loadProfile(errorHandler).addTo(disposables)
        reloadDashboard()
    }

    /**
     * A null amount gives an empty string. Otherwise the amount is formatted with cents and the
     * currency's symbol by the context extension.
     */
    private fun Int?.moneyStr(currency: Currency) = this?.let { context!!.getPriceWithCentsFormatted(currency.symbol, it) }.orEmpty()

    /**
     * Uses the US number format whatever the device locale is, so 1234 shows as "1,234". A null
     * count gives an empty string.
     */
    private fun Int?.digitsStr() = this?.let { NumberFormat.getNumberInstance(Locale.US).format(it) }.orEmpty()
}
