/*
 * Logs a "common" analytics event with on_new_token set to "0" whenever a new messaging token is
 * issued; the token is not kept.
 */
package com.dortezo.chatviewapp

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        FirebaseAnalytics.getInstance(this).logEvent(
            "common",
            Bundle().apply { putString("on_new_token", "0") })
    }
}
