/*
 * Checks NotificationChannelUtil against Robolectric's NotificationManager. One test lets
 * createNotificationChannels register everything, then counts and inspects the groups and channels
 * that result. The other calls getChannelData and getChannelGroupData directly to see which
 * channel id an event group number and an opening/closing flag map to. Expected ids are read from
 * the app's string resources, so renaming an id resource keeps these passing, while changing the
 * mapping from groups to channels does not.
 */
package com.sydario.gmonitordemo.core.utils

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class NotificationChannelUtilTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun eachEventGroupGetsItsGroupAndAnAlarmAndARestoreChannel() {
        val manager = context.getSystemService(NotificationManager::class.java)
        NotificationChannelUtil.createNotificationChannels(context, manager)

        // 11 event groups (0..10), two channels each, and the ungrouped default channel for the rest
        assertEquals(11, manager.notificationChannelGroups.size)
        // 23 is 11 groups times two channels, plus the one default channel; adding a group or a
        // third channel per group changes both this count and the group count above.
        assertEquals(23, manager.notificationChannels.size)
        val alarm = manager.getNotificationChannel(context.getString(R.string.alarms_group_alarm_channel_id))
        // Alarm channels are created with high importance and restore channels with default
        // importance, so only alarms can interrupt.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, alarm.importance)
        assertEquals(context.getString(R.string.alarms_channel_group_id), alarm.group)
        val restore = manager.getNotificationChannel(context.getString(R.string.alarms_group_restore_channel_id))
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, restore.importance)
        // The default channel is created without a group, so its group is null.
        assertNull(manager.getNotificationChannel(context.getString(R.string.default_notification_channel_id)).group)
    }

    @Test
    fun armAndDisarmShareAGroupAndUnknownGroupsFallBackToTheDefaultChannel() {
        // an arm/disarm restore (closing) is an arm, its alarm (opening) a disarm
        assertEquals(context.getString(R.string.arm_disarm_group_arm_channel_id),
            NotificationChannelUtil.getChannelData(context, 1, true).first)
        assertEquals(context.getString(R.string.arm_disarm_group_disarm_channel_id),
            NotificationChannelUtil.getChannelData(context, 1, false).first)
        // A null group number selects the default channel whatever the flag.
        assertEquals(context.getString(R.string.default_notification_channel_id),
            NotificationChannelUtil.getChannelData(context, null, false).first)
        // 11 is one past the last group, so both the group id and its name come back null.
        assertEquals(Pair(null, null), NotificationChannelUtil.getChannelGroupData(context, 11))
    }
}
