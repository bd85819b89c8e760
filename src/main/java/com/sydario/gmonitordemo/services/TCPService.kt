/*
 * Runs a bound Android service that keeps one TCP client connection on a background HandlerThread
 * and relays traffic between bound Messenger clients and a server. IncomingHandler handles client
 * Messages on that thread, updating the credentials, the client list and the request queue, and
 * then posts TCPClientRunnable to the same handler. While doRun holds, the runnable reschedules
 * itself every 500 ms. On each pass it connects, logs in with the stored name and password,
 * acknowledges frames the server pushes, and then sends the head of requestQueue and routes the
 * reply. Every frame on the wire is a two-byte big-endian length followed by the payload.
 */
package com.sydario.gmonitordemo.services

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Process
import android.os.RemoteException
import android.util.Log
import com.sydario.gmonitordemo.R
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentLinkedQueue

class TCPService : Service() {
    private lateinit var mHandler: Handler
    private lateinit var mMessenger: Messenger
    private lateinit var thread: HandlerThread
    /**
     * Only MSG_SEND_TO_SERVER fills this queue. The runnable peeks at the head and polls it only
     * after a non-empty reply, so a request that gets no reply stays at the head and is sent again
     * after a reconnect.
     */
    var requestQueue: ConcurrentLinkedQueue<Message> = ConcurrentLinkedQueue()
    var mClients: ArrayList<Messenger> = ArrayList()
    private lateinit var sf: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    var mNM: NotificationManager? = null

    /**
     * Set true on bind or MSG_CONNECT, and false on MSG_DISCONNECT, destroy or task removal. The
     * runnable checks it on every pass and stops rescheduling itself once it is false.
     */
    var doRun = false

    private var isLoggedIn = false

    private var userName = ""
    private var userPassword = ""

    /**
     * Returns the Messenger built in onCreate. Binding enables the loop, but the runnable is first
     * posted only when a client registers or connects.
     */
    override fun onBind(intent: Intent): IBinder? {
        if (!doRun)
            doRun = true
        return mMessenger.binder
    }

    /**
     * The service stops here only if no clients remain registered, so a client must send
     * MSG_UNREGISTER_CLIENT before unbinding for this to stop it.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        if (mClients.isEmpty()) {
            Log.i(TAG, "onUnbind: Stopping service...")
            stopSelf()
        }
        return super.onUnbind(intent)
    }

    fun sendMessageToUI(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        // Iterate backwards so that dead clients can be removed while looping
        for (i in mClients.size - 1 downTo 0) {
            try {
                mClients[i].send(Message.obtain(null, what, arg1, arg2, obj))
            } catch (e: RemoteException) {
                mClients.removeAt(i)
            }
        }
    }

    /**
     * The HandlerThread's looper runs both IncomingHandler and TCPClientRunnable, so message
     * handling and socket I/O run one at a time on this thread.
     */
    override fun onCreate() {

        (HandlerThread("MyService_HandlerThread", Process.THREAD_PRIORITY_BACKGROUND)).let {
            it.start()
            mHandler = IncomingHandler(it.looper)
            mMessenger = Messenger(mHandler)
            thread = it

            sf = getSharedPreferences("my_sf", MODE_PRIVATE)
            editor = sf.edit()

            // Reads the credentials with empty-string defaults; the runnable skips login while
            // either one is empty.
            userName = sf.getString("sf_userName", "").toString()
            userPassword = sf.getString("sf_password", "").toString()

            Log.i(TAG, "Service creating..." + userName)
        }
    }

    /**
     * Only clears doRun. A pass that is already posted then takes the else branch, closes the
     * socket and removes its pending callbacks.
     */
    override fun onDestroy() {
        Log.i(TAG, "Service destroying...")
        doRun = false
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        doRun = false
        Log.i(TAG, "onTaskRemoved")
        super.onTaskRemoved(rootIntent)
    }

    @SuppressLint("HandlerLeak")
    inner class IncomingHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            // The obj of MSG_CONNECT is masked because it carries the password.
            Log.i(TAG, "handleMessage: what[${msg.what}], arg1[${msg.arg1}], arg1[${msg.arg2}], obj[${if (msg.what == MSG_CONNECT) "***" else msg.obj}]")
            when (msg.what) {
                MSG_REGISTER_CLIENT -> {
                    mClients.add(msg.replyTo)
                    // A newly registered client triggers a connection attempt if doRun is already
                    // set; otherwise this pass only closes the socket.
                    mHandler.post(TCPClientRunnable)
                    Log.i(TAG, "handleMessage: Registering mClients: $mClients")
                }

                MSG_UNREGISTER_CLIENT -> {
                    mClients.remove(msg.replyTo)
                    Log.i(TAG, "handleMessage: Unregistering mClients: $mClients")
                }

                MSG_CONNECT -> {
                    // Credentials arrive as "name/password"
                    msg.obj.toString().split("/").let {
                        // The credentials are replaced only when the split yields exactly two
                        // non-empty parts. For example, "bob/x" sets both, while "bob" or "a/b/c"
                        // keeps the stored ones and still starts connecting.
                        if (!(it.size != 2 || it[0] == "" || it[1] == "")) {
                            userName = it[0]
                            userPassword = it[1]
                        }
                    }

                    doRun = true
                    mHandler.post(TCPClientRunnable)
                }

                // The cleared flag makes the posted pass close the socket and stop the loop.
                // Because the credentials are wiped, a later MSG_CONNECT must supply them again
                // before login is attempted.
                MSG_DISCONNECT -> {
                    doRun = false
                    isLoggedIn = false
                    userName = ""
                    userPassword = ""
                    mHandler.post(TCPClientRunnable)
                }

                MSG_SEND_TO_SERVER -> {
                    // The message is copied because the looper recycles msg once handleMessage
                    // returns, while the queue keeps the request until the server replies.
                    val newMsg: Message = Message.obtain(null, msg.what, msg.arg1, msg.arg2, msg.obj)
                    newMsg.replyTo = msg.replyTo
                    if (!requestQueue.contains(newMsg)) {
                        requestQueue.add(newMsg)
                    } else {
                        Log.i(TAG, "handleMessage: Queue already contain msg: $msg")
                    }
                }

                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * Owns the socket and does all network I/O. Because it runs on the handler thread, its
     * Thread.sleep calls also delay the handling of incoming client Messages.
     */
    private val TCPClientRunnable: Runnable = object : Runnable {
        private var connection: Socket = Socket()
        private var writer: DataOutputStream? = null
        private var reader: DataInputStream? = null
        private var isConnected: Boolean = false

        override fun run() {
            if (doRun) {
                // On a failed connect, the socket is closed, pending passes are removed and
                // exactly one retry is scheduled 5 seconds later.
                if (!isConnected) {
                    sendMessageToUI(MSG_STATE, ContentType.Text.value, 0, getString(R.string.tcp_connecting_msg))
                    if (!connect()) {
                        Log.i(TAG, "run: Failed to connect to the server!")
                        sendMessageToUI(
                            MSG_STATE,
                            ContentType.Text.value,
                            0,
                            getString(R.string.tcp_connect_fail_msg)
                        )
                        disconnect()
                        mHandler.removeCallbacks(this)
                        mHandler.postDelayed(this, 5000)
                        return
                    }
                }

                // Login is attempted only when both credentials are set. Its result string goes to
                // every client as MSG_CONNECT, and requests are handled from the next pass, 500 ms
                // later.
                if (!isLoggedIn && userName != "" && userPassword != "") {
                    val res = try {
                        login(userName, userPassword)
                    } catch (e: IOException) {
                        Log.e(TAG, "run: ${e.message}", e)
                        disconnect()
                        "Failed to Login"
                    }
                    sendMessageToUI(MSG_CONNECT, ContentType.Text.value, 0, res)
                    mHandler.postDelayed(this, 500)
                    return
                }

                try {
                    // Handle messages pushed by the server first
                    while (reader!!.available() >= 2) {

                        val response = read()
                        sendMessageToUI(MSG_SERVER_RESPONSE, ContentType.DeviceCommand.value, 0, response)
                        Log.i(TAG, "run: $response")
                        if (!response.contains("ERROR! Wrong request format")) {
                            write("OK")
                        }

                        Thread.sleep(500)
                    }

                    if (!requestQueue.isEmpty()) {
                        sendMessageToUI(MSG_STATE, ContentType.Text.value, 0, getString(R.string.tcp_updating_msg))

                        val msg = requestQueue.peek()
                        // The head is written but not removed yet. arg1 selects how the reply is
                        // routed, and arg2 is the wait in milliseconds.
                        if (msg?.obj.toString().isNotEmpty()) {
                            write(msg!!.obj.toString())

                            var response = ""
                            // arg2 holds the response timeout in milliseconds
                            for (i in 1..msg.arg2 step 100) {
                                if (reader!!.available() >= 2) {
                                    response = read(msg.arg2)
                                    break
                                } else {
                                    Thread.sleep(100)
                                }
                            }

                            // Getting no reply within the wait counts as a broken link: the socket
                            // is closed and the request stays queued.
                            if (response.isEmpty()) {
                                disconnect()
                            } else {
                                // Replies to device commands are acknowledged unless the device
                                // dropped, and are broadcast to all clients. Other replies go only
                                // to the requester's replyTo.
                                if (msg.arg1 == ContentType.DeviceCommand.value) {
                                    if (!response.contains("Device disconnected from the server")) {
                                        write("OK")
                                    }
                                    sendMessageToUI(MSG_SERVER_RESPONSE, msg.arg1, 0, response)
                                } else {
                                    msg.replyTo.send(Message.obtain(null, MSG_SERVER_RESPONSE, msg.arg1, 0, response))
                                }
                                requestQueue.poll()
                                // Once the queue drains, clients receive the app name as the idle
                                // state text.
                                if (requestQueue.isEmpty()) {

                                    sendMessageToUI(
                                        MSG_STATE, ContentType.Text.value, 0,
                                        getString(R.string.app_name)
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    if (e is SocketException) {
                        Log.e(TAG, "run: ${e.message}", e)
                    } else if (e is IOException) {
                        Log.e(TAG, "run: ${e.message}", e)
                    } else {
                        Log.e(TAG, e.message, e)
                    }
                    // Any failure closes the socket and clears both flags, so the next pass
                    // reconnects and logs in again.
                    disconnect()
                }

                mHandler.postDelayed(this, 500)
            } else {
                Log.i(TAG, "Exit TCP Runnable")

                disconnect()
                mHandler.removeCallbacks(this)
            }

        }

        // Sends "Login/name/password" and then checks up to 49 times, 100 ms apart (about 4.9 s),
        // for a header before reading one frame. Only a reply containing "Login/Connected",
        // ignoring case, marks the session as logged in.
        fun login(userName: String, userPassword: String): String {
            write("Login/$userName/$userPassword")

            for (i in 1 until 50) {
                if (reader!!.available() >= 2)
                    break

                Thread.sleep(100)
            }

            val res = read()
            if (res.contains("Login/Connected", true)) {
                this@TCPService.userName = userName
                this@TCPService.userPassword = userPassword
                isLoggedIn = true
            } else {
                disconnect()
            }
            // An empty read becomes "Failed to Login", so clients always receive a non-empty
            // result.
            return res.ifEmpty { "Failed to Login" }
        }

        // A closed socket cannot connect again, so a new one is created. Both the connect timeout
        // and the read timeout are 5 seconds, and a failed attempt also leaves a fresh,
        // unconnected socket behind.
        fun connect(): Boolean {
            val sockAddress = InetSocketAddress(host, port)

            if (connection.isClosed) {
                connection = Socket()
            }

            try {
                connection.connect(sockAddress, 5000)
                connection.soTimeout = 5000
            } catch (e: Exception) {
                if (e is SocketTimeoutException) {
                    Log.e(TAG, e.message, e)
                } else if (e is SocketException) {
                    Log.e(TAG, "connect: ${e.message}", e)
                } else {
                    Log.e(TAG, e.message, e)
                }
                connection = Socket()
                return false
            }
            writer = DataOutputStream(connection.getOutputStream())
            reader = DataInputStream(connection.getInputStream())
            isConnected = true
            return true
        }

        fun disconnect() {
            connection.close()
            isConnected = false
            isLoggedIn = false
        }

        fun write(message: String) {
            // Two-byte big-endian length header followed by the message
            val data = message.toByteArray(Charset.defaultCharset())
            // For "OK" (2 bytes) the frame is 0x00 0x02 followed by 'O' 'K'. Only the low 16 bits
            // of the length are sent.
            val buffer = byteArrayOf(
                ((data.size shr 8) and 0xFF).toByte(),
                (data.size and 0xFF).toByte(),
            )

            Log.i(TAG, "TCP Client sending [${if (message.startsWith("Login/")) "Login/***" else message}]")
            writer!!.write(buffer + data)
        }

        // Reads the header, waits in 100 ms steps up to timeout until the whole payload is
        // available, then reads it fully. A failed read returns an empty string, which callers
        // treat as no reply.
        fun read(timeout: Int = 5000): String {
            val buffer = ByteArray(65535)
            reader!!.read(buffer, 0, 2)

            // Masking with 0xFF undoes the sign extension of bytes; a header of 0x01 0x02 gives 1
            // * 256 + 2 = 258.
            val msgLength = (((buffer[0].toInt()) and 0xFF) shl 8) + (buffer[1].toInt() and 0xFF)

            for (i in 1..timeout step 100) {
                if (reader!!.available() < msgLength) {
                    Log.i(TAG, "Not enough data available! Size: [$msgLength], available: [${reader!!.available()}], waiting...")
                    Thread.sleep(100)
                } else
                    break
            }

            try {
                reader!!.readFully(buffer, 0, msgLength)
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                return ""
            }

            Log.i(
                TAG,
                "TCP Client received data [" + String(buffer, 0, msgLength, Charsets.UTF_8) + "]"
            )
            return String(buffer, 0, msgLength)

        }
    }
}
