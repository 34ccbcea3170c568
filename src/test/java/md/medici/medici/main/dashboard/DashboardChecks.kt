/*
 * Seeds the test backend's store with consultations, then reads the earnings dashboard. The first
 * test reads DashboardViewModel's streams directly. The second goes through the screens: the
 * dashboard tab, the month picker started from the toolbar, and its result handed back to the main
 * activity. It then checks the visible texts and the chart.
 */
package md.medici.medici.main.dashboard

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.serialization.json.JsonPrimitive
import md.medici.medici.AppHost
import md.medici.medici.AppHost.assertEventually
import md.medici.medici.R
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.stub.backend.Store
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The earnings dashboard's month as its view model shows it, from the stand-in's consultations */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DashboardChecks {

    @Test
    fun theMonthsChartRunsTheNetEarningsUpDayByDay() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val month = YearMonth.now().minusMonths(1)
        backend.withStore { store ->
            store.consults[AppHost.PRACTITIONER] = mutableListOf(
                Store.Consult(month.atDay(3), gross = 5000, fee = 500), Store.Consult(month.atDay(3), gross = 3000, fee = 300),
                Store.Consult(month.atDay(20), gross = 2000, fee = 200), Store.Consult(month.atDay(21), gross = 0, fee = 0),
                Store.Consult(LocalDate.now(), gross = 9900, fee = 900), // another month
            )
        }
        val dashboard = AppHost.viewModel(DashboardViewModel::class.java)
        val chart = dashboard.earningsObservable.test()
        val totals = dashboard.dashboardObservable.test()
        // The handler rethrows, so a failed load fails the test instead of being swallowed.
        dashboard.loadDashboard(month, object : ErrorHandler { override fun handle(error: Throwable) = throw error })
        AppHost.settle { chart.values().isNotEmpty() && totals.values().isNotEmpty() }

        val line = chart.values().last().lineDataSet.entries.map { it.y }
        assertEquals(month.lengthOfMonth(), line.size)
        // Days 1 and 2 are 0; day 3, at index 2, already holds 72.
        assertEquals(listOf(0f, 0f, 72f), line.take(3))
        // Indices 18 to 20 are days 19 to 21; the free consultation leaves the total at 90.
        assertEquals(listOf(72f, 90f, 90f), line.subList(18, 21))
        assertEquals(90f, line.last())
        with(totals.values().last().totals) {
            // 10000 gross, 1000 fees, 9000 net; three consultations are paid and the one with
            // gross 0 counts as free, four in all, and today's consultation is excluded.
            assertEquals(listOf(10000, 1000, 9000, 3, 1, 4), listOf(grossEarnings, platformFees, netEarnings, paidConsultations, freeConsultations, totalConsultations))
        }
    }

    @Test
    fun theSameMonthOfTheYearBeforeShowsItsOwnFigures() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val now = YearMonth.now()
        val yearBefore = now.minusYears(1)
        backend.withStore { store ->
            store.users[AppHost.PRACTITIONER]!!.fields["creationDate"] = JsonPrimitive(yearBefore.minusMonths(1).atDay(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toString())
            store.consults[AppHost.PRACTITIONER] = mutableListOf(
                Store.Consult(now.atDay(1), gross = 9900, fee = 900), Store.Consult(yearBefore.atDay(2), gross = 4000, fee = 400),
            )
        }
        val main = AppHost.launch()
        main.findViewById<View>(R.id.navigation_dashboard)!!.performClick()
        // The current month holds one consultation, 9900 − 900 = 9000 cents, shown as $90.00.
        assertEventually("$90.00") { main.findViewById<android.widget.TextView>(R.id.net_value)?.text?.toString() }

        // the month in the toolbar opens the picker; the same month of the year before is 12 rows down
        main.findViewById<View>(R.id.toolbar_container)!!.findViewById<View>(R.id.content)!!.performClick()
        var request: android.content.Intent? = null
        // The started picker intent is kept, because the result below must be delivered against
        // this same request.
        AppHost.settle { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { request = it } != null }
        val picker = AppHost.open(request!!) as FragmentContainerActivity
        val months = picker.findViewById<RecyclerView>(R.id.recycler_view)!!
        months.scrollToPosition(12)
        // Row 12 has no view holder until the scroll is laid out, so the code waits for it before
        // clicking.
        AppHost.settle { months.findViewHolderForAdapterPosition(12) != null }
        months.findViewHolderForAdapterPosition(12)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The picker's result is handed to the main activity explicitly through its shadow.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)

        val texts = { AppHost.visibleTexts(main.window.decorView) }
        // 4000 − 400 = 3600 cents, shown as $36.00 once the year-before month is loaded.
        assertEventually(true) { texts().contains(yearBefore.format(java.time.format.DateTimeFormatter.ofPattern("MMM yyyy"))) && texts().contains("$36.00") }
        // The six texts from the "Gross earnings" label on pair each label with its value, and
        // fees are shown as negative.
        assertEquals(listOf("Gross earnings", "$40.00", "Platform fees", "-$4.00", "Net earnings", "$36.00"), texts().dropWhile { it != "Gross earnings" }.take(6))
        // the line runs through the whole month, not up to today's day
        val line = main.findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.line_chart)!!.data!!.dataSets.first().entries
        assertEquals(yearBefore.lengthOfMonth(), line.size)
        assertEquals(36f, line.last().y)
    }
}
