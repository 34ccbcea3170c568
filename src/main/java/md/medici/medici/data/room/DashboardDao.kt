/*
 * Caches dashboard rows: insert overwrites any row with the same primary key, clearDashboard
 * empties the table, and observeDashboard streams the one row for a month string, emitting again
 * whenever the table changes.
 */
package md.medici.medici.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Flowable

import md.medici.medici.data.dto.dashboard.Dashboard

@Dao
interface DashboardDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDashboard(dashboard: Dashboard)

    @Query("DELETE FROM ${Dashboard.TABLE_NAME}")
    fun clearDashboard()

    @Query("SELECT * FROM ${Dashboard.TABLE_NAME} WHERE month = :month LIMIT 1")
    fun observeDashboard(month: String): Flowable<Dashboard>
}
