/*
 * Drives the DTMF device screen for the office device against the test backend and the Room file.
 * The screen is a ViewPager2 with event, group, zone and user tabs, numbered 0 to 3. The page,
 * list and row helpers turn a tab number into that tab's fragment, RecyclerView and first-row
 * text, and contextItem sends a context-menu choice to the fragment. Tests seed rows with dao and
 * act through menus, floating buttons and dialogs. They then wait until the Room rows and the
 * visible list agree.
 */
package com.sydario.gmonitordemo.activities.easyDTMF

import android.app.AlertDialog
import android.widget.*
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.OldScreenTest
import com.sydario.gmonitordemo.activities.easyDTMF.entities.*
import com.sydario.gmonitordemo.activities.easyDTMF.fragments.*
import com.sydario.gmonitordemo.models.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class EasyDTMFActivityTest : OldScreenTest() {
    private val office = DeviceListItem("861234050000045", "easydtmf", 1, 3, "Office", true)
    /**
     * Set by open, so helpers that read views need open to have run first.
     */
    private lateinit var activity: EasyDTMFActivity

    private fun open(tab: Int = 0) {
        // Tests that seed groups or zones through dao must do so before this call.
        activity = start<EasyDTMFActivity>("device" to office).get()
        activity.findViewById<ViewPager2>(R.id.easyDTMFViewPager).currentItem = tab
        // The tab's fragment is created after the page switch, so open returns only once the
        // fragment has a view.
        until { page(tab) != null }
    }

    /**
     * The fragment manager can hold fragments of other pages, so a match needs the tab's class and
     * a created view; this class list must stay in the same order as the tabs and as the ids in
     * list.
     */
    private fun page(tab: Int): Fragment? = activity.supportFragmentManager.fragments.firstOrNull {
        it.view != null && it::class == listOf(EventFragment::class, GroupFragment::class, ZoneFragment::class, UserFragment::class)[tab]
    }

    private fun list(tab: Int) = activity.findViewById<RecyclerView>(listOf(R.id.easyDTMFEventRecyclerView, R.id.rvGroups, R.id.rvZones, R.id.rvUsers)[tab])

    /**
     * Null while the list has no first row.
     */
    private fun row(tab: Int, text: Int) = list(tab).getChildAt(0)?.findViewById<TextView>(text)?.text

    /** Long-presses the first row of a tab's list, then picks [item] of the tab's context menu. */
    private fun contextItem(tab: Int, menu: Int, item: Int) {
        // The row is long-pressed first, as a user would do. PopupMenu is used only to inflate the
        // menu resource into real MenuItem objects, and the chosen item goes straight to the
        // fragment's onContextItemSelected.
        val row = list(tab).getChildAt(0).apply { performLongClick() }
        page(tab)!!.onContextItemSelected(PopupMenu(activity, row).apply { inflate(menu) }.menu.findItem(item))
    }

    /** A number too long for an int keeps the showing dialog's button disabled. */
    private fun longNumberRefused(number: Int, name: Int) {
        until { dialog() is AlertDialog }
        with(dialog() as AlertDialog) {
            // The name is valid, so only the eleven-digit number can keep the button disabled; it
            // exceeds the ten-digit Int maximum of 2147483647.
            findViewById<EditText>(name).setText("Hall")
            findViewById<EditText>(number).setText("12345678901")
            assertFalse(getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        }
    }

    /**
     * One disarmed group, number 1, on the office device.
     */
    private fun group() = dao { insertGroup(Group(0, 1, "Office", GroupState.DISARM.ordinal, office.uid)) }

    @Test
    fun pollingShowsTheEventsAndSetsGroupAndZoneStates() {
        group()
        // Zone 5 is placed in the group just seeded, whose generated id is read back first.
        dao { insertZone(Zone(0, 5, "Hall", 0, getAllGroupsAsync(office.uid).single().id, office.uid)) }
        // Queues one device event on the server before the screen opens, so the screen's first
        // fetch picks it up.
        backend.deviceEvent(office.uid, "E13001005")
        open()
        // One row more than the ten the clearing test waits for; the queued event is the extra
        // row.
        until { list(0).adapter!!.itemCount == 11 }
        // Applying the event sets the zone's state to 1 and puts the group in DISARM_AND_TROUBLE.
        until { dao { getAllZonesAsync(office.uid) }.single().state == 1 }
        assertEquals(GroupState.DISARM_AND_TROUBLE.ordinal, dao { getAllGroupsAsync(office.uid) }.single().state)
    }

    @Test
    fun theDisplayModeGroupsTheEvents() {
        open()
        shadowOf(activity).clickMenuItem(R.id.mi_dtmf_eventsDisplayMode)
        (dialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
        // Choosing row 1 of the display-mode dialog groups the events, which shows as six rows and
        // is saved in the device's config.
        until { list(0).adapter!!.itemCount == 6 }
        assertTrue(dao { getDTMFConfigsAsync(office.uid) }.eventGrouping)
    }

    @Test
    fun clearingTheLogEmptiesTheEventsTab() {
        open()
        // Waiting for the loaded events first ensures the clear starts from a full list.
        until { list(0).adapter!!.itemCount == 10 }
        shadowOf(activity).clickMenuItem(R.id.mi_dtmf_clearEvents)
        // Two dialogs follow in turn: the confirmation, then the notice that the log was deleted.
        press(app.getString(R.string.dtmf_clear_events_warning))
        press(app.getString(R.string.easygsm_event_log_deleted))
        until { list(0).adapter!!.itemCount == 0 }
        // The server's event list for the office's id is empty as well.
        assertTrue(api.getEasyDTMFEvents(office.id, "Token $token").execute().body()!!.isEmpty())
    }

    @Test
    fun groupsAreAddedRenamedShownWithTheirEventsAndDeleted() {
        open(1)
        activity.findViewById<FloatingActionButton>(R.id.fabAddGroup).performClick()
        longNumberRefused(R.id.edtGroupNumber, R.id.edtGroupName)
        fill(R.id.edtGroupNumber to "1", R.id.edtGroupName to "Office")
        // childCount counts laid-out rows, so this waits until the new group is drawn.
        until { list(1).childCount == 1 }
        contextItem(1, R.menu.dtmf_group_context_menu, R.id.mi_renameDTMFGroup)
        fill(R.id.editText to "HQ")
        // The rename must reach both the Room row and the visible row.
        until { dao { getAllGroupsAsync(office.uid) }.single().name == "HQ" && row(1, R.id.tvDTMFGroupName) == "HQ" }
        contextItem(1, R.menu.dtmf_group_context_menu, R.id.mi_showDTMFGroupRelatedEvents)
        // The related-events dialog lists four events for this group.
        until { dialog()?.findViewById<RecyclerView>(R.id.easyDTMFEventList)?.adapter?.itemCount == 4 }
        contextItem(1, R.menu.dtmf_group_context_menu, R.id.mi_deleteDTMFGroup)
        // The warning text is formatted with the group's current name.
        press(app.getString(R.string.dtmf_delete_group_warning, "HQ"))
        until { dao { getAllGroupsAsync(office.uid) }.isEmpty() }
    }

    @Test
    fun zonesAreAddedShownWithTheirAlarmsAndDetailsAndDeleted() {
        // A zone needs a group, so one is seeded before the tab opens.
        group()
        open(2)
        activity.findViewById<FloatingActionButton>(R.id.fabAddZone).performClick()
        longNumberRefused(R.id.edtZoneNumber, R.id.edtZoneName)
        fill(R.id.edtZoneNumber to "5", R.id.edtZoneName to "Hall")
        until { list(2).childCount == 1 }
        // A plain click on the zone asks for its related alarms, and there are none yet.
        list(2).getChildAt(0).performClick()
        until { dialogText() == app.getString(R.string.dtmf_no_related_alarms_troubles_msg) }
        contextItem(2, R.menu.dtmf_zone_context_menu, R.id.mi_showDTMFZoneDetails)
        // Matched against the full formatted details, including zone 5 and group number 1.
        until { dialogText() == app.getString(R.string.dtmf_zone_details, "Office", "Hall", 5, "Office", 1) }
        contextItem(2, R.menu.dtmf_zone_context_menu, R.id.mi_deleteDTMFZone)
        press(app.getString(R.string.dtmf_delete_zone_warning, "Hall"))
        until { dao { getAllZonesAsync(office.uid) }.isEmpty() }
    }

    @Test
    fun usersAreAddedNamedInEventDetailsRenamedAndDeleted() {
        open(3)
        activity.findViewById<FloatingActionButton>(R.id.fabAddUser).performClick()
        // The user dialog uses the same field ids as the group dialog.
        longNumberRefused(R.id.edtGroupNumber, R.id.edtGroupName)
        fill(R.id.edtGroupNumber to "3", R.id.edtGroupName to "Ann")
        until { list(3).childCount == 1 }
        // Called directly on the activity with a constructed event; its detail dialog must name
        // the user just added.
        activity.eventItemLongClick(DeviceEvent("E40101003", "2024-05-02 07:55:00"))
        until { dialogText().contains(app.getString(R.string.dtmf_user_name, "Ann")) }
        contextItem(3, R.menu.dtmf_user_context_menu, R.id.mi_renameDTMFUser)
        fill(R.id.editText to "Anna")
        until { dao { getAllUsersAsync(office.uid) }.single().name == "Anna" && row(3, R.id.tvDTMFUserName) == "Anna" }
        contextItem(3, R.menu.dtmf_user_context_menu, R.id.mi_deleteDTMFUser)
        press(app.getString(R.string.dtmf_delete_user_warning, "Anna"))
        until { dao { getAllUsersAsync(office.uid) }.isEmpty() }
    }

    @Test
    fun theNotificationSettingsOfTheAppAreOpened() {
        open()
        shadowOf(activity).clickMenuItem(R.id.mi_dtmf_notificationSettings)
        // The menu item starts the system screen for this app's notification settings, which
        // Robolectric records instead of opening.
        with(shadowOf(activity).nextStartedActivity) {
            assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", action)
            assertEquals(app.packageName, getStringExtra("android.provider.extra.APP_PACKAGE"))
        }
    }
}
