/*
 * Provides one lazily built Room database named "database" for the process, exposing logDao for
 * the log table. getInstance builds it under the companion's lock, so concurrent first calls share
 * one instance, and registers the 1-to-2 migration.
 */
package com.dortezo.chatviewapp.api.logging

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AppDatabase : RoomDatabase() {

    companion object {
        private val DBNAME = "database"
        private var _database: AppDatabase? = null

        /**
         * Adds a nullable session column to my_log so version-1 databases open at version 2
         * without losing rows.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val s = database
                s.execSQL("ALTER TABLE my_log ADD COLUMN session TEXT")
            }
        }

        fun getInstance(context: Context): AppDatabase {

            synchronized(this) {
                _database ?: run {
                    val builder = Room.databaseBuilder(context, AppDatabase::class.java, DBNAME)
                    builder.addMigrations(MIGRATION_1_2)
                    _database = builder.build() as AppDatabase
                }
            }

            return _database as AppDatabase
        }
    }

    abstract fun logDao(): MyLogDao
}
