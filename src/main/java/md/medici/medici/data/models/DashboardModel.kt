/*
 * Exposes the cached dashboard for a month and its earnings over a date range as Room Flowables,
 * keyed by ISO strings, and writes server dashboards into them.
 */
package md.medici.medici.data.models

import io.reactivex.Flowable
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.data.dto.dashboard.Dashboard
import md.medici.medici.data.dto.dashboard.Earning
import md.medici.medici.data.room.MediciDatabase

@Singleton
class DashboardModel @Inject constructor(
        private val db: MediciDatabase
) {
    // Observers ---------------------------------------------------------------------------------->
    fun observeDashboard(month: YearMonth): Flowable<Dashboard> = db.dashboardDao()
            .observeDashboard(month.toString())

    fun observeEarnings(from: LocalDate, to: LocalDate): Flowable<Array<Earning>> = db.earningDao()
            .observeEarnings(from.toString(), to.toString())

    // Setters ------------------------------------------------------------------------------------>
    fun postDashboard(dashboard: Dashboard) = db.runInTransaction {
        // The dashboard row and its daily earnings are written inside one transaction, so both
        // commit or fail together.
        db.dashboardDao().insertDashboard(dashboard)
        db.earningDao().insertEarnings(dashboard.daily)
    }

    fun clear(): Unit = with(db) {
        dashboardDao().clearDashboard()
        earningDao().clearEarnings()
    }
}
