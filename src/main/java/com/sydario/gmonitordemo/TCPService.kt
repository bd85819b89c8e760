/*
 * Runs a bound Android service that keeps one TCP connection to a monitoring server and relays
 * traffic between Messenger-connected UI clients and that server. Client messages arrive at
 * IncomingHandler on a background HandlerThread, which records clients, credentials and queued
 * requests and posts TCPClientRunnable on the same looper. The runnable repeatedly connects, logs
 * in once credentials exist, forwards frames the server pushes on its own, and sends the head of
 * requestQueue, routing the reply either to all clients or to the requester. Every frame on the
 * wire is a 2-byte big-endian length followed by UTF-8 bytes. Handler and runnable share one
 * thread, but doRun is also cleared from main-thread lifecycle callbacks.
 */
package com.sydario.gmonitordemo

import android.app.NotificationManager
import android.app.Service
import android.content.Context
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
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The what codes that IncomingHandler accepts and that the service sends back to clients.
 */
const val MSG_REGISTER_CLIENT = 1
const val MSG_UNREGISTER_CLIENT = 2
const val MSG_CONNECT = 3
const val MSG_DISCONNECT = 4
const val MSG_SEND_TO_SERVER = 5
const val MSG_SERVER_RESPONSE = 6
const val MSG_ERROR = 7
const val MSG_STATE = 9

private const val TAG = "TCPService"

// Settings: gmonitor.socket_host / gmonitor.socket_port (system properties), read on each connect.
private val host: String get() = System.getProperty("gmonitor.socket_host", "monitor-server.example")
/**
 * toInt throws NumberFormatException for a non-numeric value, and connect reads this before its
 * try block.
 */
private val port: Int get() = System.getProperty("gmonitor.socket_port", "10075").toInt()

class TCPService : Service() {
    // Checked at the start of every runnable pass; when false, the next pass closes the socket and
    // stops rescheduling.
    var doRun: Boolean = false
    // Holds copies of MSG_SEND_TO_SERVER requests; the head leaves only after its reply is handled
    // or if its payload is empty, so a failed exchange is resent after reconnecting.
    var requestQueue: ConcurrentLinkedQueue<Message> = ConcurrentLinkedQueue()
    // Messengers of registered UI clients; dead ones are pruned when a broadcast to them fails.
    var mClients: ArrayList<Messenger> = ArrayList()
    // Set only by a successful login; cleared by disconnect and by MSG_DISCONNECT.
    private var isLoggedIn: Boolean = false
    private var userName: String = ""
    private var userPassword: String = ""

    private lateinit var mMessenger: Messenger
    private lateinit var sf: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    var mNM: NotificationManager? = null

    private var thread: HandlerThread? = null
    private lateinit var mHandler: Handler

    // Only arms doRun; the polling loop starts when a client sends MSG_REGISTER_CLIENT.
    override fun onBind(intent: Intent): IBinder? {
        if (!doRun) {
            doRun = true
        }
        return mMessenger.binder
    }


    // stopSelf runs only once every client has unregistered or been pruned as dead.
    override fun onUnbind(intent: Intent?): Boolean {
        if (mClients.isEmpty()) {
            Log.i(TAG, "onUnbind: Stopping service...")
            stopSelf()
        }
        return super.onUnbind(intent)
    }

    fun sendMessageToUI(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        for (i in mClients.size - 1 downTo 0) {
            try {
                //Send message to the UI:
                mClients[i].send(Message.obtain(null, what, arg1, arg2, obj))

            } catch (e: RemoteException) {
                // The client is dead. Remove it from the list
                // and we are going through the list  from the back so this is safe to do inside the loop.

                mClients.removeAt(i)
            }
        }
    }

    //----------- Incoming messages handler: ----------------//
    inner class IncomingHandler(looper: Looper?) : Handler(looper!!) {
        /**
         * Runs on the same looper as TCPClientRunnable, so a long pass with blocking reads and
         * sleeps delays handling of incoming messages.
         */
        override fun handleMessage(msg: Message) {
            // MSG_CONNECT is masked because its obj carries the name and password.
            Log.i(TAG, "handleMessage: what[${msg.what}], arg1[${msg.arg1}], arg1[${msg.arg2}], obj[${if (msg.what == MSG_CONNECT) "***" else msg.obj}]")

            when (msg.what) {

                //Register user clients:
                MSG_REGISTER_CLIENT -> {
                    mClients.add(msg.replyTo)
                    // Removing pending posts first keeps a delayed repost and this one from
                    // becoming two parallel polling loops.
                    mHandler.removeCallbacks(TCPClientRunnable)
                    mHandler.post(TCPClientRunnable)
                    Log.i(TAG, "handleMessage: Registering mClients: $mClients")
                }

                //UnRegister user clients:
                MSG_UNREGISTER_CLIENT -> {
                    mClients.remove(msg.replyTo)
                    Log.i(TAG, "handleMessage: Unregistering mClients: $mClients")
                }

                //Connect
                MSG_CONNECT -> {

                    //Connect with new credentials:
                    val cred = msg.obj?.toString()?.split("/")
                    // Expected form is "name/password"; "bob/pw" sets both, while null, "bob/" or
                    // "a/b/c" keep the stored values and just restart the loop with them.
                    if (cred != null) {
                        if (cred.size == 2 && cred[0] != "" && cred[1] != "") {
                            userName = cred[0]
                            userPassword = cred[1]
                        }
                    }

                    // Needed so a connect after MSG_DISCONNECT revives the loop.
                    doRun = true
                    mHandler.removeCallbacks(TCPClientRunnable)
                    mHandler.post(TCPClientRunnable)
                }

                //Disconnect
                MSG_DISCONNECT -> {

                    // The pass posted below sees doRun false, closes the socket and stops
                    // rescheduling.
                    doRun = false
                    isLoggedIn = false
                    userName = ""
                    userPassword = ""

                    //Run one more time to disconnect from the server properly:
                    mHandler.post(TCPClientRunnable)

                }

                //Send commands from UI:
                MSG_SEND_TO_SERVER -> {

                    //Prepare a new Message:
                    val newMsg = Message.obtain(null, msg.what, msg.arg1, msg.arg2, msg.obj)
                    // The incoming Message is recycled after handleMessage returns, so a copy is
                    // queued, and replyTo is carried over by hand because obtain does not set it.
                    newMsg.replyTo = msg.replyTo

                    //Check if the queue already contain this message
                    if (requestQueue.none { it.obj == newMsg.obj && it.replyTo == newMsg.replyTo }) {
                        //Add new message in the queue for TCP client processing:
                        requestQueue.add(newMsg)
                    } else {
                        // Only the same text from the same replyTo counts as a duplicate;
                        // identical text from another client is still queued.
                        Log.i(TAG, "handleMessage: Queue already contain msg: $msg")
                    }
                }

                else -> super.handleMessage(msg)

            }
        }
    }

    // Self-rescheduling loop that owns the socket and streams: each pass connects if needed, logs
    // in if needed, drains pushed frames, handles at most one queued request, then reposts itself
    // after 500 ms.
    private val TCPClientRunnable: Runnable = object : Runnable {

        private var connection: Socket = Socket()
        private var writer: DataOutputStream? = null
        private var reader: DataInputStream? = null
        private var isConnected: Boolean = false

        override fun run() {
            if (doRun) {
                //--------- User commands processing: ----------------//
                if (!isConnected) {
                    sendMessageToUI(MSG_STATE, ContentType.Text.value, 0, getString(R.string.tcp_connecting_msg))
                    //Connect to the server:
                    if(!connect()){
                        //If connect failed notify user and call Run again:
                        Log.i(TAG, "run: Failed to connect to the server!")
                        //Here we can send a command to UI indicating that connection to the server failed, or retry:
                        sendMessageToUI(MSG_STATE, ContentType.Text.value, 0, getString(R.string.tcp_connect_feil_msg))
                        // connect already left a fresh unconnected socket; closing it makes the
                        // next connect see isClosed and allocate another.
                        disconnect()
                        mHandler.removeCallbacks(this)
                        // Failed connects are retried every 5 s; removeCallbacks first stops a
                        // pending post from stacking a second retry chain.
                        mHandler.postDelayed(this, 5000)
                        return
                    }


                }

                // Without both credentials no login is tried; the loop stays connected and still
                // exchanges frames.
                if (!isLoggedIn && userName != "" && userPassword != "") {
                    val result = try {
                        login(userName, userPassword)
                    } catch (e: IOException) {
                        Log.e(TAG, "run: ${e.message}", e)
                        disconnect()
                        "Failed to Login"
                    }
                    // The text, or "Failed to Login" on an IOException, goes to all clients; a
                    // failed login leaves the credentials in place, so the pass after 500 ms
                    // reconnects and tries again.
                    sendMessageToUI(MSG_CONNECT, ContentType.Text.value, 0, result)
                    mHandler.postDelayed(this, 500)
                    return
                }

                try {

                    //Check if the response is available from the Server:
                    while (reader!!.available() >= 2) {
                        val res = read()
                        sendMessageToUI(MSG_SERVER_RESPONSE, ContentType.DeviceCommand.value, 0, res)
                        Log.i(TAG, "run: $res")
                        if(!res.contains("ERROR! Wrong request format")){
                            write("OK")
                        }
                        Thread.sleep(500)
                    }

                    if (!requestQueue.isEmpty()) {

                        sendMessageToUI(MSG_STATE, ContentType.Text.value, 0, getString(R.string.tcp_updating_msg))

                        // peek, not poll: the request stays at the head until its reply has been
                        // delivered.
                        val msg = requestQueue.peek()

                        if (msg?.obj.toString().isNotEmpty()) {
                            //If there is a message in the queue, then send it to the Server:
                            write(msg!!.obj.toString())

                            var result = ""

                            //Process response:
                            for (i in 1..msg.arg2 step 100) {
                                //read response:
                                if (reader!!.available() >= 2) {
                                    // arg2 also bounds read's wait for the body.
                                    result = read(msg.arg2)
                                    break
                                }
                                Thread.sleep(100)
                            }
                            // No reply is treated as a dead link: the socket closes and the
                            // request stays queued for the next connection.
                            if (result.isEmpty()) {
                                disconnect()
                            } else {
                                // DeviceCommand replies are acknowledged with "OK", except the
                                // device-disconnected notice, and broadcast; other types go only
                                // to the requester, and a failed send there is just logged.
                                if (msg.arg1 == ContentType.DeviceCommand.value) {
                                    if(!result.contains("Device disconnected from the server")) {
                                        write("OK")
                                    }
                                    sendMessageToUI(MSG_SERVER_RESPONSE, msg.arg1, 0, result)

                                } else {
                                    try {
                                        msg.replyTo.send(Message.obtain(null, MSG_SERVER_RESPONSE, msg.arg1, 0, result))
                                    } catch (e: Exception) {
                                        Log.e(TAG, "run: ${e.message}", e)
                                    }
                                }
                                //Remove used msg from the queue:
                                requestQueue.poll()
                                if(requestQueue.isEmpty()){
                                    // Status text returns to the app name once the queue is
                                    // drained.
                                    sendMessageToUI(MSG_STATE, ContentType.Text.value, 0, getString(R.string.app_name))
                                }
                            }
                        } else {
                            //Drop an empty msg from the queue:
                            requestQueue.poll()
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, including an interrupted sleep, ends with disconnect, so the
                    // next pass reconnects.
                    when (e) {
                        is SocketException -> Log.e(TAG, "run: ${e.message}", e)
                        is IOException -> Log.e(TAG, "run: ${e.message}", e)
                        else -> Log.e(TAG, e.message, e)
                    }
                    disconnect()
                }
                //Wait 500 ms and run again:
                mHandler.postDelayed(this, 500)
            } else {
                // Final pass after doRun is cleared; the loop stays stopped until MSG_CONNECT or
                // MSG_REGISTER_CLIENT posts it again.
                Log.i(TAG, "Exit TCP Runnable")
                disconnect()
                mHandler.removeCallbacks(this)
                return
            }
        }

        // Sends "Login/name/password", waits up to 49 × 100 ms for a header, then read blocks
        // within the 5 s socket timeout; a reply containing "Login/Connected" in any case logs in,
        // anything else closes the connection.
        fun login(userName: String, userPassword: String): String {
            write("Login/${userName}/${userPassword}")
            //read response:
            for (i1 in 1 until 50) {
                if(reader!!.available() >= 2){
                    break
                }
                Thread.sleep(100)
            }
            val res = read()
            if (res.contains("Login/Connected", true)){
                this@TCPService.userName = userName
                this@TCPService.userPassword = userPassword
                isLoggedIn = true
            }else{
                disconnect()
            }

            // An empty reply from a failed body read becomes the fixed failure text.
            return  res.ifEmpty { "Failed to Login" }
        }

        // Connects with a 5 s timeout, then sets a 5 s read timeout so readFully cannot hold the
        // looper indefinitely; a failed attempt swaps in a new Socket.
        fun connect():Boolean{
            val sockAddr:SocketAddress = InetSocketAddress(host, port)

            //Check if connection is closed and create new:
            if(connection.isClosed) connection = Socket()

            try {
                connection.connect(sockAddr, 5000)
                connection.soTimeout = 5000
            }catch (e:Exception){
                when(e){
                    is SocketTimeoutException ->Log.e(TAG, e.message , e)
                    is SocketException ->Log.e(TAG, "connect: ${e.message}" , e)
                    else ->Log.e(TAG, e.message , e)
                }

                connection = Socket()
                return false
            }

            //At this point connection is established with the server:
            writer = DataOutputStream(connection.getOutputStream())
            reader = DataInputStream(connection.getInputStream())
            isConnected = true
            return true
        }

        // Closing the socket also closes its streams; clearing both flags makes the next pass
        // reconnect and log in again.
        fun disconnect(){
            connection.close()
            isConnected = false
            isLoggedIn = false
        }

        fun write(message: String){
            // The header counts bytes, not characters: "OK" is sent as 00 02 4F 4B, and "é" has
            // length 2.
            val bytes = message.toByteArray(Charsets.UTF_8)
            //-----------------write the command length as 2 bytes in the byte Array ---------------//
            val bArr = byteArrayOf((((bytes.size shr 8) and 0xff).toByte()), ((bytes.size and 0xff).toByte()))
            // Credentials are not written to the log:
            Log.i(TAG, "TCP Client sending [${if (message.startsWith("Login/")) "Login/***" else message}]")
            // Header and body go out in one write call.
            writer!!.write(bArr + bytes)
        }

        // Reads the 2-byte header, then waits up to timeout ms in 100 ms steps for the whole body
        // to be buffered; readFully still blocks, bounded by soTimeout, if it is not. A header
        // failure propagates, a body failure returns "".
        fun read(timeout: Int = 5000): String {

            val byteBuffer = ByteArray(65535)
            //Read data length first 2 bytes:
            reader!!.readFully(byteBuffer, 0, 2)
            // Masking with 0xff undoes sign extension: bytes 0x01, 0x2C give 256 + 44 = 300; the
            // 65535-byte buffer fits the largest 16-bit length.
            val contentLength = ((byteBuffer[0].toInt() and 0xff) shl 8) or ((byteBuffer[1].toInt() and 0xff))

            for (i in 1..timeout step 100) {
                if (reader!!.available() >= contentLength) {
                    break
                }
                Log.i(TAG, "Not enough data available! Size: [$contentLength], available: [${reader!!.available()}], waiting...")
                Thread.sleep(100)
            }

            val length = contentLength
            try {
                //Read response from the Server:
                reader!!.readFully(byteBuffer, 0, length)
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                return ""
            }

            Log.i(TAG, "TCP Client received data [${String(byteBuffer, 0, length, Charsets.UTF_8)}]")

            return String(byteBuffer, 0, length, Charsets.UTF_8)
        }

    }

    override fun onCreate() {
        val thread = HandlerThread("MyService_HandlerThread", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()

        // Get the HandlerThread's Looper and use it for our Handler
        val mServiceLooper = thread.looper
        // One background looper serves both incoming messages and the TCP loop.
        mHandler = IncomingHandler(mServiceLooper)

        // Its binder is what onBind hands to clients.
        mMessenger = Messenger(mHandler)

        // Background thread
        this.thread = thread

        // SharedPreferences:
        sf = getSharedPreferences("my_sf", Context.MODE_PRIVATE)
        editor = sf.edit()


        //Reload user name and password:
        userName = sf.getString("sf_userName", "").toString()
        // Stored credentials let the loop log in without a MSG_CONNECT; missing keys default to
        // "".
        userPassword = sf.getString("sf_password", "").toString()

        Log.i(TAG, "Service creating..." + userName)
    }

    override fun onDestroy() {
        Log.i(TAG, "Service destroying...")
        // Only stops the loop; the runnable's next pass closes the socket.
        doRun = false
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Removing the app's task ends the TCP loop the same way as onDestroy.
        doRun = false
        Log.i(TAG, "onTaskRemoved")
        super.onTaskRemoved(rootIntent)
    }
}
