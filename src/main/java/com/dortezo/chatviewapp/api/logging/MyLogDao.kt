package com.dortezo.chatviewapp.api.logging

/**
 * Queries of the my_log table; MyLogDao_Impl holds their SQL.
 */
interface MyLogDao {
    fun insert(myLog: MyLog)

    fun getAll(): List<MyLog>

    fun getList(): List<MyLog>

    fun getListBySession(session: String?): List<MyLog>

    fun getHistoryList(): List<MyLogHistory>
}
