package com.dortezo.chatviewapp.api.logging

import android.content.Context

/**
 * The local chat history. Each call touches the database, so call it off the main thread.
 */
object MyLogUtils {

    /**
     * Stores a message now, under this process's session id.
     */
    fun insert(context: Context, message: String, isBot: Boolean) {
        val log = MyLog(0, System.currentTimeMillis() / 1000, message, isBot, LoggingClient.getSession())
        AppDatabase.getInstance(context).logDao().insert(log)
    }

    fun getList(context: Context): List<MyLog> = AppDatabase.getInstance(context).logDao().getList()

    fun getHistoryList(context: Context): List<MyLogHistory> =
        AppDatabase.getInstance(context).logDao().getHistoryList()

    fun getListBySession(context: Context, session: String): List<MyLog> =
        AppDatabase.getInstance(context).logDao().getListBySession(session)
}
