/*
 * Keeps one TCP connection to a monitoring server and exchanges text messages that each carry a
 * two-byte big-endian length prefix. Each send call connects if needed and logs in with the stored
 * credentials. It then acknowledges any messages the server has already queued by writing "OK",
 * writes the request, polls for one reply and closes the socket. The socket, its streams and the
 * connected and logged-in flags are shared by all methods without locking.
 */
package com.sydario.gmonitordemo.network

import android.util.Log
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketAddress
import java.net.SocketException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import kotlinx.coroutines.delay

private const val TAG = "SocketHandler"

object SingletonClient {
    private var isConnected = false
    private var isLoggedIn = false
    private var reader: DataInputStream? = null
    private var writer: DataOutputStream? = null
    private var connection = Socket()
    private var host = "monitor-server.example"
    private var port = 10075
    private var userName = "YOUR_USERNAME"
    private var userPassword = "YOUR_PASSWORD"

    private fun connect(): Boolean {
        val socketAddress: SocketAddress = InetSocketAddress(host, port)
        // A closed Socket can't be connected again, so a new one replaces it.
        if (connection.isClosed)
            connection = Socket()

        try {
            connection.connect(socketAddress, 5 * 1000)
        } catch (e: Exception) {
            if (e is SocketTimeoutException)
                Log.e(TAG, e.message, e)
            else if (e is SocketException)
                Log.e(TAG, "connect: ${e.message}", e)
            else
                Log.e(TAG, e.message, e)

            // Replaces the failed socket so the next attempt starts from an unconnected one.
            connection = Socket()
            return false
        }

        // The streams exist only after a successful connect, and read and write dereference them
        // with !!.
        writer = DataOutputStream(connection.getOutputStream())
        reader = DataInputStream(connection.getInputStream())

        isConnected = true

        return true
    }

    private fun disconnect() {
        connection.close()
        isConnected = false
        isLoggedIn = false
    }

    /**
     * Polls up to 49 times at 100 ms for the reply's two length bytes. If none arrive, or the
     * reply lacks Login/Connected (case-insensitive), the connection is closed.
     */
    private suspend fun login(userName: String, userPassword: String): String {
        write("Login/${userName}/${userPassword}")

        for (i in 1 until 50) {
            if (reader!!.available() >= 2)
                break

            delay(100)
        }

        if (reader!!.available() < 2) {
            disconnect()
            return "Failed to Login"
        }

        val res = read()

        if (res.contains("Login/Connected", true))
            this.isLoggedIn = true
        else
            disconnect()

        // An empty read, as after a failed read, becomes the failure text.
        return res.ifEmpty { "Failed to Login" }
    }

    suspend fun send(data: String, timeout: Int = 5 * 1000): String {
        var response = ""

        if (!isConnected) {
            if (!connect()) {
                Log.i(TAG, "send: Failed to connect to the server!")
                disconnect()
                return "Failed to connect to the server"
            }
        }

        // Login is skipped when either credential is empty.
        if (!this.isLoggedIn && this.userName != "" && this.userPassword != "") {
            val res = try {
                login(this.userName, this.userPassword)
            } catch (e: IOException) {
                Log.e(TAG, "send: ${e.message}", e)
                disconnect()
                return "Connection error"
            }

            if (!res.contains("Login/Connected"))
                return res
        }

        // Drains messages the server sent before the request, acknowledging each with OK unless it
        // is a wrong-format error. Each pause is 500 ms, and the last message is kept in response.
        try {
            if (reader!!.available() >= 2)
                do {
                    response = read()
                    Log.i(TAG, "send: $response")

                    if (!response.contains("ERROR! Wrong request format"))
                        write("OK")

                    delay(500)
                } while(reader!!.available() >= 2)

            // Empty data only flushes those messages and returns the last one, or an empty string
            // if there were none.
            if (data.isEmpty()) {
                disconnect()
                return response
            }

            write(data)

            response = ""

            // With the default 5000 ms this checks at i = 1, 101, …, 4901, which is 50 checks 100
            // ms apart.
            for (i in 1..timeout step 100) {
                if (reader!!.available() >= 2) {
                    response = read(timeout)
                    break
                }

                delay(100)
            }

            if (response.isEmpty()) {
                disconnect()
                response = "Error: empty response"
            }

        } catch (e: Exception) {
            if (e is SocketException) {
                Log.e(TAG, "run: ${e.message}", e)
                response = "Connection error"
            }
            else if (e is IOException) {
                Log.e(TAG, "run: ${e.message}", e)
                response = "Connection error"
            }
            else {
                Log.e(TAG, e.message, e)
                response = "Connection error"
            }
        }

        // Every path ends with the socket closed, so the next send reconnects and logs in again.
        disconnect()
        return response
    }

    private fun write(outputMessage: String) {
        // Two-byte big-endian length prefix
        val messageLength = byteArrayOf(((outputMessage.length shr 8) and 0xFF).toByte(), (outputMessage.length and 0xFF).toByte())

        Log.i(TAG, "TCP Client sending [${if (outputMessage.startsWith("Login/")) "Login/..." else outputMessage}]")
        val bytes = outputMessage.toByteArray(Charset.defaultCharset())
        writer!!.write(messageLength + bytes)
    }

    private suspend fun read(timeout: Int = 5 * 1000): String {
        val buffer = ByteArray(65535)
        // The size is rebuilt big-endian from the two bytes, so 0x01 0x2C gives 300, and it is
        // never above 65535, which the buffer holds.
        reader!!.read(buffer, 0, 2)
        var size = (buffer[0].toInt() and 0xFF shl 8 or (buffer[1].toInt() and 0xFF))

        for (i in 1..timeout step 100) {
            if (reader!!.available() >= size)
                break

            Log.i(TAG, "Not enough data available! Size: [${size}], available: [${reader!!.available()}]")
            delay(100)
        }

        // If the whole body hasn't arrived by the timeout, only the bytes available are read.
        if (size > reader!!.available())
            size = reader!!.available()

        try {
            reader!!.read(buffer, 0, size)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            // Clearing isConnected makes the next send reconnect.
            isConnected = false
            return ""
        }

        // The whole 65535-byte buffer is decoded in the default charset and then sliced to size
        // characters.
        Log.i(TAG, "TCP Client received data [${String(buffer).slice(0 until size)}]")
        return String(buffer).slice(0 until size)
    }
}
