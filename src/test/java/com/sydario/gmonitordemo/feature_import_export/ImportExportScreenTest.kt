/*
 * Tests the import/export screen under Robolectric with Compose. A TestEnv supplies the app, Room,
 * the API and the device repository, and the GSM and DTMF repositories are built on it. A
 * temporary file answers both the file picker and the document creator. The view model is held in
 * Compose state, so assigning a new one recomposes the screen with that model's state, event
 * callback and event flow. One test seeds a macro, a group and a zone, exports them through the
 * UI, empties the tables, imports with a fresh model, and checks the rows came back linked to the
 * right device and group. The other checks that a file that is not an export reports the import
 * failure.
 */
package com.sydario.gmonitordemo.feature_import_export

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.di.AppModule
import com.sydario.gmonitordemo.feature_devices.TestEnv
import com.sydario.gmonitordemo.feature_devices.WithPicked
import com.sydario.gmonitordemo.feature_devices.waitForText
import com.sydario.gmonitordemo.feature_devices.waitUntilDone
import com.sydario.gmonitordemo.feature_import_export.presentation.ImportExportScreen
import com.sydario.gmonitordemo.feature_import_export.presentation.ImportExportViewModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The import/export screen with its view model, Room with two devices from the backend stand-in, and a file. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ImportExportScreenTest {
    /**
     * Hosts the composable in a plain ComponentActivity, so no app activity or navigation is
     * involved.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = TestEnv("alice")
    private val gsm = AppModule.provideGSMRepository(env.db, env.api())
    private val dtmf = AppModule.provideDTMFRepository(env.db, env.api())
    /**
     * The file starts empty; the export writes into it, and the second test overwrites it.
     */
    private val file = File.createTempFile("settings", ".txt")
    /**
     * Backed by mutableStateOf, because setContent reads vm. Reassigning it therefore recomposes
     * the screen with the new model instead of leaving the old one on screen.
     */
    private var vm by mutableStateOf(newViewModel())

    @After fun tearDown() {
        // These models are built directly, not through a ViewModelStore, so nothing else cancels
        // their scope. Cancelling before env.close() stops their work before the database and
        // backend go away.
        vm.viewModelScope.cancel()
        env.close()
    }

    /**
     * Each call builds a fresh model over the same env and repositories, which is how the tests
     * reload after changing Room.
     */
    private fun newViewModel() = ImportExportViewModel(env.devices, gsm, dtmf)
    private fun string(id: Int) = env.app.getString(id)

    /** Shows the screen; the file picker and the document creator both answer with [file]. */
    private fun show() {
        // Robolectric closes a file:// document's descriptor only with java.io opened to it, so hand over the stream
        shadowOf(env.app.contentResolver).registerOutputStreamSupplier(Uri.fromFile(file)) { FileOutputStream(file) }
        rule.setContent {
            val model = vm
            // collectAsState recomposes on each new state the model emits.
            val state by model.state.collectAsState()
            WithPicked(file) { ImportExportScreen(rememberDrawerState(DrawerValue.Closed), state, model::onEvent, model.viewModelEvents) }
        }
    }

    @Test
    fun settingsExportedToAFileAreImportedBack() {
        runBlocking {
            // Fetches the user's devices into Room first, so device ids 1 and 3 used by the seeded
            // rows exist locally.
            env.devices.refreshDevices()
            gsm.insertMacros(Macros(0, 1, "Arm", "11"))
            dtmf.addGroup(Group(0, 1, "Ground floor", 0, 3))
            // The zone refers to the group by the id Room assigned, read back here. single() also
            // throws unless exactly one group exists.
            dtmf.addZone(Zone(0, 1, "Door", 0, dtmf.getAllGroups().single().id, 3))
        }
        // Replaced after seeding, so the model shown loads the seeded rows.
        vm = newViewModel()
        show()
        // Waits until the zones are loaded, so the export includes the zone and not just the macro
        // and group.
        rule.waitUntilDone { vm.dtmfZones.isNotEmpty() }
        rule.onNodeWithText(string(R.string.export_button_label)).performClick()
        rule.waitForText(string(R.string.main_export_finish))
        // Dismisses the finish dialog so its OK button is not left on screen.
        rule.onNodeWithText(string(R.string.btn_ok)).performClick()

        // Empties the GSM and DTMF tables, so the assertions below see only what the import wrote.
        runBlocking { gsm.clearForImport(); dtmf.clearForImport() }
        vm = newViewModel()
        // The fresh model must have its device list before import is clicked.
        rule.waitUntilDone { vm.devices.isNotEmpty() }
        rule.onNodeWithText(string(R.string.import_button_label)).performClick()
        rule.waitForText(string(R.string.main_import_finish))
        runBlocking {
            // Expects exactly one macro, still on device 1, so the round trip neither lost nor
            // duplicated it.
            assertEquals(listOf("Arm" to 1), gsm.getAllMacros().map { it.name to it.deviceId })
            val group = dtmf.getAllGroups().single()
            // The group may get a new id on import. The zone is checked against the id the
            // imported group now has, so it must have been relinked, not copied with its old group
            // id.
            assertEquals(listOf(Triple("Door", group.id, 3)), dtmf.getAllZones().map { Triple(it.name, it.groupId, it.deviceId) })
        }
    }

    @Test
    fun aFileThatIsNoSettingsExportIsReported() {
        // Written before show(), so the picker hands the screen this plain text instead of an
        // export.
        file.writeText("not a settings file")
        show()
        rule.onNodeWithText(string(R.string.import_button_label)).performClick()
        rule.waitForText(string(R.string.import_fail))
    }
}
