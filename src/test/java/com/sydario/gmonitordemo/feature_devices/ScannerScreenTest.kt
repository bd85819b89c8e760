/*
 * Renders ScannerScreen on a ScannerViewModel built on the device repository of a TestEnv logged
 * in as staff, and feeds it QR codes drawn by qrImage. The camera test sets gmonitor.camera_image
 * to the image path before the camera opens. The picker test goes through WithPicked, which
 * answers the file picker's launch with the given file. Each scanned IMEI is shown for
 * confirmation and then registered on the server, whose answer picks the message: added, already
 * exists or forbidden.
 */
package com.sydario.gmonitordemo.feature_devices

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.feature_devices.presentation.scanner.ScannerScreen
import com.sydario.gmonitordemo.feature_devices.presentation.scanner.ScannerUIEvent
import com.sydario.gmonitordemo.feature_devices.presentation.scanner.ScannerViewModel
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The scanner screen with its view model (staff), the camera and ML Kit stand-ins, and the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ScannerScreenTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val env = TestEnv("staff")
    /**
     * Created with the instance, right after TestEnv's staff login, so it uses that session's
     * repository.
     */
    private val vm = ScannerViewModel(env.devices)

    @After fun tearDown() = env.close()

    /** A PNG of a QR code holding [text]. */
    private fun qrImage(text: String) = File.createTempFile("qrcode", ".png").also { file ->
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // Modules set in the matrix become black pixels and the rest white; the matrix is indexed
        // by x, then y.
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        ImageIO.write(image, "png", file)
    }

    /** Shows the screen; a picked file is [picked]. */
    private fun show(picked: File? = null) {
        rule.setContent {
            val state by vm.state.collectAsState()
            // WithPicked already applies the app theme, so the screen is not wrapped in it again.
            WithPicked(picked) { ScannerScreen(rememberDrawerState(DrawerValue.Closed), state, vm::onEvent) }
        }
    }


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aQrCodeSeenByTheCameraRegistersItsDeviceOnTheServer() {
        // 861234050000995 is not among the server's devices, so confirming adds it.
        System.setProperty("gmonitor.camera_image", qrImage("SN:7;IMEI:861234050000995;V1").path)
        // Granting CAMERA up front keeps the screen from asking for the permission.
        shadowOf(env.app).grantPermissions(Manifest.permission.CAMERA)
        show()
        rule.onNodeWithText("Camera").performClick()
        rule.waitForText("IMEI: 861234050000995")
        rule.onNodeWithText("Confirm").performClick()
        rule.waitForText("Added to the database")
    }

    @Test
    fun aQrCodeInAPickedImageIsReadAndAnIdTheServerKnowsIsRefused() {
        // 861234050000011 is a device the server already has, so registering it is refused.
        show(picked = qrImage("IMEI:861234050000011"))
        rule.onNodeWithText("Select Image").performClick()
        rule.onNodeWithText("Scan de QR Code").performClick()
        rule.waitForText("IMEI: 861234050000011")
        rule.onNodeWithText("Confirm").performClick()
        rule.waitForText(env.app.getString(R.string.scanner_already_exist))
    }

    @Test
    fun onlyStaffMayRegister() {
        // Logging in as alice replaces the staff session, and the server forbids her registering.
        runBlocking { env.users.login("alice", "alice-pass1") }
        show()
        vm.onEvent(ScannerUIEvent.RegisterDevice("easydtmf", "861234050000996"))
        rule.waitForText(env.app.getString(R.string.scanner_action_forbidden))
    }
}
