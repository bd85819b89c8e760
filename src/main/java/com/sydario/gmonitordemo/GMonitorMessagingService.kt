/*
 * Turns incoming FCM messages into in-app broadcasts or system notifications, and forwards
 * refreshed tokens to the server through WorkManager. Each message first wakes the screen through
 * wakeUpScreen. A data payload then goes to handleNow, which either broadcasts a
 * DeviceResponseItem or builds notification text. For easygsm senders that text comes from
 * gsmRepository, and for Contact ID messages it comes from dtmfRepository. Every notification path
 * ends in sendNotification, which sets up the channel and posts the notification. A new token goes
 * to SendTokenToServerWorker, which sends it only while SessionManager holds an auth token.
 */
package com.sydario.gmonitordemo

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.sydario.gmonitordemo.activities.easyGSM.defaultGSMEventMap
import com.sydario.gmonitordemo.core.data.remote.SessionManager
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository
import com.sydario.gmonitordemo.models.ContactID
import com.sydario.gmonitordemo.utils.NotificationChannelUtil
import com.sydario.gmonitordemo.utils.RegexUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class GMonitorMessagingService : Hilt_GMonitorMessagingService() {

    /**
     * Hilt fills both repositories when the service is created; reading either before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var gsmRepository: GSMRepository

    @Inject
    lateinit var dtmfRepository: DTMFRepository

    companion object {
        /**
         * The nested workers log under this same tag.
         */
        private const val TAG = "MyFirebaseMsgService"
    }

    init {
        Log.i(TAG, "GMonitorMessagingService Init")
    }

    /**
     * The network send does not happen here; it runs later in the enqueued worker's doWork.
     */
    override fun onNewToken(token: String) {
        Log.i(TAG, "Refreshed token received")
        sendRegistrationToServer(token)
    }

    /**
     * The screen is woken before any payload is looked at, so every message wakes it. A message
     * with both payloads is handled by its data payload only.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        wakeUpScreen()

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.i(TAG, "Message data payload: " + remoteMessage.data)

            handleNow(remoteMessage.data)

        }

        // Check if message contains a notification payload.
        else remoteMessage.notification?.let {
            Log.i(TAG, "Message Notification Body: ${it.body}")
            sendNotification(it.title.orEmpty(), it.body.orEmpty(), null, null)
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.i(TAG, "onDeletedMessages: Invoked")
    }

    /**
     * Every payload entry is copied as a string into the worker's input Data, which WorkManager
     * caps at about 10 KB.
     */
    private fun scheduleJob(data: Map<String, String>) {
        Log.i(TAG, "scheduleJob: $data")

        val work = OneTimeWorkRequest.Builder(MyWorker::class.java)

        val param = Data.Builder()
        param.putAll(data)
        WorkManager.getInstance(this).beginWith(work.setInputData(param.build()).build()).enqueue()
    }

    internal class MyWorker(private val appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

        /**
         * Loads the event map saved as JSON under "eventMap" in the "sf" preferences. An empty
         * value falls back to defaultGSMEventMap. The result is only logged, and the method always
         * reports success.
         */
        override fun doWork(): Result {

            val newToken = this.inputData.getString("newToken")

            val prefs = appContext.getSharedPreferences("sf", Context.MODE_PRIVATE)
            val gson = Gson()
            val eventMapString = prefs.getString("eventMap", "").toString()
            // The TypeToken keeps the generic type, so Gson builds Pair<Int, String> values
            // instead of untyped maps.
            val strPairType = object : TypeToken<HashMap<String, Pair<Int, String>>>() {}.type
            val eventMap =
                if (eventMapString != "") gson.fromJson<HashMap<String, Pair<Int, String>>>(
                    eventMapString,
                    strPairType
                )
                else defaultGSMEventMap

            Log.i(
                TAG,
                "doWork: eventTextMapString = $eventMapString, eventTextMap = $eventMap"
            )
            return Result.success()
        }
    }

    /**
     * Keeps the FCM token stored under "fcm_token" in the preferences named by app_name in step
     * with the server copy, through UserRepository.sendFirebaseToken: posted when none is stored,
     * put when it changed, skipped when unchanged, and cleared when the request fails.
     */
    class SendTokenToServerWorker(private val appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {

        /**
         * WorkManager builds the worker itself, so its fields come from the application's
         * component through this entry point.
         */
        @EntryPoint
        @InstallIn(SingletonComponent::class)
        interface WorkerEntryPoint {
            fun inject(worker: SendTokenToServerWorker)
        }

        @Inject
        lateinit var userRepository: UserRepository

        @Inject
        lateinit var sessionManager: SessionManager

        init {
            // This runs during construction, so both fields are set before WorkManager calls
            // doWork.
            EntryPointAccessors.fromApplication(appContext, WorkerEntryPoint::class.java).inject(this)
        }

        override fun doWork(): Result {
            Log.i(TAG, "doWork: Sending FCM token to the server")
            val newToken = this.inputData.getString("newToken")!!

            // With no auth token the stored FCM token is deleted instead of being sent. Both
            // branches return success, so WorkManager never retries this work.
            if (sessionManager.fetchAuthToken() == null) {
                sessionManager.deleteFCMToken()
            } else {
                // runBlocking waits for the suspend call on the worker's background thread, so
                // doWork returns only after the request ends.
                val result = runBlocking { userRepository.sendFirebaseToken(newToken) }
                Log.i(TAG, "doWork: $result")
            }
            return Result.success()
        }
    }

    /**
     * A payload that has "device_response" is forwarded to in-app receivers. Any other payload
     * becomes a notification, and its "device_type" selects how the text is built.
     */
    private fun handleNow(remoteMessagePayload: MutableMap<String, String>) {

        if (remoteMessagePayload.containsKey("device_response")) {
            Log.i(TAG, "handleNow: $remoteMessagePayload")

            val intent = Intent("FirebaseMessage")

            try {
                // Six keys are required. If any is missing, !! throws NullPointerException, which
                // is caught below, and nothing is broadcast.
                val id = remoteMessagePayload["id"]!!.toInt()
                val senderUid = remoteMessagePayload["sender_uid"]!!
                val deviceType = remoteMessagePayload["device_type"]!!
                val deviceResponse = remoteMessagePayload["device_response"]!!
                val timestamp = remoteMessagePayload["timestamp"]!!
                val commandId = remoteMessagePayload["command_id"]!!.toInt()

                val deviceResponseItem = DeviceResponseItem(id, senderUid, deviceType, deviceResponse, timestamp, commandId)

                intent.putExtra("deviceResponse", deviceResponseItem)

                // Send the intent globally
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            } catch (e: NullPointerException) {
                Log.e(TAG, "handleNow: NullPointerException", e)
            }
        } else {
            // The sender's name falls back to its UID. A missing type is treated as easydtmf. The
            // title is used only by the last branch.
            val senderUID = remoteMessagePayload["sender"]
            val senderName = remoteMessagePayload["device_name"] ?: senderUID
            val senderType = remoteMessagePayload["device_type"] ?: "easydtmf"
            val title = remoteMessagePayload["title"] ?: "Notification"
            val message = remoteMessagePayload["message"]

            if (senderType == "easygsm") {
                // This branch requires the "sender" key; without it, !! throws and the exception
                // is not caught here.
                var eventMeaning = gsmRepository.getSingleEventMeaning(senderUID!!, message?:"")

                // The meaning is looked up in order: this device's stored meaning, then
                // defaultGSMEventMap, then group 3 with the raw text. For example, a message "X"
                // found in neither gives (3, "X").
                var (eventGroup, eventMeaningText) =
                    if (eventMeaning != null) Pair(eventMeaning.groupIdx, eventMeaning.meaning)
                    else if (defaultGSMEventMap.containsKey(message)) defaultGSMEventMap[message]!!
                    else Pair(3, message?:"")

                sendNotification(senderName.toString(), eventMeaningText, message, eventGroup)

            } else if (senderType == "easydtmf") {
                // Only text that RegexUtil accepts as Contact ID is decoded. Anything else is
                // shown as is with no event group, and a null message appears as the text "null".
                if (message != null && RegexUtil.isContactID(message) != null) {
                    // Establish contactID object to get the event data(code, group number, zone/user number)
                    val contactID = ContactID(message)
                    // The partition number picks the group, and the zone-or-user number is matched
                    // against that group's zones and the device's users.
                    val eventGroup = contactID.getPartitionNumber().toInt()
                    val zoneOrUser = contactID.getZoneOrUserNumber().toInt()

                    // Find zone's name and group's name
                    val groupWithZones = dtmfRepository.getGroupWithZones(senderUID!!, eventGroup)
                    val zone = groupWithZones?.zones?.firstOrNull { zone ->
                        zone.number == zoneOrUser
                    }
                    val user = dtmfRepository.getUser(senderUID, zoneOrUser)
                    // Names fall back to numbers. A group with no stored name under partition 2
                    // shows as "Група: 2".
                    val eventGroupName = "Група: ${groupWithZones?.group?.name?: eventGroup}"
                    // Check if event is user event
                    val zoneOrUserStr =
                        if (ContactID.userEventCodes.contains(contactID.getEventCode())) "Користувач: ${user?.name?: zoneOrUser}"
                        else "Зона: ${zone?.name?: zoneOrUser}"

                    val (eventCodeGroup, eventMeaningText) = contactID.getEventCodeGroupAndMeaning()
                    var group: Int = eventCodeGroup
                    // Code groups above 2 are moved up by five, so group 3 becomes 8 while groups
                    // 0 to 2 stay as they are; the result picks the channel.
                    if (group > 2) {
                        group += 5
                    }
                    sendNotification(senderName.toString(), "$eventMeaningText\n$eventGroupName, $zoneOrUserStr", message, group)
                } else {
                    sendNotification(senderName.toString(), message.toString(), message, null)
                }
            } else {
                // Any other sender type uses group 3, with the body "name: message".
                sendNotification(title, "$senderName: $message", message, 3)
            }
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(title: String, messageBody: String, event: String?, eventGroup: Int?) {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are finished and it
        // comes to the front.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Request code 0 with an equal intent yields the same PendingIntent for every
        // notification.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Check if this notification is restore event
        val isRestoreEvent = event != null && event.startsWith("R")
        // If event is restore event then use different channel
        val channelGroupData = NotificationChannelUtil.getChannelGroupData(this, eventGroup)
        // NotificationChannelUtil maps the event group, and for channels also the restore flag, to
        // ids and names. Restore events get their own channel at default importance instead of
        // high.
        val channelGroupId = channelGroupData.first
        val channelGroupName = channelGroupData.second
        val channelData = NotificationChannelUtil.getChannelData(this, eventGroup, isRestoreEvent)
        val channelId = channelData.first
        val channelName = channelData.second
        val descriptionText = channelData.third

        // Channels exist only from API 26. Android keeps the sound and vibration of a channel that
        // already exists, so new values set here reach only new channel ids.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = if (isRestoreEvent) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, channelName, importance)
            mChannel.description = descriptionText
            mChannel.setSound(
                defaultSoundUri,
                Notification.AUDIO_ATTRIBUTES_DEFAULT
            )
            mChannel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000)
            // A channel group is created only when both its id and its name are known.
            if (channelGroupId != null && channelGroupName != null) {
                notificationManager.createNotificationChannelGroup(NotificationChannelGroup(channelGroupId, channelGroupName))
                mChannel.group = channelGroupId
            }
            notificationManager.createNotificationChannel(mChannel)
        }

        // Below API 26 the builder's sound and vibration apply; from API 26 the channel's settings
        // govern.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_app_notification)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000))
            .setSound(defaultSoundUri)
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)

        // Each notification gets its own id, so none replaces another.
        val notificationID = NotificationID.getID()

        Log.i(TAG, "sendNotification: notification ID: $notificationID")

        // Posting with a fresh id adds a notification instead of updating one, so setOnlyAlertOnce
        // has no effect here.
        notificationManager.notify(notificationID, notificationBuilder.build())
    }

    /**
     * Hands the token to SendTokenToServerWorker. A null token makes that worker throw.
     */
    private fun sendRegistrationToServer(token: String?) {
        Log.i(TAG, "sendRegistrationTokenToServer")

        val work = OneTimeWorkRequest.Builder(SendTokenToServerWorker::class.java)

        val param = Data.Builder()
        param.putString("newToken", token)
        WorkManager.getInstance(this).beginWith(work.setInputData(param.build()).build()).enqueue()

    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Log.i(TAG, "onTaskRemoved: Firebase service removed")

    }

    /**
     * Does nothing while the device is interactive. Otherwise it turns the screen on and keeps the
     * CPU awake.
     */
    private fun wakeUpScreen() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val isScreenOn = powerManager.isInteractive

        Log.e("screen on", isScreenOn.toString())
        if (!isScreenOn) {
            val wl = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK + PowerManager.ACQUIRE_CAUSES_WAKEUP + PowerManager.ON_AFTER_RELEASE, "MyApp:ScreenLock"
            )
            // The timeout releases each wake lock by itself after 10 seconds, so no release call
            // is needed.
            wl.acquire(10 * 1000L /*10 seconds*/)

            val wakeLockCPU = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "MyApp:CPULOCK"
            )
            wakeLockCPU.acquire(10 * 1000L /*10 seconds*/)

        }
    }
}
