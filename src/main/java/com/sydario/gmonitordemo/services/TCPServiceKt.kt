/*
 * Holds the log tag, the Message what codes that the service and its clients exchange, and the
 * server address and port.
 */
@file:JvmName("TCPServiceKt")

package com.sydario.gmonitordemo.services

internal const val TAG = "TCPService"

const val MSG_REGISTER_CLIENT = 1
const val MSG_UNREGISTER_CLIENT = 2
const val MSG_CONNECT = 3
const val MSG_DISCONNECT = 4
const val MSG_SEND_TO_SERVER = 5
const val MSG_SERVER_RESPONSE = 6
const val MSG_ERROR = 7
const val MSG_STATE = 9

internal const val host = "tcp-server.example"
internal const val port = 10073
