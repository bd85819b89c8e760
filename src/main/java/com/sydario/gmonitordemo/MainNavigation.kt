/*
 * Root composable that picks a splash logo, the home graph or the auth graph from UserViewModel
 * state, and keeps the Firebase Cloud Messaging token in step with the signed-in user. It collects
 * one-shot view model events to replace the FCM token after a logout failure. It requests the
 * current token whenever the user changes and hands it to the view model only while a user is
 * present. On top of either screen it shows a confirmation dialog for the first queued user info
 * entry.
 */
package com.sydario.gmonitordemo

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_auth.nav.loginScreen
import com.sydario.gmonitordemo.feature_auth.nav.registerScreen
import com.sydario.gmonitordemo.feature_home.nav.homeScreen
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.LogoIcon
import com.google.firebase.messaging.FirebaseMessaging

private const val TAG = "MainNavigation"
@Composable
fun MainNavigation(
    controller: NavHostController = rememberNavController(),
    model: UserViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val state by model.state.collectAsState()
    // Keyed on context, so event collection starts once and restarts only if the context changes,
    // surviving ordinary recompositions.
    LaunchedEffect(context) {
        model.viewModelEvents.collect {
            when (it) {
                is UserViewModel.ViewModelEvent.LogoutFail ->
                {
                    // invalidate fcm token, reset the state token to be refresh
                     FirebaseMessaging.getInstance().deleteToken().addOnSuccessListener {
                          // Fetching right after a successful delete yields a freshly generated
                          // token, which here is only logged and not sent to the view model.
                          FirebaseMessaging.getInstance().token
                          .addOnCompleteListener { task ->
                              if (!task.isSuccessful) {
                                  LogUtil.e(TAG, "Fetching FCM registration token failed", task.exception)
                                  return@addOnCompleteListener
                              }

                              // Get new FCM registration token
                              val token = task.result

                              // Log
                              LogUtil.i(TAG, "new FCM token generated: $token")

                          }
                     }
                }
                else -> {}
            }
        }
    }

    // While the user is still being fetched, no NavHost is built, so no start destination is
    // chosen from incomplete state.
    if(state.fetchingUser) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LogoIcon(
                modifier = Modifier.size(
                    width = 300.dp,
                    height = 280.dp,
                ),
            )
        }
    } else {
        // Runs when the signed-in user changes, so the token is requested and sent once per user.
        LaunchedEffect(state.user) { FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                LogUtil.e(TAG, "Fetching FCM registration token failed", it.exception)
                return@addOnCompleteListener
            }
            val token = it.result

            Log.i(TAG, token.toString())

            // Because state is a delegated property, this reads the user at the moment the token
            // task completes, not when the effect started.
            if(state.user != null) {
                model.sendFirebaseToken(token)
            }
        } }

        // For example, a non-null user starts the graph at "home" and a null user starts at
        // "auth", which resolves to the login screen.
        val rootNavGraph = if(state.user != null) "home" else "auth"
        NavHost(
            navController = controller,
            startDestination = rootNavGraph
        ) {
            homeScreen(
                state = state.user,
                onLogoutClick = {
                    model.logout()
                },
                navigateToLogin = {
                    controller.navigate("auth")
                })

            // Nested graph so that navigating to "auth" from home or register always lands on its
            // start destination, "login".
            navigation(
                startDestination = "login",
                route = "auth"
            ) {
                loginScreen(
                    onLoginSuccess = { loggedUser ->
                    },
                    navigateToRegister = {
                        controller.navigate("register")
                    })

                registerScreen(
                    onNavigateBack = { controller.navigate("auth") {
                        // Pops everything above the auth graph before navigating to it again, so
                        // the register screen does not remain on the back stack.
                        popUpTo("auth")
                    } }
                )
            }
        }
    }
    // Only the head of the list is displayed, so several queued messages appear one after another
    // rather than at once.
    if (state.userInfo.isNotEmpty()) {
        val userInfo = state.userInfo.first()
        val title: Any = userInfo.title
        // An Int title is treated as a string resource id; any other value is shown through
        // toString.
        val dialogTitle = if (title is Int) context.getString(title) else title.toString()
        val message: Any? = userInfo.text
        // Resolved like the title, with args passed as format arguments when present.
        var dialogMessage = if (message is Int) {
            if (userInfo.args != null) context.getString(message as Int, userInfo.args) else context.getString(
                message as Int
            )
        } else {
            message.toString()
        }
        val confirmationText = context.getString(userInfo.confirmButton)
        // Null when the entry has no dismiss resource; the confirm button, by contrast, must
        // always be a resource id.
        val dismissButton = if (userInfo.dismissButton != null) context.getString(userInfo.dismissButton) else null

        // show dialog info message
        ConfirmationDialog(dialogTitle, dialogMessage,
            onConfirmation = userInfo.onConfirmation,
            onDismissRequest = userInfo.onDismissRequest,
            confirmButton = confirmationText, dismissButton = dismissButton)

    }
}
