/*
 * Writes consultation notes, replacing any with the same key, and streams all notes of one
 * consultation, re-emitting when the table changes.
 */
package md.medici.medici.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Observable

@Dao
interface ConsultationNotesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotes(notes: List<ConsultationNoteEntity>)

    @Query("SELECT * FROM consultation_notes WHERE consultationId = :consultationId")
    fun observeNotes(consultationId: String): Observable<List<ConsultationNoteEntity>>
}
