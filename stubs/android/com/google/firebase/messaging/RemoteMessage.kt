// Stand-in for firebase-messaging's RemoteMessage: a push's data payload and its optional notification payload.
package com.google.firebase.messaging

class RemoteMessage(
    val data: MutableMap<String, String> = mutableMapOf(),
    val notification: Notification? = null
) {
    class Notification(val title: String?, val body: String?)
}
