/*
 * Registers Android notification channels and channel groups, taking every id, name and
 * description from string resources chosen by an integer event group. getChannelGroupData turns a
 * group number into a group id and name, getChannelData turns a group number plus a restore flag
 * into a channel id, name and description, and createNotificationChannels loops over the group
 * numbers and uses both lookups to register two channels per group. No state is kept between
 * calls, so each call reads the resources again from the Context it is given. Group numbers
 * outside 0..10, and null, get no group and map to the default channel strings.
 */
package com.sydario.gmonitordemo.core.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import com.sydario.gmonitordemo.R

/**
 * Holds only companion functions and no fields, so callers use it as
 * NotificationChannelUtil.createNotificationChannels(...) without making an instance.
 */
class NotificationChannelUtil {
    companion object {

        /**
         * Maps group numbers 0..10 to a resource id and name pair, for example 3 gives the system
         * group strings. Null or any other number gives Pair(null, null), and
         * createNotificationChannels reads that as "leave the channels ungrouped", so both halves
         * of the pair are null or neither is.
         */
        fun getChannelGroupData(context: Context, eventGroup: Int?): Pair<String?, String?> {
            return when (eventGroup) {
                0 -> Pair(context.getString(R.string.alarms_channel_group_id), context.getString(R.string.alarms_channel_group_name))
                1 -> Pair(context.getString(R.string.arm_disarm_channel_group_id), context.getString(R.string.arm_disarm_channel_group_name))
                2 -> Pair(context.getString(R.string.technical_channel_group_id), context.getString(R.string.technical_channel_group_name))
                3 -> Pair(context.getString(R.string.system_channel_group_id), context.getString(R.string.system_channel_group_name))
                4 -> Pair(context.getString(R.string.user_gr1_channel_group_id), context.getString(R.string.user_gr1_channel_group_name))
                5 -> Pair(context.getString(R.string.user_gr2_channel_group_id), context.getString(R.string.user_gr2_channel_group_name))
                6 -> Pair(context.getString(R.string.user_gr3_channel_group_id), context.getString(R.string.user_gr3_channel_group_name))
                7 -> Pair(context.getString(R.string.user_gr4_channel_group_id), context.getString(R.string.user_gr4_channel_group_name))
                8 -> Pair(context.getString(R.string.supervisory_channel_group_id), context.getString(R.string.supervisory_channel_group_name))
                9 -> Pair(context.getString(R.string.bypasses_disables_channel_group_id), context.getString(R.string.bypasses_disables_channel_group_name))
                10 -> Pair(context.getString(R.string.test_misc_channel_group_id), context.getString(R.string.test_misc_channel_group_name))
                else -> Pair(null, null)
            }
        }

        /**
         * The restore flag picks one of two tables with the same keys. Both tables fall back to
         * the default channel id, name and description for null or unknown groups, so this
         * function never returns null strings. For group 1, true returns the arm channel strings
         * and false returns the disarm ones, while the other groups pair restore with false and
         * alarm with true.
         */
        fun getChannelData(context: Context, eventGroup: Int?, isRestore: Boolean): Triple<String , String, String> {
            return if (isRestore) {
                when (eventGroup) {
                    0 -> Triple(context.getString(R.string.alarms_group_restore_channel_id), context.getString(R.string.alarms_group_restore_channel_name), context.getString(R.string.alarms_group_restore_channel_desc))
                    1 -> Triple(context.getString(R.string.arm_disarm_group_arm_channel_id), context.getString(R.string.arm_disarm_group_arm_channel_name), context.getString(R.string.arm_disarm_group_arm_channel_desc))
                    2 -> Triple(context.getString(R.string.technical_group_restore_channel_id), context.getString(R.string.technical_group_restore_channel_name), context.getString(R.string.technical_group_restore_channel_desc))
                    3 -> Triple(context.getString(R.string.system_group_restore_channel_id), context.getString(R.string.system_group_restore_channel_name), context.getString(R.string.system_group_restore_channel_desc))
                    4 -> Triple(context.getString(R.string.user_gr1_group_restore_channel_id), context.getString(R.string.user_gr1_group_restore_channel_name), context.getString(R.string.user_gr1_group_restore_channel_desc))
                    5 -> Triple(context.getString(R.string.user_gr2_group_restore_channel_id), context.getString(R.string.user_gr2_group_restore_channel_name), context.getString(R.string.user_gr2_group_restore_channel_desc))
                    6 -> Triple(context.getString(R.string.user_gr3_group_restore_channel_id), context.getString(R.string.user_gr3_group_restore_channel_name), context.getString(R.string.user_gr3_group_restore_channel_desc))
                    7 -> Triple(context.getString(R.string.user_gr4_group_restore_channel_id), context.getString(R.string.user_gr4_group_restore_channel_name), context.getString(R.string.user_gr4_group_restore_channel_desc))
                    8 -> Triple(context.getString(R.string.supervisory_group_restore_channel_id), context.getString(R.string.supervisory_group_restore_channel_name), context.getString(R.string.supervisory_group_restore_channel_desc))
                    9 -> Triple(context.getString(R.string.bypasses_disables_group_restore_channel_id), context.getString(R.string.bypasses_disables_group_restore_channel_name), context.getString(R.string.bypasses_disables_group_restore_channel_desc))
                    10 -> Triple(context.getString(R.string.test_misc_group_restore_channel_id), context.getString(R.string.test_misc_group_restore_channel_name), context.getString(R.string.test_misc_group_restore_channel_desc))
                    else -> Triple(context.getString(R.string.default_notification_channel_id), context.getString(R.string.notification_channel_name), context.getString(R.string.notification_channel_desc))
                }
            } else {
                // Non-restore table. For example, getChannelData(context, 8, false) returns the
                // supervisory alarm channel id, name and description.
                when (eventGroup) {
                    0 -> Triple(context.getString(R.string.alarms_group_alarm_channel_id), context.getString(R.string.alarms_group_alarm_channel_name), context.getString(R.string.alarms_group_alarm_channel_desc))
                    1 -> Triple(context.getString(R.string.arm_disarm_group_disarm_channel_id), context.getString(R.string.arm_disarm_group_disarm_channel_name), context.getString(R.string.arm_disarm_group_disarm_channel_desc))
                    2 -> Triple(context.getString(R.string.technical_group_alarm_channel_id), context.getString(R.string.technical_group_alarm_channel_name), context.getString(R.string.technical_group_alarm_channel_desc))
                    3 -> Triple(context.getString(R.string.system_group_alarm_channel_id), context.getString(R.string.system_group_alarm_channel_name), context.getString(R.string.system_group_alarm_channel_desc))
                    4 -> Triple(context.getString(R.string.user_gr1_group_alarm_channel_id), context.getString(R.string.user_gr1_group_alarm_channel_name), context.getString(R.string.user_gr1_group_alarm_channel_desc))
                    5 -> Triple(context.getString(R.string.user_gr2_group_alarm_channel_id), context.getString(R.string.user_gr2_group_alarm_channel_name), context.getString(R.string.user_gr2_group_alarm_channel_desc))
                    6 -> Triple(context.getString(R.string.user_gr3_group_alarm_channel_id), context.getString(R.string.user_gr3_group_alarm_channel_name), context.getString(R.string.user_gr3_group_alarm_channel_desc))
                    7 -> Triple(context.getString(R.string.user_gr4_group_alarm_channel_id), context.getString(R.string.user_gr4_group_alarm_channel_name), context.getString(R.string.user_gr4_group_alarm_channel_desc))
                    8 -> Triple(context.getString(R.string.supervisory_group_alarm_channel_id), context.getString(R.string.supervisory_group_alarm_channel_name), context.getString(R.string.supervisory_group_alarm_channel_desc))
                    9 -> Triple(context.getString(R.string.bypasses_disables_group_alarm_channel_id), context.getString(R.string.bypasses_disables_group_alarm_channel_name), context.getString(R.string.bypasses_disables_group_alarm_channel_desc))
                    10 -> Triple(context.getString(R.string.test_misc_group_alarm_channel_id), context.getString(R.string.test_misc_group_alarm_channel_name), context.getString(R.string.test_misc_group_alarm_channel_desc))
                    else -> Triple(context.getString(R.string.default_notification_channel_id), context.getString(R.string.notification_channel_name), context.getString(R.string.notification_channel_desc))
                }
            }
        }

        /**
         * Must run before notifications are posted to any of these channel ids on API 26 and
         * later, because the system drops posts to unknown channels there. Calling it again is
         * harmless for existing ids: the platform then updates only the name and description and
         * keeps the sound, vibration and importance that were set the first time.
         */
        fun createNotificationChannels(context: Context, notificationManager: NotificationManager) {
            // The same system default notification sound is used for every channel built below.
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Android reads this pattern as alternating off and on times in milliseconds: wait
            // 1000, vibrate 1000, pause 1000, vibrate 1000. One array is shared by all channels.
            val vibrationPattern = longArrayOf(1000, 1000, 1000, 1000)
            // Channels and groups exist only from API 26 (O). On older versions the function does
            // nothing, and notifications there use per-notification settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Groups 0..10, plus 11 which falls back to the ungrouped default channel
                for (eventGroup in 0 until 12) {
                    // For eventGroup 11 this returns (null, null), so the channels built in that
                    // pass stay outside any group.
                    val (groupId, groupName) = getChannelGroupData(context, eventGroup)
                    // The alarm and restore lookups are made separately. For 11 both return the
                    // same default triple, so both channels in that pass share one id, and the
                    // second create call targets an id that is already registered.
                    val (channelIdAlarm, channelNameAlarm, channelDescAlarm) = getChannelData(context, eventGroup, false)
                    val (channelIdRestore, channelNameRestore, channelDescRestore) = getChannelData(context, eventGroup, true)
                    // High importance makes the sound play and lets the notification appear as a
                    // heads-up banner.
                    val alarmChannel = NotificationChannel(channelIdAlarm, channelNameAlarm,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    alarmChannel.description = channelDescAlarm
                    // Sound, attributes and vibration must be set before the channel is
                    // registered, because the system ignores later changes to these on an existing
                    // channel.
                    alarmChannel.setSound(defaultSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                    alarmChannel.vibrationPattern = vibrationPattern
                    // Default importance still plays the sound but does not show a heads-up
                    // banner, which keeps restore events less intrusive than alarms.
                    val restoreChannel = NotificationChannel(channelIdRestore, channelNameRestore,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    restoreChannel.description = channelDescRestore
                    restoreChannel.setSound(defaultSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                    restoreChannel.vibrationPattern = vibrationPattern
                    // Both values come from the same branch, so they are null together. A group is
                    // made only for groups 0..10.
                    if (groupId != null && groupName != null) {
                        val group: NotificationChannelGroup = NotificationChannelGroup(groupId, groupName)
                        // The group is registered before the channels, so the group id they point
                        // to is already known to the manager. Calling this again with the same id
                        // updates the group's name.
                        notificationManager.createNotificationChannelGroup(group)
                        alarmChannel.group = groupId
                        restoreChannel.group = groupId
                    }
                    // The alarm channel is registered first, then the restore channel. For group
                    // 11 this order means the restore call lands on the id the alarm channel has
                    // just taken.
                    notificationManager.createNotificationChannel(alarmChannel)
                    notificationManager.createNotificationChannel(restoreChannel)
                }
            }
        }
    }
}
