package com.dortezo.chatviewapp.api.logging

/**
 * One saved session: a message of it, its time in seconds, and how many messages it holds.
 */
data class MyLogHistory(
    val id: Int,
    val unixtime: Long,
    val message: String,
    val session: String?,
    val count: Long
)
