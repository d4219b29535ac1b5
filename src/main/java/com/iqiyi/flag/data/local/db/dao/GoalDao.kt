/*
 * Room DAO for the goal table: insertAll replaces rows that conflict on a key, loadAll returns
 * every row in no set order, and deleteAll empties the table.
 */
package com.iqiyi.flag.data.local.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.iqiyi.flag.data.local.db.entities.Goal

@Dao
interface GoalDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(goalList: List<Goal>)

    @Query("SELECT * FROM goal")
    fun loadAll(): List<Goal>

    @Query("DELETE FROM goal")
    fun deleteAll()
}
