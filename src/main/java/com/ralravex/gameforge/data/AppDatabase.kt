/*
 * Declares the Room database over the sprites table, with Sprite.Converters registered for its
 * columns, and hands out one shared instance through getInstance.
 */
package com.ralravex.gameforge.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ralravex.gameforge.model.Sprite

/**
 * The app's Room database of saved sprites.
 */
@Database(entities = [Sprite::class], version = 1, exportSchema = false)
@TypeConverters(Sprite.Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun assetDao(): AssetDao

    companion object {
        private const val DATABASE_NAME = "gameforge.db"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * One instance per process, built on first use with the application context.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // The null check is repeated under the lock, so two threads that both passed the
                // first check still build only one database. The volatile field lets other threads
                // see the instance once it is set.
                instance ?: Room.databaseBuilder(
                    context.applicationContext, AppDatabase::class.java, DATABASE_NAME
                ).build().also { instance = it }
            }
    }
}
