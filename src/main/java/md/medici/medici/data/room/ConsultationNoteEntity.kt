/*
 * One consultation note row, keyed by uid and grouped by consultationId.
 */
package md.medici.medici.data.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "consultation_notes")
data class ConsultationNoteEntity(
    @PrimaryKey val uid: String,
    val content: String,
    val consultationId: String
)
