/*
 * Reads, creates, updates and deletes pets, accepts or rejects them, and uploads a pet's picture.
 * Every per-pet call puts the pet id into the path, and the create, update, accept and reject
 * calls return the Pet as the server holds it.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.pet.CreatePetRequest
import md.medici.medici.data.dto.pet.Pet
import md.medici.medici.data.dto.pet.PetsResponse
import md.medici.medici.data.dto.pet.RejectPetRequest
import md.medici.medici.data.dto.pet.UpdatePetRequest
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface PetsRepository {
    /**
     * With ownerUid, the list is filtered by that query parameter. The overload below sends no
     * query at all.
     */
    @GET("pets")
    fun getPets(@Query("ownerUid") ownerUid: String): Observable<PetsResponse>

    @GET("pets")
    fun getPets(): Observable<PetsResponse>

    @GET("pets/{petId}")
    fun getPet(@Path("petId") petId: String): Observable<Pet>

    @POST("pets")
    fun createPet(@Body createPetRequest: CreatePetRequest): Observable<Pet>

    @PUT("pets/{petId}")
    fun updatePet(@Path("petId") petId: String, @Body updatePetRequest: UpdatePetRequest): Observable<Pet>

    /**
     * Multipart picture upload for one pet. Write-Timeout: 0 is read by TimeoutInterceptor and
     * turns off the write timeout for this upload.
     */
    @POST("pets/{petId}/picture")
    @Multipart
    @Headers("Write-Timeout: 0")
    fun upload(@Path("petId") petId: String, @Part image: MultipartBody.Part): Observable<Unit>

    /**
     * Accept takes no body, while reject needs a RejectPetRequest. Both return the Pet as the
     * server updated it.
     */
    @PUT("pets/{petId}/accept")
    fun acceptPet(@Path("petId") petId: String): Observable<Pet>

    @PUT("pets/{petId}/reject")
    fun rejectPet(@Path("petId") petId: String, @Body request: RejectPetRequest): Observable<Pet>

    @DELETE("pets/{petId}")
    fun delete(@Path("petId") petId: String): Observable<Unit>
}
