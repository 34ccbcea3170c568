/*
 * Backs the dashboard screen for one selected month. loadDashboard fetches a month and pushes it
 * into a subject, and the dashboard and earnings streams then switch to the model's data for the
 * last month pushed. Earnings become a per-day running total, which is packed with axis bounds and
 * a label into PaymentChartData. One loading state tracks the fetches and also holds back empty
 * earnings while a load is still running.
 */
package md.medici.medici.main.dashboard

import androidx.lifecycle.ViewModel
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.dashboard.Dashboard
import md.medici.medici.data.dto.dashboard.Earning
import md.medici.medici.data.dto.payment.getMoneyFloat
import md.medici.medici.data.models.DashboardModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.dashboard.FetchDashboard
import md.medici.medici.data.useCases.dashboard.FetchDashboardHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.utils.LoadingState
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.time.DATE_SHORT_MONTH_FORMAT
import md.medici.medici.utils.extensions.time.atDeviceZone
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.RxLoadingStateIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.utils.rx.trackLoadingState
import timber.log.Timber

class DashboardViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val dashboardModel: DashboardModel,
    private val fetchDashboardHandler: FetchDashboardHandler,
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * loadDashboard checks activityIndicator to skip repeat requests; loadingState is shared by
     * the fetch, dashboardObservable and the earnings filter.
     */
    val activityIndicator = RxActivityIndicator()
    val loadingState = RxLoadingStateIndicator()
    val blockingIndicator = RxActivityIndicator()

    /**
     * Creation month of the practitioner in the device time zone, or a fixed fallback month when
     * there is no creation date.
     */
    val startMonth = profileModel.observePractitioner().map { practitioner ->
        practitioner.creationDate?.let { creationDate ->
            YearMonth.from(creationDate.atDeviceZone().toLocalDate())
        } ?: YearMonth.of(2016, 1)
    }

    /**
     * Holds the last requested or returned month; loadDashboard compares against its value to
     * detect a change.
     */
    private val currentMonthSubject: BehaviorSubject<YearMonth> = BehaviorSubject.create()
    private var loadDisposable: Disposable = Disposables.empty()

    /**
     * The same month is not emitted again; the same month of another year is.
     */
    val currentMonthObservable = currentMonthSubject.distinctUntilChanged()

    /**
     * switchMap drops the old month's stream when a new month arrives; share() gives all
     * subscribers one upstream subscription.
     */
    val dashboardObservable = currentMonthObservable
        .switchMap { currentMonth ->
            dashboardModel.observeDashboard(currentMonth).toObservable()
        }
        .trackLoadingState(loadingState)
        .share()

    val earningsObservable = currentMonthObservable
        .switchMap { month ->
            val firstDayOfMonth = month.atDay(1)
            val lastDayOfMonth = month.atEndOfMonth()
            val earningsObservable = dashboardModel.observeEarnings(firstDayOfMonth, lastDayOfMonth)
                .toObservable()
            // An empty earnings array is held back while the state is LOAD, so no flat zero line
            // is drawn mid-load; once the state moves on, an empty array passes.
            Observable.combineLatest(earningsObservable, loadingState,
                BiFunction<Array<Earning>, LoadingState, Pair<Array<Earning>, LoadingState>> { earnings, loadingState ->
                    Pair(earnings, loadingState)
                })
                .filter { (earnings, loadingState) -> earnings.isNotEmpty() || loadingState != LoadingState.LOAD }
                .map { (earnings, _) -> earnings }
                .distinctUntilChanged()
                .map { earnings ->
                    val today = LocalDate.now()
                    val dayCount = lastDayOfMonth.lengthOfMonth()
                    // For the current month the chart runs to the later of today and the last
                    // earning day (today the 12th, last earning the 10th gives 12 days); other
                    // months show every day.
                    val maxDays = if (month == YearMonth.from(today)) {
                        Math.max(
                            earnings.lastOrNull()?.date?.dayOfMonth ?: 0, today.dayOfMonth
                        )
                    } else {
                        dayCount
                    }

                    val pointerDataSet = LineDataSet(null, "")
                    val lineDataSet = LineDataSet(null, "")

                    // Cumulative earnings per day of the month
                    val earningsData = Array(maxDays) { 0.0f }
                    var maxEarnings: Float = 0f
                    var dayIndex = 0
                    // Earnings must be ascending by date: each gap takes the running total, then
                    // the day takes the new total, e.g. 10 on day 3 and 20 on day 5 over 6 days
                    // gives 0, 0, 10, 10, 30, 30.
                    earnings.forEach { dailyEarnings ->
                        val earningDayIndex = dailyEarnings.date.dayOfMonth - 1
                        earningsData.fill(maxEarnings, dayIndex, earningDayIndex)
                        maxEarnings += dailyEarnings.netEarnings.getMoneyFloat()
                        earningsData[earningDayIndex] = maxEarnings
                        dayIndex = earningDayIndex
                    }

                    earningsData.fill(maxEarnings, dayIndex, maxDays)

                    earningsData.forEachIndexed { index, earing ->
                        val dayOfMonth = index + 1
                        lineDataSet.addEntry(Entry(dayOfMonth.toFloat(), earing))
                        // Markers sit on day 1, day 15 and the month's last day, each only if
                        // maxDays reaches it.
                        if (index == 0 || index == 14 || index == dayCount - 1) {
                            pointerDataSet.addEntry(Entry(dayOfMonth.toFloat(), earing))
                        }
                    }

                    // The y range is at least 500 and padded by 10% on each side: a total of 1200
                    // gives -120 to 1320.
                    val yMax = Math.max(maxEarnings, 500.0f)
                    val yOffset = yMax * 0.1f

                    val xMin = firstDayOfMonth.dayOfMonth - 0.5f
                    PaymentChartData(
                        pointerDataSet, lineDataSet,
                        xMin, lastDayOfMonth.dayOfMonth.toFloat(),
                        -yOffset, yMax + yOffset, month.format(DATE_SHORT_MONTH_FORMAT)
                    )
                }
        }
        .share()

    /**
     * Errors go to errorHandler; the caller owns the returned disposable.
     */
    fun loadProfile(errorHandler: ErrorHandler): Disposable {
        return currentPractitionerHandler
            .execute(CurrentPractitioner())
            .catchErrorJustComplete(errorHandler)
            .subscribe()
    }

    fun loadDashboard(month: YearMonth, errorHandler: ErrorHandler): Disposable {
        val firstDayOfMonth = month.atDay(1)

        // The year counts too: the same month of another year is a change.
        val monthChanged = currentMonthSubject.value != month

        // Asking again for the month already loading returns a no-op disposable; any other month
        // cancels the old load and restarts.
        if (activityIndicator.isLoading && !monthChanged) {
            return Disposables.empty()
        }

        if (monthChanged) {
            loadingState.reset()
        }

        // Cancel the previous load before starting a new one
        loadDisposable.dispose()

        loadDisposable =
            fetchDashboardHandler
                .execute(FetchDashboard(month))
                .doOnSubscribe {
                    currentMonthSubject.onNext(month)
                }
                .trackLoadingState(loadingState)
                .trackActivity(activityIndicator)
                .catchErrorJustComplete(errorHandler)
                .subscribe {
                    currentMonthSubject.onNext(it.month)
                }

        return loadDisposable
    }

    /**
     * Null gives null; a string that YearMonth.parse rejects (it expects the ISO year-month form)
     * is logged and also gives null.
     */
    fun parseMonthDate(monthDate: String?): YearMonth? {
        return try {
            monthDate?.let { YearMonth.parse(it) }
        } catch (e: Exception) {
            Timber.e(e, "Can't parse dashboard month")
            null
        }
    }

    /**
     * Any string that isn't a Currency constant name falls back to USD.
     */
    fun parseCurrency(currency: String): Currency {
        return try {
            Currency.valueOf(currency)
        } catch (e: Exception) {
            Currency.USD
        }
    }
}
