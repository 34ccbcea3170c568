/*
 * Document file rows: insert replaces any row with the same primary key, get is a blocking read
 * that returns null when documentId matches nothing, delete removes by primary key, and clear
 * empties the table.
 */
package md.medici.medici.data.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import md.medici.medici.data.dto.DocumentFile

@Dao
interface DocumentFilesDao {

    @Query("SELECT * from ${DocumentFile.TABLE_NAME} where `documentId` = :documentId")
    fun get(documentId: String): DocumentFile?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(documentFile: DocumentFile)

    @Delete
    fun delete(documentFile: DocumentFile)

    @Query("DELETE from ${DocumentFile.TABLE_NAME}")
    fun clear()
}
