package md.medici.medici.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Flowable

import md.medici.medici.data.dto.dashboard.Earning

@Dao
interface EarningDao {

    /**
     * The days from [from] to [to], both included, as YYYY-MM-DD dates, for example "2024-01-01" to "2024-01-31".
     */
    @Query("SELECT * FROM ${Earning.TABLE_NAME} WHERE date BETWEEN date(:from) AND date(:to)")
    fun observeEarnings(from: String, to: String): Flowable<Array<Earning>>

    /**
     * REPLACE overwrites earnings whose id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEarnings(earnings: Array<Earning>)

    @Query("DELETE FROM ${Earning.TABLE_NAME}")
    fun clearEarnings()

}
