/*
 * Collects sign-up details, checks them on the device and posts them to the register call. A
 * button tap checks the fields in a fixed order and shows a toast for the first failure. Only when
 * every check passes does createNewUser show the progress overlay and enqueue the request with
 * signupCallBack. The callback hides the overlay in every outcome. A successful reply with a user
 * is returned to the calling activity, and a rejected reply becomes an error dialog.
 */
package com.sydario.gmonitordemo.activities.SignUp

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.models.User
import com.sydario.gmonitordemo.network.ApiClient
import com.sydario.gmonitordemo.network.SessionManager
import com.sydario.gmonitordemo.utils.AlertConfirmDialog
import com.sydario.gmonitordemo.utils.ProgressBarManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUp : AppCompatActivity() {
    private lateinit var edtUserName: EditText
    private lateinit var edtFirstName: EditText
    private lateinit var edtLastName: EditText
    private lateinit var edtEmail: EditText
    private lateinit var edtPassword: EditText
    private lateinit var edtConfirmPassword: EditText
    private lateinit var btnSignUp: Button

    private lateinit var progressBarHolder: FrameLayout
    private lateinit var prefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var sessionManager: SessionManager
    private lateinit var apiClient: ApiClient

    companion object {
        private const val TAG = "SignUp"

    }
    private val signupCallBack: Callback<User> = object: Callback<User> {
        override fun onResponse(call: Call<User>, response: Response<User>) {
            ProgressBarManager.hideProgressBar(this@SignUp, progressBarHolder)
            if (response.isSuccessful) {
                val user: User? = response.body()
                Log.i(TAG, "onSignUpResponse: User = $user")
                if (user != null) {
                    // The caller must read the extra under the key "user". A successful reply with
                    // a null body leaves this screen open with no message.
                    val signUpIntent = Intent()
                    signUpIntent.putExtra("user", user as Serializable)
                    setResult(RESULT_OK, signUpIntent)
                    finish()
                }
            } else {
                val mapType = object: TypeToken<Map<String, List<String>>>(){}.type
                // Unsuccessful bodies are read as field name to list of messages, e.g.
                // {"email":["m1","m2"]} gives "email:\n*m1\n*m2\n\n". An empty body or one of another
                // shape gives null, and then no dialog is shown.
                val errorResponse: Map<String, List<String>>? = runCatching { Gson().fromJson<Map<String, List<String>>>(response.errorBody()!!.charStream(), mapType) }.getOrNull()
                if (errorResponse != null) {
                    val errorMessageBuilder = StringBuilder()
                    for((key, value) in errorResponse) {
                        errorMessageBuilder.append("$key:\n")

                        for (msg in value) {
                            errorMessageBuilder.append("*$msg\n")
                        }
                        errorMessageBuilder.append("\n")
                    }
                    // If any message contains "already exists", the whole text is replaced by one
                    // fixed string. For example, {"username":["user already exists"]} shows
                    // signup_username_exists instead of the built list.
                    val errorMessage: String = if (errorMessageBuilder.contains("already exists")) getString(R.string.signup_username_exists) else errorMessageBuilder.toString()
                    AlertConfirmDialog.show(this@SignUp, "Signup Failed",
                        errorMessage, "OK", false) {}
                }
            }
        }

        // A network or conversion failure is only logged, so the user sees the overlay vanish with
        // no message.
        override fun onFailure(call: Call<User>, t: Throwable) {
            ProgressBarManager.hideProgressBar(this@SignUp, progressBarHolder)
            Log.e(TAG, "onFailure", t)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        this.progressBarHolder = findViewById(R.id.signupProgressBarHolder)
        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE)
        editor = prefs.edit()

        apiClient = ApiClient()
        sessionManager = SessionManager(this)
        edtUserName = findViewById(R.id.edt_nickname)
        edtFirstName = findViewById(R.id.edt_firstname)
        edtLastName = findViewById(R.id.edt_lastname)
        edtEmail = findViewById(R.id.edt_email)
        edtPassword = findViewById(R.id.edt_password)
        edtConfirmPassword = findViewById(R.id.edt_password_confirm)
        btnSignUp = findViewById(R.id.btnSignUp)

        btnSignUp.setOnClickListener {
            val username: String = edtUserName.text.toString()
            val firstname: String = edtFirstName.text.toString()
            val lastname: String = edtLastName.text.toString()
            val email: String = edtEmail.text.toString()
            val password: String = edtPassword.text.toString()
            val confirmPassword: String = edtConfirmPassword.text.toString()

            // Only the first failing check sets a message. For example, an empty username with
            // mismatched passwords reports only the empty-username text.
            var invalidMessage: String? = null
            if (username.isEmpty()) invalidMessage = getString(R.string.signup_empty_username)
            else if (password != confirmPassword) invalidMessage = getString(R.string.signup_empty_password)
            else if (Regex("^[-+\\w]{8,150}").matchEntire(password) == null) {
                invalidMessage = getString(R.string.signup_password_requirements_failed)
            } else if (Regex("^[-+\\w]{8,150}").matchEntire(username) == null) {
                invalidMessage = getString(R.string.signup_username_requirements_failed)
            } else if (Regex("^[-\\w\\s]{0,150}").matchEntire(firstname) == null ||
                Regex("^[-\\w\\s]{0,150}").matchEntire(lastname) == null) {
                invalidMessage = getString(R.string.signup_name_toast);
            } else if (username.length < 8 || password.length < 8) {
                invalidMessage = getString(R.string.signup_length_toast)
            }
            // The toast branch yields Unit, which is not null, so the elvis call runs
            // createNewUser only when no message was set.
            invalidMessage?.let { Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show() } ?: createNewUser(username, firstname, lastname, email, password)
        }
    }

    /**
     * The email is sent as typed, since none of the checks above looks at it.
     */
    private fun createNewUser(username: String, firstname: String, lastname: String, email: String, password: String) {
        // The overlay shown here is hidden again in both callback paths.
        ProgressBarManager.showProgressBar(this, progressBarHolder)
        apiClient.getApiService(this@SignUp).register(mapOf(
            "username" to username,
            "first_name" to firstname,
            "last_name" to lastname,
            "email" to email,
            "password" to password,
        )).enqueue(signupCallBack)
    }

}
