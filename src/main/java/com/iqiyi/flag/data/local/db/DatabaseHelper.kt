/*
 * Builds the Room database once, inside the block passed to launchDefault, and exposes it through
 * the lateinit database property. Reading database before that block has assigned it throws
 * UninitializedPropertyAccessException.
 */
package com.iqiyi.flag.data.local.db

import android.arch.persistence.room.Room
import android.content.Context
import app.passport.helper.launchDefault
import java.util.concurrent.atomic.AtomicBoolean

object DatabaseHelper {
    // Ensures the database is built only once
    private val initializing = AtomicBoolean(true)
    lateinit var database: AppDatabase

    fun create(context: Context) {
        // The flag starts true and the first caller flips it to false, so any later or concurrent
        // call returns without building again.
        if (!initializing.compareAndSet(true, false)) {
            return
        }
        launchDefault {
            database = Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }
    }

}
