/*
 * Room access to consultations: inserts that replace rows with the same key, lookups by uid as a
 * Maybe or an Observable, and raw queries built by the caller for counts, paged lists and updates.
 * The raw SQL gets no compile-time check, so its shape is up to the caller.
 */
package md.medici.medici.data.room

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import io.reactivex.Maybe
import io.reactivex.Observable

import md.medici.medici.data.dto.Consultation

@Dao
interface ConsultationsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConsultations(consultations: List<Consultation>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConsultation(consultation: Consultation)

    @Query("SELECT * FROM consultations WHERE uid = :uid")
    fun findConsultation(uid: String): Maybe<Consultation>

    @Query("SELECT * FROM consultations WHERE uid = :uid")
    fun observeConsultation(uid: String): Observable<Consultation>

    /**
     * The caller's query must return a single integer column. Change tracking covers only the
     * consultations table.
     */
    @RawQuery(observedEntities = [Consultation::class])
    fun observeInt(query: SupportSQLiteQuery?): Observable<Int>

    /**
     * Paged list whose filter and order come entirely from the caller's SQL. It is invalidated on
     * writes to consultations.
     */
    @RawQuery(observedEntities = [Consultation::class])
    fun observeConsultations(query: SupportSQLiteQuery): DataSource.Factory<Int, Consultation>

    @RawQuery(observedEntities = [Consultation::class])
    fun updateConsultation(query: SupportSQLiteQuery): Int
}
