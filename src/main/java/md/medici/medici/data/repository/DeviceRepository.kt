/*
 * Posts the device's state to the server and reads a Message back in reply.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.DeviceState
import md.medici.medici.data.dto.Message
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceRepository {
    @POST("device/state")
    fun sendState(@Body state: DeviceState): Observable<Message>
}
