// Stand-in for firebase-messaging's RemoteMessage: a push's data payload and its optional notification payload.
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null
) {
    class Notification(val title: String?, val body: String?)
}
