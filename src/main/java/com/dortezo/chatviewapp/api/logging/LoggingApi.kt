package com.dortezo.chatviewapp.api.logging

import qc.b_2

import tc.c_2
import tc.e_2
import tc.o_2

interface LoggingApi {

    /**
     * Form keys are snake_case on the wire, for example countryCode is sent as country_code.
     */
    @e_2
    @o_2("/chatview")
    fun sendLog(
        @c_2("user") user: String?,
        @c_2("bot") bot: Boolean,
        @c_2("session") session: String?,
        @c_2("message") message: String,
        @c_2("msgid") msgid: Long,
        @c_2("country_code") countryCode: String?,
        @c_2("region_name") regionName: String?,
        @c_2("lang") lang: String?,
        @c_2("os") os: String?,
        @c_2("os_ver") osVer: String?,
        @c_2("app_ver") appVer: String?,
        @c_2("vendor") vendor: String
    ): b_2<Void>

    /**
     * Same path as sendLog plus three optional translation fields. LoggingClient.send passes null
     * for all three when there is no translation.
     */
    @e_2
    @o_2("/chatview")
    fun sendLogFromTo(
        @c_2("user") user: String?,
        @c_2("bot") bot: Boolean,
        @c_2("session") session: String?,
        @c_2("message") message: String,
        @c_2("msgid") msgid: Long,
        @c_2("country_code") countryCode: String?,
        @c_2("region_name") regionName: String?,
        @c_2("lang") lang: String?,
        @c_2("os") os: String?,
        @c_2("os_ver") osVer: String?,
        @c_2("app_ver") appVer: String?,
        @c_2("vendor") vendor: String,
        @c_2("trans_message") transMessage: String?,
        @c_2("trans_from") transFrom: String?,
        @c_2("trans_to") transTo: String?
    ): b_2<Void>
}
