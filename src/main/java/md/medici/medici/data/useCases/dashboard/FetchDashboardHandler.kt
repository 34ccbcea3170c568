/*
 * Loads the dashboard for a month from the repository and posts each loaded Dashboard to the
 * shared DashboardModel before subscribers see it. The month comes from the FetchDashboard
 * request, and the time zone comes from the timeZoneDesignator extension. Posting to the model
 * runs on an io thread. Subscribers then receive each item on the Android main thread.
 */
package md.medici.medici.data.useCases.dashboard

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.dashboard.Dashboard
import md.medici.medici.data.models.DashboardModel
import md.medici.medici.data.repository.DashboardRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.extensions.time.timeZoneDesignator

class FetchDashboardHandler @Inject constructor(
    private val dashboardRepository: DashboardRepository,
    private val dashboardModel: DashboardModel
) : UseCaseHandler<Observable<Dashboard>, FetchDashboard> {

    override fun execute(useCase: FetchDashboard): Observable<Dashboard> {
        // The first observeOn moves the postDashboard side effect off the main thread. The second
        // switches back, so UI subscribers can use each item directly. Reordering these calls
        // would move the model write onto the main thread.
        return dashboardRepository.getDashboard(timeZoneDesignator, useCase.month)
            .observeOn(Schedulers.io())
            .doOnNext { dashboardModel.postDashboard(it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

}
