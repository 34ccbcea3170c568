/*
 * Describes a request for the dashboard of one given month, answered with an Observable of
 * Dashboard.
 */
package md.medici.medici.data.useCases.dashboard

import io.reactivex.Observable
import java.time.YearMonth
import md.medici.medici.data.dto.dashboard.Dashboard
import md.medici.medici.data.useCases.UseCase

class FetchDashboard(val month: YearMonth) : UseCase<Observable<Dashboard>>
