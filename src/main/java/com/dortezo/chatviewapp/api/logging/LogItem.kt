/*
 * Holds one chat log record, with the same fields, in the same order, that LoggingApi posts as
 * form fields.
 */
package com.dortezo.chatviewapp.api.logging

data class LogItem(
    val user: String?,
    val bot: Boolean,
    val session: String?,
    val message: String,
    val msgid: Long,
    val countryCode: String?,
    val regionName: String?,
    val lang: String?,
    val os: String?,
    val osVer: String?,
    val appVer: String?,
    val vendor: String
)
