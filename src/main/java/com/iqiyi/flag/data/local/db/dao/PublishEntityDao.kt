/*
 * Room DAO for the publish_entity table, with a replacing insert, lookups by publishId or goalId,
 * a full load, and deletes by id or of all rows.
 */
package com.iqiyi.flag.data.local.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.iqiyi.flag.data.local.db.entities.PublishEntity

@Dao
interface PublishEntityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(publishEntity: PublishEntity)

    /**
     * Returns a list rather than a single entity, so an unknown id yields an empty list instead of
     * null.
     */
    @Query("SELECT * FROM publish_entity WHERE publishId = :publishId")
    fun getById(publishId: Long): List<PublishEntity>

    @Query("SELECT * FROM publish_entity WHERE goalId = :goalId")
    fun getByGoalId(goalId: Long): List<PublishEntity>

    @Query("SELECT * FROM publish_entity")
    fun loadAll(): List<PublishEntity>

    @Query("DELETE FROM publish_entity WHERE publishId = :publishId")
    fun deleteById(publishId: Long)

    @Query("DELETE FROM publish_entity")
    fun deleteAll()
}
