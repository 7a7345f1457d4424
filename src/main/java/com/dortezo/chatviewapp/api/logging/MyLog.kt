package com.dortezo.chatviewapp.api.logging

/**
 * One chat message of the my_log table. unixtime is in seconds; session is null for rows written
 * before version 2.
 */
data class MyLog(
    val id: Int,
    val unixtime: Long,
    val message: String,
    val isBot: Boolean,
    val session: String?
)
