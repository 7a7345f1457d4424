/*
 * Pairs a reply's status string with its result string.
 */
package com.dortezo.chatviewapp.model

data class UserLocalReplyEntity(
    val status: String,
    val result: String
)
