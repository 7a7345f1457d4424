package com.dortezo.chatviewapp.api.logging

import android.content.Context

import k2.g_2
import k2.h_2

abstract class AppDatabase : h_2() {

    companion object {
        private val DBNAME = "database"
        private var _database: AppDatabase? = null

        /**
         * Version 1 to 2 adds the nullable session column, and existing rows get NULL.
         */
        private val MIGRATION_1_2: l2.a_2 = object : l2.a_2(1, 2) {
            override fun migrate(database: n2.a_2) {
                database as o2.a_2
                val s = database.s
                s.execSQL("ALTER TABLE my_log ADD COLUMN session TEXT")
            }
        }

        /**
         * Builds one shared database on first use. The lock stops concurrent first calls from
         * building two instances.
         */
        fun getInstance(context: Context): AppDatabase {

            synchronized(this) {
                _database ?: run {
                    val builder = g_2.a(context, AppDatabase::class.java, DBNAME)
                    builder.a(MIGRATION_1_2)
                    _database = builder.b() as AppDatabase
                }
            }

            return _database as AppDatabase
        }
    }

    abstract fun logDao(): MyLogDao
}
