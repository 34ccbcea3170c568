package md.medici.medici.main.dashboard

import java.time.LocalDate
import java.time.YearMonth
import md.medici.medici.AppHost
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.stub.backend.Store
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        dashboard.loadDashboard(month, object : ErrorHandler { override fun handle(error: Throwable) = throw error })
        AppHost.settle { chart.values().isNotEmpty() && totals.values().isNotEmpty() }

        val line = chart.values().last().lineDataSet.entries.map { it.y }
        assertEquals(month.lengthOfMonth(), line.size)
        assertEquals(listOf(0f, 0f, 72f), line.take(3))
        assertEquals(listOf(72f, 90f, 90f), line.subList(18, 21))
        assertEquals(90f, line.last())
        with(totals.values().last().totals) {
            assertEquals(listOf(10000, 1000, 9000, 3, 1, 4), listOf(grossEarnings, platformFees, netEarnings, paidConsultations, freeConsultations, totalConsultations))
        }
    }
}
