/*
 * Exercises TCPService through its Messenger interface, and SingletonClient, against the socket
 * port of a local Backend. Robolectric creates the service, and each test binds it once. The
 * test's own Messenger, running on a separate HandlerThread, registers as the client. Every
 * message the service sends to it is copied into a blocking queue that await polls. Requests go
 * out as MSG_SEND_TO_SERVER with a ContentType value in arg1. Replies come back as
 * MSG_SERVER_RESPONSE, MSG_CONNECT or MSG_STATE.
 */
package com.sydario.gmonitordemo

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Messenger
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.Backend
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/**
 * TCPService bound by a client Messenger, and SingletonClient, against the socket side of the backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TCPServiceTest {
    private val backend = Backend()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val received = LinkedBlockingQueue<Message>()
    /**
     * A separate thread for the client, so replies are handled while the test thread blocks in
     * received.poll.
     */
    private val clientThread = HandlerThread("client").apply { start() }
    /**
     * Message.obtain(it) copies each message, because the original is recycled once the handler
     * returns.
     */
    private val client = Messenger(Handler(clientThread.looper) { received.add(Message.obtain(it)); true })
    private lateinit var service: ServiceController<TCPService>
    private lateinit var messenger: Messenger

    @Before
    fun setUp() {
        // Set before the service is built, so it connects to this test's backend socket.
        System.setProperty("gmonitor.socket_host", "127.0.0.1")
        System.setProperty("gmonitor.socket_port", backend.start().socket.toString())
    }

    @After
    fun tearDown() {
        // service is only set once bind has run; runCatching covers the test that already stopped
        // the backend.
        if (::service.isInitialized) service.destroy()
        runCatching { backend.stop() }
        clientThread.quit()
    }

    /** Stores the credentials where the service reads them (as a host would), binds it and registers the client. */
    private fun bind(user: String = "alice", password: String = "alice-pass1") {
        // commit() writes synchronously, so the credentials are in place before the service is
        // created and reads them.
        app.getSharedPreferences("my_sf", Context.MODE_PRIVATE).edit()
            .putString("sf_userName", user).putString("sf_password", password).commit()
        service = Robolectric.buildService(TCPService::class.java).create()
        // onBind is called directly, and the returned binder is wrapped in a Messenger as a bound
        // client would do.
        messenger = Messenger(service.get().onBind(Intent(app, TCPService::class.java)))
        // Registering first tells the service where to send replies, including the MSG_CONNECT
        // result of its login.
        send(MSG_REGISTER_CLIENT)
    }

    /**
     * Every message names the test client as replyTo.
     */
    private fun send(what: Int, arg1: Int = 0, arg2: Int = 0, obj: Any? = null) =
        messenger.send(Message.obtain(null, what, arg1, arg2, obj).apply { replyTo = client })

    /** The next message to the client with [what] that [match]es; the looper clock follows real time meanwhile. */
    private fun await(what: Int, match: (Message) -> Boolean = { true }): Message {
        // Up to 300 rounds of 50 ms, about 15 s. Messages with another what, or that fail match,
        // are dropped. The shadow clock moves 50 ms each round, so delayed work on the service's
        // looper becomes due.
        repeat(300) {
            val m = received.poll(50, TimeUnit.MILLISECONDS)
            if (m != null && m.what == what && match(m)) return m
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
        }
        fail("no message $what")
        // fail always throws; the throw only lets the function end without returning a value.
        throw AssertionError()
    }

    @Test
    fun logsInWithTheStoredCredentials() {
        bind()
        // The stored credentials are accepted, and the service reports "Login/Connected".
        assertEquals("Login/Connected", await(MSG_CONNECT).obj)
    }

    @Test
    fun boundClientGetsTheReplyToItsRequest() {
        bind()
        // Asks for the detail of the GSM device. The reply keeps the request's content type in
        // arg1 and carries the device JSON with its IMEI.
        send(MSG_SEND_TO_SERVER, ContentType.DeviceDetail.value, 5000, "easygsm/$GSM")
        val reply = await(MSG_SERVER_RESPONSE)
        assertEquals(ContentType.DeviceDetail.value, reply.arg1)
        assertEquals(GSM, JSONObject(reply.obj as String).getString("IMEI"))
    }

    /**
     * Turns on backend logging and captures System.out to observe the acknowledgement. A device
     * event pushed by the server must reach the client as a DeviceCommand whose data is the event
     * text. The service must then answer "OK", which the backend logs as "socket <- OK".
     */
    @Test
    fun serverPushIsForwardedAndAcked() {
        val log = ByteArrayOutputStream()
        val out = System.out
        backend.verbose = true
        System.setOut(PrintStream(log, true))
        try {
            bind()
            await(MSG_CONNECT)
            backend.deviceEvent(GSM, "E13000002")
            val push = await(MSG_SERVER_RESPONSE)
            assertEquals(ContentType.DeviceCommand.value, push.arg1)
            assertEquals("E13000002", JSONObject(push.obj as String).getString("data"))
            // The OK can be logged after the push reaches the client, so the log is polled for up
            // to 5 s.
            repeat(100) { if (!log.toString().contains("socket <- OK")) Thread.sleep(50) }
            assertTrue(log.toString().contains("socket <- OK"))
        } finally {
            // System.out is restored even on failure, so later tests do not print into this
            // buffer.
            System.setOut(out)
        }
    }

    @Test
    fun lostConnectionIsReported() {
        bind()
        await(MSG_CONNECT)
        // With the backend stopped, the next send cannot reach it and the service reports
        // tcp_connect_feil_msg as MSG_STATE. The match skips any other state messages that come
        // first.
        backend.stop()
        send(MSG_SEND_TO_SERVER, ContentType.Text.value, 1000, "easygsm/$GSM/clearevents")
        val failed = app.getString(R.string.tcp_connect_feil_msg)
        assertEquals(failed, await(MSG_STATE) { it.obj == failed }.obj)
    }

    /**
     * A Cyrillic name with '№' has more UTF-8 bytes than characters. The renamed device's JSON
     * must come back whole, ending with '}', which shows messages are framed by byte length.
     */
    @Test
    fun nonAsciiTextIsFramedByItsUtf8Bytes() {
        bind()
        send(MSG_SEND_TO_SERVER, ContentType.Text.value, 5000, "Rename/easygsm/{\"IMEI\": \"$GSM\", \"name\": \"Гараж №1\"}")
        assertEquals("Rename/easygsm/Device renamed", await(MSG_SERVER_RESPONSE).obj)
        send(MSG_SEND_TO_SERVER, ContentType.DeviceDetail.value, 5000, "easygsm/$GSM")
        val json = await(MSG_SERVER_RESPONSE).obj as String
        assertEquals("Гараж №1", JSONObject(json).getString("name"))
        assertTrue(json.endsWith("}"))
    }

    @Test
    fun singletonClientSendsOneRequestAndReturnsTheReplyOrItsErrorText() = runBlocking {
        val port = System.getProperty("gmonitor.socket_port")
        // A ServerSocket on port 0 takes a free port and closes it at once, so nothing listens
        // there and the connection fails.
        System.setProperty("gmonitor.socket_port", java.net.ServerSocket(0).use { it.localPort }.toString())
        // SingletonClient returns this error text instead of throwing.
        assertEquals("Failed to connect to the server", SingletonClient.send("easygsm/861234050000029"))
        // The real port is restored before the requests that must succeed.
        System.setProperty("gmonitor.socket_port", port)
        assertEquals("Rename/easygsm/Device renamed",
            SingletonClient.send("Rename/easygsm/{\"IMEI\": \"861234050000029\", \"name\": \"Дача\"}"))
        // The rename is read back with a separate request, so the change is seen as stored on the
        // server.
        assertEquals("Дача", JSONObject(SingletonClient.send("easygsm/861234050000029")).getString("name"))
    }

    private companion object {
        /**
         * The GSM device used by the bound-service tests; the SingletonClient test uses a
         * different IMEI.
         */
        const val GSM = "861234050000011"
    }
}
