/*
 * Runs as a JUnit test only to bring the app up for looking at. It starts a local Backend and
 * points every server setting of the app at it through system properties. It optionally logs in,
 * then launches the chosen activity with extras parsed from a property. Finally it drives the main
 * looper for a while and writes a PNG of the window. Nothing is asserted, so a failing step simply
 * throws.
 */
package com.sydario.gmonitordemo

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.Backend
import com.google.gson.Gson
import com.sydario.gmonitordemo.di.AppModule
import com.sydario.gmonitordemo.di.appModuleApi
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in its host (README's start command; not one of the tests): the backend stand-in on
 * this machine, then an activity under Robolectric, by default MainActivity. It lets the activity
 * run for launch.seconds and saves the screen to target/screen.png.
 *   -Dlaunch.activity=<class>  -Dlaunch.extras='key=text;key=<class>:<json>'  -Dlaunch.seconds=5
 *   -Dlaunch.login=<user>:<password> (signs in first)
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val backend = Backend()
        // The fixed default ports 8000 and 10075 can be overridden by backend.httpPort and
        // backend.socketPort, so the ports stay the same between runs.
        val ports = backend.start(Integer.getInteger("backend.httpPort", 8000), Integer.getInteger("backend.socketPort", 10075))
        // The newer and the older base URL both point at the same HTTP port.
        for (setting in listOf("gmonitor.base_url", "gmonitor.old_base_url")) System.setProperty(setting, "http://127.0.0.1:${ports.http}/")
        System.setProperty("gmonitor.socket_host", "127.0.0.1")
        System.setProperty("gmonitor.socket_port", ports.socket.toString())
        // limit = 2 keeps any colon inside the password. A value without a colon makes the
        // destructuring throw.
        System.getProperty("launch.login")?.split(":", limit = 2)?.let { (user, password) ->
            // signs the user in as the app does, so the app and the older screens start with a session
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val session = AppModule.provideSessionManager(app)
            val api = appModuleApi(session)
            val db = AppModule.provideGMonitorDatabase(app)
            runBlocking { AppModule.provideUserRepository(db, api, session).login(user, password) }
            db.close()
        }
        val activity = Class.forName(System.getProperty("launch.activity", MainActivity::class.java.name))
        val intent = Intent(ApplicationProvider.getApplicationContext(), activity)
        // Extras are separated by ';' and each is split at its first '='. For example, "a=b;c=d"
        // puts two String extras, and a blank string adds none.
        System.getProperty("launch.extras", "").split(";").filter { it.isNotBlank() }.forEach { extra ->
            val (key, value) = extra.split("=", limit = 2)
            // A value made of a class name, a colon and text starting with '{' is parsed by Gson
            // into that class and put as Serializable; the cast throws if the class is not
            // Serializable. Any other value stays a plain String.
            val typed = Regex("^([\\w.$]+):(\\{.*)$").find(value)
            if (typed == null) intent.putExtra(key, value)
            else intent.putExtra(key, Gson().fromJson(typed.groupValues[2], Class.forName(typed.groupValues[1])) as Serializable)
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(activity as Class<android.app.Activity>, intent).setup()
        // Each of launch.seconds × 10 steps sleeps 100 ms of real time, then runs what is due on
        // the main looper; the default 5 seconds gives 50 steps.
        repeat(Integer.getInteger("launch.seconds", 5) * 10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val view = controller.get().window.decorView
        // Draws the decor view into an ARGB bitmap of its laid-out size; NATIVE graphics mode is
        // what makes real pixels come out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("LaunchApp: ${activity.name} ran; screen saved to target/screen.png")
        backend.stop()
    }
}
