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
     * Compares ids as strings, so the range works only if ids sort lexically in date order, for
     * example "2024-01" to "2024-06".
     */
    @Query("SELECT * FROM ${Earning.TABLE_NAME} WHERE id >= :from AND id <= :to")
    fun observeEarnings(from: String, to: String): Flowable<Array<Earning>>

    /**
     * REPLACE overwrites earnings whose id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEarnings(earnings: Array<Earning>)

    @Query("DELETE FROM ${Earning.TABLE_NAME}")
    fun clearEarnings()

}
