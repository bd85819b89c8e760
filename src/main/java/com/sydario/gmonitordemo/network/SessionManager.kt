/*
 * Keeps the login session in one private SharedPreferences file named after the app. The auth
 * token is stored as a plain string, and the FCM token and user are stored as Gson JSON. The save
 * and delete methods write with apply(), which returns before the disk write, while cleanData uses
 * commit(), which blocks until the write ends. cleanPrefs also empties each per-device file listed
 * in easyGSM_sf.
 */
package com.sydario.gmonitordemo.network

import android.content.Context
import android.content.SharedPreferences
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.models.FirebaseToken
import com.sydario.gmonitordemo.models.User
import com.google.gson.Gson

class SessionManager(val context: Context) {

    companion object {
        const val AUTH_TOKEN = "auth_token"
        const val FCM_TOKEN = "fcm_token"
        const val AUTH_USER = "user"
    }

    /**
     * The file name comes from the app_name string resource, so changing that string reads and
     * writes a different, empty file.
     */
    private var prefs: SharedPreferences = context.getSharedPreferences(
        context.getString(R.string.app_name), Context.MODE_PRIVATE
    )

    fun saveAuthToken(token: String) {
        val editor = prefs.edit()
        editor.putString(AUTH_TOKEN, token)
        editor.apply()
    }

    fun deleteAuthToken() {
        val editor = prefs.edit()
        // putString with null removes the key, so fetchAuthToken then returns null.
        editor.putString(AUTH_TOKEN, null)
        editor.apply()
    }

    fun fetchAuthToken(): String? {
        return prefs.getString(AUTH_TOKEN, null)
    }

    fun saveFCMToken(firebaseToken: FirebaseToken) {
        val editor = prefs.edit()
        editor.putString(FCM_TOKEN, Gson().toJson(firebaseToken))
        editor.apply()
    }

    fun deleteFCMToken() {
        val editor = prefs.edit()
        editor.putString(FCM_TOKEN, null)
        editor.apply()
    }

    fun fetchFCMToken(): FirebaseToken? {
        val firebaseTokenJson = prefs.getString(FCM_TOKEN, null)
        // With no JSON saved, Gson's fromJson(null) returns null, so the result is null rather
        // than an exception.
        return Gson().fromJson(firebaseTokenJson, FirebaseToken::class.java)
    }

    fun saveAuthUser(authUser: User) {
        val editor = prefs.edit()
        editor.putString(AUTH_USER, Gson().toJson(authUser))
        editor.apply()
    }

    fun deleteAuthUser() {
        val editor = prefs.edit()
        editor.putString(AUTH_USER, null)
        editor.apply()
    }

    fun fetchAuthUser(): User? {
        val userJson = prefs.getString(AUTH_USER, null)
        return Gson().fromJson(userJson, User::class.java)
    }

    fun cleanData() {
        val editor = prefs.edit()
        editor.putString(FCM_TOKEN, null)
        editor.putString(AUTH_USER, null)
        editor.putString(AUTH_TOKEN, null)
        editor.commit()
    }

    fun cleanEasyGSMConfig() {
        // list of caching devices
        val easyGSMListPrefs = context.getSharedPreferences("easyGSM_sf", Context.MODE_PRIVATE)
        val easyGSMList = easyGSMListPrefs.getStringSet("easyGSMList", null)

        // clean every device configuration in cache
        easyGSMList?.forEach {
            // Each listed entry names a device file: entry "dev1" clears "dev1_sf". The list file
            // itself is left as it is.
            val sp = context.getSharedPreferences("${it}_sf", Context.MODE_PRIVATE)
            sp.edit().clear().apply()
        }
    }

    fun cleanPrefs() {
        cleanData()
        cleanEasyGSMConfig()
    }
}
