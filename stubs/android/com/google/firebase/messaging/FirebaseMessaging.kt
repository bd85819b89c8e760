// Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging), whose servers and
// Google Play services can't be had here. It hands out this app instance's registration token: a random id,
// kept until deleteToken(), after which the next request makes a new one.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private var currentToken: String? = null

    val token: Task<String>
        /**
         * The task is already complete here, where the real token task completes only after
         * Firebase answers.
         */
        @Synchronized get() = Tasks.forResult(currentToken ?: UUID.randomUUID().toString().also { currentToken = it })

    @Synchronized
    fun deleteToken(): Task<Void> {
        currentToken = null
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
