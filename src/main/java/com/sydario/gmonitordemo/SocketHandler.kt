/*
 * A single shared TCP client that exchanges length-prefixed text messages with a server, one
 * request per call. send connects on demand, logs in with the stored credentials, acknowledges any
 * queued server messages, writes the request, polls for a reply and always disconnects before
 * returning. write and read frame every message with a 2-byte big-endian length, and read polls
 * available() until the whole body is buffered. The connection flags, socket and streams are
 * shared state, so connect must run before login, write or read.
 */
package com.sydario.gmonitordemo

import android.util.Log
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.delay

private const val TAG = "SocketHandler"

object SingletonClient {
    private var isConnected = false
    private var isLoggedIn = false

    private var reader: DataInputStream? = null
    private var writer: DataOutputStream? = null
    private var connection = Socket()
    // Settings: gmonitor.socket_host / gmonitor.socket_port (system properties), read on each connect.
    private val host: String get() = System.getProperty("gmonitor.socket_host", "monitor-server.example")
    private val port: Int get() = System.getProperty("gmonitor.socket_port", "10075").toInt()
    private var userName = "USER_NAME_PLACEHOLDER"
    private var userPassword = "USER_PASSWORD_PLACEHOLDER"
    /**
     * Returns false instead of throwing. A closed Socket cannot be reconnected, so a fresh one is
     * created. After a failed attempt the socket is also replaced, so the next call starts from an
     * unconnected socket.
     */
    private fun connect(): Boolean {
        val sockAddress = InetSocketAddress(host, port)

        if (connection.isClosed)
            connection = Socket()
        try {
            connection.connect(sockAddress, 5000)
        } catch (e: Exception) {
            if (e !is SocketTimeoutException)
                if (e is SocketException)
                    Log.e(TAG, "connect: ${e.message}", e)
                else
                    Log.e(TAG, e.message, e)
            else
                Log.e(TAG, e.message, e)
            connection = Socket()
            return false
        }
        // The streams wrap this socket, so they stay valid only until disconnect closes it.
        writer = DataOutputStream(connection.getOutputStream())
        reader = DataInputStream(connection.getInputStream())
        isConnected = true
        return true
    }

    /**
     * Closing the socket also closes its streams. isLoggedIn is reset because a login belongs to
     * one connection.
     */
    private fun disconnect() {
        connection.close()
        isConnected = false
        isLoggedIn = false
    }

    private suspend fun login(userName: String, userPassword: String): String {
        write("Login/${userName}/${userPassword}")
        // Polls 49 times at 100 ms, about 4.9 s, for at least the 2 header bytes of a reply.
        for (it in 1 until 50) {
            if (reader!!.available() < 2) delay(100)
            else
                break
        }
        if (reader!!.available() < 2) {
            disconnect()
            return "Failed to Login"
        }
        val res = read()
        if (res.contains("Login/Connected", true)) isLoggedIn = true
        else disconnect()

        // Returns the server's reply text, which send checks for "Login/Connected".
        return (if (res.isEmpty()) "Failed to Login" else res)
    }

    suspend fun send(data: String, timeout: Int = 5000): String {
        var response = ""

        if (!isConnected)
            if (!connect()) {
                Log.i(TAG, "send: Failed to connect to the server!")
                disconnect()
                return "Failed to connect to the server"
            }
        try {
        // Login runs once per connection, and only when both credentials are non-empty.
        if (!isLoggedIn && userName != "" && userPassword != ""){
                val res = login(userName, userPassword)
                if (!res.contains("Login/Connected"))
                    return res
            }
            // Drains frames the server queued before the request. Each one is answered with "OK"
            // unless it reports a format error, and the 500 ms pause gives further frames time to
            // arrive.
            while (reader!!.available() >= 2) {
                response = read()
                Log.i(TAG, "send: $response")
                if (!response.contains("ERROR! Wrong request format"))
                    write("OK")

                delay(500)
            }

            // An empty request only flushes pending messages and returns the last one drained.
            if (data.isEmpty()) {
                disconnect()
                return response
            }

            response = ""
            write(data)
            // With the default 5000 this is 50 polls at 100 ms, about 5 s.
            for (it in 1..timeout step 100) {
                if (reader!!.available() >= 2) {
                    response = read(timeout)
                    break
                }
                delay(100)
            }
            if (response.isEmpty()) {
                disconnect()
                return "Error: empty response"
            }
        } catch (e: Exception) {
            if (e is SocketException) {
                Log.e(
                    TAG,
                    "run: ${e.message}",
                    e
                ) //here we get exception while receiving the data. We need to close the connection here so
                response = "Connection error"
            } else {
                if (e is IOException) {
                    Log.e(TAG, "run: ${e.message}", e)
                    response = "Connection error"
                } else {
                    Log.e(TAG, e.message, e)
                    response = "Connection error"
                }
            }
        }
        // Every path ends disconnected, so the next send reconnects and logs in again.
        disconnect()
        return response
    }

    private fun write(message: String) {
        // 2-byte big-endian length prefix: the count of UTF-8 bytes
        val bytes = message.toByteArray(Charsets.UTF_8)
        // For example, a 300-byte message gives header bytes 0x01, 0x2C.
        val header = byteArrayOf(
            ((bytes.size and 0xFF00) shr 8).toByte(),
            (bytes.size and 0x00FF).toByte()
        )
        // Keeps the credentials out of the log.
        val shown = if (message.startsWith("Login/")) "Login/***" else message
        Log.i(TAG, "TCP Client sending [$shown]")
        writer!!.write(header + bytes)
    }

    private suspend fun read(timeout: Int = 5000): String {
        // 65535 is the largest length the 2-byte header can express.
        val buffer = ByteArray(65535)
        reader!!.readFully(buffer, 0, 2)
        // toUByte prevents sign extension, so a byte of 0x80 counts as 128, not -128.
        var messageSize = (buffer[0].toUByte().toInt() shl 8) or buffer[1].toUByte().toInt()
        for (it in 1..timeout step 100) {
            if (reader!!.available() >= messageSize) break
            else {
                Log.i(TAG, "Not enough data available! Size: [$messageSize], available: [${reader!!.available()}]")
                delay(100)
            }
        }
        // If the body is still incomplete after the timeout, the connection is dropped and "" is
        // returned, which send reports as an empty response.
        if (messageSize > reader!!.available()) {
            disconnect()
            return ""
        }
        try {
            reader!!.readFully(buffer, 0, messageSize)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            // Only the flag is cleared here. send's final disconnect closes the socket.
            isConnected = false
            return ""
        }
        Log.i(TAG, "TCP Client received data [${String(buffer, 0, messageSize, Charsets.UTF_8)}]")
        return String(buffer, 0, messageSize, Charsets.UTF_8)
    }

}
