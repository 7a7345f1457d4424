// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a service that is told of new
// registration tokens. Found by the com.google.firebase.MESSAGING_EVENT action and started with a
// com.google.firebase.messaging.NEW_TOKEN intent, it hands that intent's "token" extra to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }
}
