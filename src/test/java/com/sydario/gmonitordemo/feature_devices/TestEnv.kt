package com.sydario.gmonitordemo.feature_devices

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.sydario.gmonitordemo.core.data.local.GMonitorDatabase
import com.sydario.gmonitordemo.di.AppModule
import kotlinx.coroutines.runBlocking

/** The backend stand-in, Room and the repositories as AppModule builds them, logged in as [user]. */
class TestEnv(user: String) {
    val backend = Backend()
    val app: Application = ApplicationProvider.getApplicationContext()
    val db = Room.inMemoryDatabaseBuilder(app, GMonitorDatabase::class.java).allowMainThreadQueries().build()
    val session = AppModule.provideSessionManager(app)

    init {
        System.setProperty("gmonitor.base_url", "http://127.0.0.1:${backend.start().http}/")
    }

    val users = AppModule.provideUserRepository(db, api(), session)
    val devices = AppModule.provideDeviceRepository(db, api())

    init {
        runBlocking { users.login(user, "$user-pass1") }
    }

    /** The API at the setting gmonitor.base_url as it is now. */
    fun api() = AppModule.provideMainService(AppModule.provideRetrofit(AppModule.providesBaseUrl(),
        AppModule.provideOkHttpClient(AppModule.provideAuthInterceptor(session))))

    fun close() {
        backend.stop()
        db.close()
    }
}
