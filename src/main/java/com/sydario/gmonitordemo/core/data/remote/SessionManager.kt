/*
 * Persists the auth token, the FCM token record and the signed-in user in one private
 * SharedPreferences file named after the app. The two objects are stored as Gson JSON strings.
 * Save, delete and fetch work on each key separately, so code that clears a session must delete
 * each key itself.
 */
package com.sydario.gmonitordemo.core.data.remote

import android.content.Context
import android.content.SharedPreferences
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.model.FirebaseToken
import com.sydario.gmonitordemo.core.data.remote.model.User
import com.google.gson.Gson

class SessionManager(
    val context: Context,
) {
    private var prefs: SharedPreferences =
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    fun saveAuthToken(token: String) {
        val editor = prefs.edit()
        editor.putString(AUTH_TOKEN, token)
        // apply updates the in-memory map at once and writes to disk in the background, so a fetch
        // made right after sees the new value.
        editor.apply()
    }

    fun deleteAuthToken() {
        val editor = prefs.edit()
        // Putting null through putString removes the key, so fetchAuthToken then returns null.
        editor.putString(AUTH_TOKEN, null)
        editor.apply()
    }

    fun fetchAuthToken(): String? {
        return prefs.getString(AUTH_TOKEN, null)
    }

    fun saveFCMToken(firebaseToken: FirebaseToken) {
        val editor = prefs.edit()
        val json = Gson().toJson(firebaseToken)
        editor.putString(FCM_TOKEN, json)
        editor.apply()
    }

    fun deleteFCMToken() {
        val editor = prefs.edit()
        editor.putString(FCM_TOKEN, null)
        editor.apply()
    }

    fun fetchFCMToken(): FirebaseToken? {
        val json = prefs.getString(FCM_TOKEN, null)
        // If the key is absent, json is null and Gson.fromJson returns null for a null string, so
        // the caller gets null instead of an exception.
        return Gson().fromJson(json, FirebaseToken::class.java)
    }

    fun saveAuthUser(authUser: User) {
        val editor = prefs.edit()
        val json = Gson().toJson(authUser)
        editor.putString(AUTH_USER, json)
        editor.apply()
    }

    fun deleteAuthUser() {
        val editor = prefs.edit()
        editor.putString(AUTH_USER, null)
        editor.apply()
    }

    fun fetchAuthUser(): User? {
        val json = prefs.getString(AUTH_USER, null)
        return Gson().fromJson(json, User::class.java)
    }

    companion object {
        const val AUTH_TOKEN = "auth_token"
        const val FCM_TOKEN = "fcm_token"
        const val AUTH_USER = "user"
    }
}
