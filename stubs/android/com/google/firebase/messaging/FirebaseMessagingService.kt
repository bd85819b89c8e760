// Stand-in for firebase-messaging's FirebaseMessagingService. The host delivers a push by starting the service
// and calling onMessageReceived with a RemoteMessage.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    open fun onDeletedMessages() {}

    override fun onBind(intent: Intent?): IBinder? = null
}
