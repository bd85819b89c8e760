/*
 * Maps numeric event groups 0 to 10 onto Android notification channel groups and channels, and
 * registers them with the system on Android O and later. getChannelGroupData gives a group's id
 * and name, getChannelData gives the id, name and description of either the group's restore
 * channel or its alarm-side channel, and createNotificationChannels walks the indexes, fetches
 * both lookups for each and builds one high-importance and one default-importance channel per
 * index. All ids and labels come from string resources looked up through the Context.
 */
package com.sydario.gmonitordemo.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import com.sydario.gmonitordemo.R
import kotlin.Pair
import kotlin.Triple

/**
 * Holds only companion functions and keeps no state, so every call reads the resource strings
 * afresh.
 */
class NotificationChannelUtil {
    companion object {
        /**
         * Returns the resource id and name of the channel group for eventGroup. Null, or any value
         * outside 0..10, matches no branch, so both halves of the pair stay null, and
         * createNotificationChannels reads that as no group to register.
         */
        fun getChannelGroupData(context: Context, eventGroup: Int?): Pair<String?, String?>{
            var channelGroupId: String? = null
            var channelGroupName: String? = null
            when (eventGroup) {
                // Index 0 is the alarms group; the numbering here must match getChannelData's,
                // since createNotificationChannels pairs the two lookups by the same index.
                0 -> {
                    channelGroupId = context.getString(R.string.alarms_channel_group_id)
                    channelGroupName = context.getString(R.string.alarms_channel_group_name)
                }

                1 -> {
                    channelGroupId = context.getString(R.string.arm_disarm_channel_group_id)
                    channelGroupName = context.getString(R.string.arm_disarm_channel_group_name)
                }

                2 -> {
                    channelGroupId = context.getString(R.string.technical_channel_group_id)
                    channelGroupName = context.getString(R.string.technical_channel_group_name)
                }

                3 -> {
                    channelGroupId = context.getString(R.string.system_channel_group_id)
                    channelGroupName = context.getString(R.string.system_channel_group_name)
                }

                // Indexes 4 to 7 are the four user groups, gr1 to gr4 in order.
                4 -> {
                    channelGroupId = context.getString(R.string.user_gr1_channel_group_id)
                    channelGroupName = context.getString(R.string.user_gr1_channel_group_name)
                }

                5 -> {
                    channelGroupId = context.getString(R.string.user_gr2_channel_group_id)
                    channelGroupName = context.getString(R.string.user_gr2_channel_group_name)
                }

                6 -> {
                    channelGroupId = context.getString(R.string.user_gr3_channel_group_id)
                    channelGroupName = context.getString(R.string.user_gr3_channel_group_name)
                }

                7 -> {
                    channelGroupId = context.getString(R.string.user_gr4_channel_group_id)
                    channelGroupName = context.getString(R.string.user_gr4_channel_group_name)
                }

                8 -> {
                    channelGroupId = context.getString(R.string.supervisory_channel_group_id)
                    channelGroupName = context.getString(R.string.supervisory_channel_group_name)
                }

                9 -> {
                    channelGroupId = context.getString(R.string.bypasses_disables_channel_group_id)
                    channelGroupName = context.getString(R.string.bypasses_disables_channel_group_name)
                }

                // 10 is the last mapped index; a new group needs a branch here, matching branches
                // in both tables of getChannelData, and a wider loop range in
                // createNotificationChannels.
                10 -> {
                    channelGroupId = context.getString(R.string.test_misc_channel_group_id)
                    channelGroupName = context.getString(R.string.test_misc_channel_group_name)
                }
            }

            // Both values are set together in each branch, so either both are null or neither is.
            return Pair(channelGroupId, channelGroupName)
        }

        /**
         * Picks the channel that a notification of eventGroup belongs to: restore true selects the
         * first table, false the second. Unlike the group lookup, every input gets a channel,
         * because both else branches fall back to the default notification channel; for example
         * eventGroup 11 or null gives the default id, name and description for either value of
         * restore.
         */
        fun getChannelData(context: Context, eventGroup: Int?, restore: Boolean): Triple<String, String, String>{
            var channelId: String
            var channelName: String
            var channelDescription: String
            // The three vars are assigned in every branch of each when, which Kotlin checks before
            // the Triple below is built.
            if (restore) {
                when (eventGroup) {
                    0 -> {
                        channelId = context.getString(R.string.alarms_group_restore_channel_id)
                        channelName = context.getString(R.string.alarms_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.alarms_group_restore_channel_desc)
                    }

                    // For group 1 the restore side maps to the arm channel, while index 1 in the
                    // non-restore table maps to the disarm channel.
                    1 -> {
                        channelId = context.getString(R.string.arm_disarm_group_arm_channel_id)
                        channelName = context.getString(R.string.arm_disarm_group_arm_channel_name)
                        channelDescription =
                            context.getString(R.string.arm_disarm_group_arm_channel_desc)
                    }

                    2 -> {
                        channelId = context.getString(R.string.technical_group_restore_channel_id)
                        channelName =
                            context.getString(R.string.technical_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.technical_group_restore_channel_desc)
                    }

                    3 -> {
                        channelId = context.getString(R.string.system_group_restore_channel_id)
                        channelName = context.getString(R.string.system_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.system_group_restore_channel_desc)
                    }

                    4 -> {
                        channelId = context.getString(R.string.user_gr1_group_restore_channel_id)
                        channelName =
                            context.getString(R.string.user_gr1_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.user_gr1_group_restore_channel_desc)
                    }

                    5 -> {
                        channelId = context.getString(R.string.user_gr2_group_restore_channel_id)
                        channelName =
                            context.getString(R.string.user_gr2_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.user_gr2_group_restore_channel_desc)
                    }

                    6 -> {
                        channelId = context.getString(R.string.user_gr3_group_restore_channel_id)
                        channelName =
                            context.getString(R.string.user_gr3_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.user_gr3_group_restore_channel_desc)
                    }

                    7 -> {
                        channelId = context.getString(R.string.user_gr4_group_restore_channel_id)
                        channelName =
                            context.getString(R.string.user_gr4_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.user_gr4_group_restore_channel_desc)
                    }

                    8 -> {
                        channelId =
                            context.getString(R.string.supervisory_group_restore_channel_id)
                        channelName =
                            context.getString(R.string.supervisory_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.supervisory_group_restore_channel_desc)
                    }

                    9 -> {
                        channelId =
                            context.getString(R.string.bypasses_disables_group_restore_channel_id)
                        channelName =
                            context.getString(R.string.bypasses_disables_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.bypasses_disables_group_restore_channel_desc)
                    }

                    10 -> {
                        channelId = context.getString(R.string.test_misc_group_restore_channel_id)
                        channelName =
                            context.getString(R.string.test_misc_group_restore_channel_name)
                        channelDescription =
                            context.getString(R.string.test_misc_group_restore_channel_desc)
                    }

                    else -> {
                        channelId = context.getString(R.string.default_notification_channel_id)
                        channelName = context.getString(R.string.notification_channel_name)
                        channelDescription = context.getString(R.string.notification_channel_desc)
                    }
                }
            } else {
                // Non-restore table: the alarm channel for each group, except group 1, whose
                // non-restore channel is disarm.
                when (eventGroup) {
                    0 -> {
                        channelId = context.getString(R.string.alarms_group_alarm_channel_id)
                        channelName = context.getString(R.string.alarms_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.alarms_group_alarm_channel_desc)
                    }

                    1 -> {
                        channelId = context.getString(R.string.arm_disarm_group_disarm_channel_id)
                        channelName =
                            context.getString(R.string.arm_disarm_group_disarm_channel_name)
                        channelDescription =
                            context.getString(R.string.arm_disarm_group_disarm_channel_desc)
                    }

                    2 -> {
                        channelId = context.getString(R.string.technical_group_alarm_channel_id)
                        channelName =
                            context.getString(R.string.technical_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.technical_group_alarm_channel_desc)
                    }

                    3 -> {
                        channelId = context.getString(R.string.system_group_alarm_channel_id)
                        channelName = context.getString(R.string.system_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.system_group_alarm_channel_desc)
                    }

                    4 -> {
                        channelId = context.getString(R.string.user_gr1_group_alarm_channel_id)
                        channelName = context.getString(R.string.user_gr1_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.user_gr1_group_alarm_channel_desc)
                    }

                    5 -> {
                        channelId = context.getString(R.string.user_gr2_group_alarm_channel_id)
                        channelName = context.getString(R.string.user_gr2_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.user_gr2_group_alarm_channel_desc)
                    }

                    6 -> {
                        channelId = context.getString(R.string.user_gr3_group_alarm_channel_id)
                        channelName = context.getString(R.string.user_gr3_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.user_gr3_group_alarm_channel_desc)
                    }

                    7 -> {
                        channelId = context.getString(R.string.user_gr4_group_alarm_channel_id)
                        channelName = context.getString(R.string.user_gr4_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.user_gr4_group_alarm_channel_desc)
                    }

                    8 -> {
                        channelId = context.getString(R.string.supervisory_group_alarm_channel_id)
                        channelName =
                            context.getString(R.string.supervisory_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.supervisory_group_alarm_channel_desc)
                    }

                    9 -> {
                        channelId =
                            context.getString(R.string.bypasses_disables_group_alarm_channel_id)
                        channelName =
                            context.getString(R.string.bypasses_disables_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.bypasses_disables_group_alarm_channel_desc)
                    }

                    10 -> {
                        channelId = context.getString(R.string.test_misc_group_alarm_channel_id)
                        channelName = context.getString(R.string.test_misc_group_alarm_channel_name)
                        channelDescription =
                            context.getString(R.string.test_misc_group_alarm_channel_desc)
                    }

                    else -> {
                        channelId = context.getString(R.string.default_notification_channel_id)
                        channelName = context.getString(R.string.notification_channel_name)
                        channelDescription = context.getString(R.string.notification_channel_desc)
                    }
                }
            }

            // channelId is the key Android files the channel under; name and description are what
            // the user sees in system settings.
            return Triple(channelId, channelName, channelDescription)
        }

        /**
         * Needs a NotificationManager for the same context. On each pass it fetches the group and
         * both channel lookups, configures two channels, attaches them to the group when one
         * exists, then registers them; below Android O nothing is created.
         */
        fun createNotificationChannels(context: Context, notificationManager: NotificationManager) {
            // The default notification sound URI is fetched once and shared by every channel built
            // in the loop.
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 0..<12 covers 0 to 11; indexes 0 to 10 get their own group and channels, while
                // 11 matches no group and resolves both lookups to the default channel, so both
                // channels created for it share one id.
                for (channelIdx in 0..<12) {
                    val (channel_group_id, channel_group_name) = getChannelGroupData(context, channelIdx)

                    // default alarm channel
                    val (alarmChannelId, alarmChannelName, alarmChannelDescription) =
                        getChannelData(context, channelIdx, false)

                    // The restore lookup becomes the default-importance channel.
                    val (restoreChannelId, restoreChannelName, restoreChannelDescription) =
                        getChannelData(context, channelIdx, true)

                    // IMPORTANCE_HIGH lets these notifications make sound and appear as heads-up.
                    var channel = NotificationChannel(
                        alarmChannelId,
                        alarmChannelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    channel.setDescription(alarmChannelDescription)
                    // Sound and vibration are fixed when the channel is first registered; after
                    // that Android lets the user, not the app, change them.
                    channel.setSound(
                        defaultSoundUri,
                        Notification.AUDIO_ATTRIBUTES_DEFAULT
                    )
                    // With four 1000 ms phases one run lasts 4 s, of which 2 s vibrate.
                    channel.setVibrationPattern(
                        longArrayOf(
                            1000,
                            1000,
                            1000,
                            1000
                        )
                    ) // Parameters: off,on,off,on


                    // IMPORTANCE_DEFAULT still plays the sound but does not pop up as heads-up, so
                    // restore notifications are quieter than alarm-side ones.
                    var channel2 = NotificationChannel(
                        restoreChannelId,
                        restoreChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    channel2.setDescription(restoreChannelDescription)
                    channel2.setSound(
                        defaultSoundUri,
                        Notification.AUDIO_ATTRIBUTES_DEFAULT
                    )
                    // Same pattern as the first channel, so the pair differs only in importance,
                    // id, name and description.
                    channel2.setVibrationPattern(
                        longArrayOf(
                            1000,
                            1000,
                            1000,
                            1000
                        )
                    ) // Parameters: off,on,off,on

                    // Register group only when group data is available
                    if (channel_group_id != null && channel_group_name != null) {
                        // The group is registered before the channels so that the group id they
                        // reference exists when they are created.
                        notificationManager
                            .createNotificationChannelGroup(
                                NotificationChannelGroup(
                                    channel_group_id,
                                    channel_group_name
                                )
                            )
                        // Both channels of one index join the same group, and this is set before
                        // registration so it goes in with them.
                        channel.setGroup(channel_group_id)
                        channel2.setGroup(channel_group_id)
                    }

                    //notificationManager is a 'NotificationManager' object
                    notificationManager.createNotificationChannel(channel)
                    notificationManager.createNotificationChannel(channel2)
                }
            }

        }

    }
}
