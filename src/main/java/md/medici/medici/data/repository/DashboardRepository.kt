/*
 * Fetches the current practitioner's dashboard for one month and sends the caller's time zone in a
 * "time-zone" header. Retrofit's string conversion writes the YearMonth path value out as text.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import java.time.YearMonth
import md.medici.medici.data.dto.dashboard.Dashboard
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface DashboardRepository {
    @GET("practitioners/current/dashboard/{month}")
    fun getDashboard(@Header("time-zone") timeZone: String, @Path("month") month: YearMonth): Observable<Dashboard>
}
